package game;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.netbeans.microedition.lcdui.SplashScreen;
import org.netbeans.microedition.svg.SVGMenu;

/**
 * Test helper: one phone per test JVM, MicroEmulator without a window running JunoMidlet, and
 * its keys.
 */
final class Phone {

    private Phone() {
    }

    static synchronized void start() throws Exception {
        if (JunoMidlet.midlet == null) {
            System.setProperty("java.awt.headless", "true");
            Headless.main(new String[] { "--appclassloader", "system", "game.JunoMidlet" });
            waitFor(() -> JunoMidlet.midlet != null && current() != null && current().isShown());
        }
    }

    static Displayable current() {
        return JunoMidlet.midlet.getDisplay().getCurrent();
    }

    private static DisplayAccess access() {
        return MIDletBridge.getMIDletAccess(JunoMidlet.midlet).getDisplayAccess();
    }

    /** Presses and releases the key of a game action (Canvas.UP, FIRE...) on the current screen. */
    static void press(int gameAction) throws Exception {
        key(((Canvas) current()).getKeyCode(gameAction));
    }

    static void key(int keyCode) throws Exception {
        DisplayAccess access = access();
        access.keyPressed(keyCode);
        Thread.sleep(60);
        access.keyReleased(keyCode);
        Thread.sleep(100);
    }

    /** Moves the focus of the current menu to index, then selects it. */
    static void choose(SVGMenu menu, int index) throws Exception {
        waitFor(() -> current() == menu);
        while (menu.getSelectedIndex() != index)
            press(menu.getSelectedIndex() < index ? Canvas.DOWN : Canvas.UP);
        press(Canvas.FIRE);
    }

    /** From the intro or the main menu, to the main menu. */
    static SVGMenu mainMenu() throws Exception {
        start();
        // the intro's error alert (no video here) shows over it when the intro was shown first
        if (current() instanceof Alert) {
            access().commandAction(Alert.DISMISS_COMMAND, current());
            waitFor(() -> current() instanceof SplashScreen && current().isShown());
        }
        if (current() instanceof SplashScreen)
            press(Canvas.FIRE);
        waitFor(() -> current() == JunoMidlet.midlet.get_mainMenu());
        return JunoMidlet.midlet.get_mainMenu();
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    static void waitFor(Condition c) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!c.holds()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }
}
