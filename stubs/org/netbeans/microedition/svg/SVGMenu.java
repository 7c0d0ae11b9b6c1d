/*
 * Stand-in for NetBeans' MIDP component SVGMenu, which no registry serves. Its elements are text
 * elements of the SVG page, named by id in addMenuElement order; UP and DOWN move the focus and
 * FIRE calls the CommandListener with SELECT_COMMAND and the menu.
 */
package org.netbeans.microedition.svg;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.m2g.SVGImage;

public class SVGMenu extends SVGAnimatorWrapper {

    public static final Command SELECT_COMMAND = new Command("Select", Command.ITEM, 0);

    private final Vector elements = new Vector();
    private int selected;
    private boolean resetWhenStopped;
    private CommandListener listener;

    public SVGMenu(SVGImage image, Display display) {
        super(image, display);
    }

    public void setCommandListener(CommandListener l) {
        super.setCommandListener(l);
        listener = l;
    }

    public void addMenuElement(String id) {
        elements.addElement(id);
    }

    public int getSelectedIndex() {
        return selected;
    }

    /** When true, the focus goes back to the first element each time the menu is hidden. */
    public void setResetAnimationWhenStopped(boolean reset) {
        resetWhenStopped = reset;
    }

    protected boolean isFocused(String id) {
        return selected < elements.size() && id.equals(elements.elementAt(selected));
    }

    protected void hideNotify() {
        if (resetWhenStopped) {
            selected = 0;
        }
    }

    protected void keyPressed(int keyCode) {
        int action = getGameAction(keyCode);
        if (action == Canvas.UP && selected > 0) {
            selected--;
        } else if (action == Canvas.DOWN && selected < elements.size() - 1) {
            selected++;
        } else if (action == Canvas.FIRE && listener != null) {
            listener.commandAction(SELECT_COMMAND, this);
        }
        repaint();
    }
}
