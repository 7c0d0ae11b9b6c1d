/*
 * Stand-in for JSR-234's Spectator (AMMS), which no registry serves: the listener of the phone's
 * 3D audio, with its LocationControl.
 */
package javax.microedition.amms;

import javax.microedition.media.Control;
import javax.microedition.media.Controllable;

public class Spectator implements Controllable {

    private final Control[] controls = { new GlobalManager.Location() };

    Spectator() {
    }

    public Control getControl(String type) {
        return GlobalManager.find(controls, type);
    }

    public Control[] getControls() {
        return controls;
    }
}
