/*
 * Stand-in for MMAPI's VideoControl, which MicroEmulator lacks: the members that
 * JunoMidlet.initialize calls. No player here hands one out, so the game's own catch takes over.
 */
package javax.microedition.media.control;

import javax.microedition.media.Control;

public interface VideoControl extends Control {

    int USE_DIRECT_VIDEO = 1;

    Object initDisplayMode(int mode, Object arg);

    void setVisible(boolean visible);
}
