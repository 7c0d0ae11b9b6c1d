/*
 * Stand-in for JSR-226's SVGImage (the phone's SVG player), which no registry serves. It reads
 * the <text> elements of an SVG document, their id, x, y and content, for the SVGMenu stand-in
 * to paint. A missing resource fails with an IOException, as on a phone.
 */
package javax.microedition.m2g;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class SVGImage {

    /** One String[] {id, x, y, text} per text element, in document order. */
    private final Vector texts = new Vector();

    public static SVGImage createImage(InputStream stream, ExternalResourceHandler handler)
            throws IOException {
        if (stream == null) {
            throw new IOException("SVG resource not found");
        }
        StringBuffer doc = new StringBuffer();
        int c;
        while ((c = stream.read()) != -1) {
            doc.append((char) c);
        }
        stream.close();
        SVGImage image = new SVGImage();
        String s = doc.toString();
        int start = s.indexOf("<text");
        while (start >= 0) {
            int tagEnd = s.indexOf('>', start);
            int end = s.indexOf("</text>", tagEnd);
            if (tagEnd < 0 || end < 0) {
                throw new IOException("Malformed SVG text element");
            }
            String tag = s.substring(start, tagEnd);
            image.texts.addElement(new String[] { attribute(tag, "id"), attribute(tag, "x"),
                    attribute(tag, "y"), s.substring(tagEnd + 1, end).trim() });
            start = s.indexOf("<text", end);
        }
        return image;
    }

    private static String attribute(String tag, String name) {
        int i = tag.indexOf(" " + name + "=\"");
        if (i < 0) {
            return "0";
        }
        i += name.length() + 3;
        return tag.substring(i, tag.indexOf('"', i));
    }

    /** The text elements, each a String[] {id, x, y, text}. */
    public Vector getTexts() {
        return texts;
    }
}
