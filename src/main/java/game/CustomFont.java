package game;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Bitmap font: its image is a strip of the printable ASCII glyphs (' ' to '~'), all of the same
 * width, on a transparent background. STYLE_BOLD draws each glyph twice, one pixel apart
 * vertically, so narrow glyphs keep their gaps.
 */
public final class CustomFont {
    private static final char FIRST_CHAR = ' ';
    private static final int NUM_CHARS = 95;
    private final Image glyphs;
    private final int charWidth;
    private final int charHeight;
    private int style;

    private CustomFont(Image _glyphs, int _style) {
        glyphs = _glyphs;
        charWidth = _glyphs.getWidth() / NUM_CHARS;
        charHeight = _glyphs.getHeight();
        style = _style;
    }

    public static CustomFont getFont(String image, int style) {
        try {
            return new CustomFont(Image.createImage(image), style);
        } catch (IOException e) {
            throw new RuntimeException("Font image not found: " + image);
        }
    }

    public void setStyle(int _style) {
        style = _style;
    }

    public int getHeight() {
        return charHeight;
    }

    private int stringWidth(String s) {
        return s.length() * charWidth;
    }

    /**
     * Draws s with the anchor of Graphics.drawString: LEFT, HCENTER or RIGHT with TOP, VCENTER,
     * BASELINE or BOTTOM (BASELINE is taken as BOTTOM).
     */
    public void drawString(Graphics g, String s, int x, int y, int anchor) {
        if ((anchor & Graphics.HCENTER) != 0)
            x -= stringWidth(s) / 2;
        else if ((anchor & Graphics.RIGHT) != 0)
            x -= stringWidth(s);
        if ((anchor & Graphics.VCENTER) != 0)
            y -= charHeight / 2;
        else if ((anchor & (Graphics.BOTTOM | Graphics.BASELINE)) != 0)
            y -= charHeight;
        boolean bold = (style & Font.STYLE_BOLD) != 0;
        for (int i = 0; i < s.length(); i++) {
            int c = s.charAt(i) - FIRST_CHAR;
            if (c < 0 || c >= NUM_CHARS)
                c = '?' - FIRST_CHAR;
            g.drawRegion(glyphs, c * charWidth, 0, charWidth, charHeight, Sprite.TRANS_NONE,
                         x, y, Graphics.TOP | Graphics.LEFT);
            if (bold) {
                g.drawRegion(glyphs, c * charWidth, 0, charWidth, charHeight, Sprite.TRANS_NONE,
                             x, y + 1, Graphics.TOP | Graphics.LEFT);
            }
            x += charWidth;
        }
    }
}
