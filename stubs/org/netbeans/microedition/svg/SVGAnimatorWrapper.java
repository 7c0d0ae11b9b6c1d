/*
 * Stand-in for NetBeans' MIDP component SVGAnimatorWrapper, which no registry serves. The wrapper
 * is the Canvas itself: it paints the text elements of its SVGImage where the document places
 * them, in place of the phone's SVG player.
 */
package org.netbeans.microedition.svg;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.m2g.SVGImage;

public class SVGAnimatorWrapper extends Canvas {

    protected final SVGImage image;

    public SVGAnimatorWrapper(SVGImage image, Display display) {
        this.image = image;
        setFullScreenMode(true);
    }

    public Canvas getSvgCanvas() {
        return this;
    }

    /** Whether the text element with this id is drawn as focused. */
    protected boolean isFocused(String id) {
        return false;
    }

    protected void paint(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
        Vector texts = image.getTexts();
        for (int i = 0; i < texts.size(); i++) {
            String[] t = (String[]) texts.elementAt(i);
            int x = Integer.parseInt(t[1]);
            int y = Integer.parseInt(t[2]);
            if (isFocused(t[0])) {
                g.setColor(0xFFCC00);
                g.drawString("> " + t[3], x - g.getFont().stringWidth("> "), y,
                        Graphics.LEFT | Graphics.BASELINE);
            } else {
                g.setColor(0xFFFFFF);
                g.drawString(t[3], x, y, Graphics.LEFT | Graphics.BASELINE);
            }
        }
    }
}
