/*
 * Stand-in for JSR-234's GlobalManager (AMMS), which no registry serves: a plain stand-in of the
 * phone's 3D audio. Its spectator and sound sources hand out controls that take what they are
 * given; nothing is rendered in 3D, and the players given to a source play as they are.
 */
package javax.microedition.amms;

import javax.microedition.amms.control.audio3d.DistanceAttenuationControl;
import javax.microedition.amms.control.audio3d.LocationControl;
import javax.microedition.media.Control;
import javax.microedition.media.Player;

public class GlobalManager {

    private static Spectator spectator;

    private GlobalManager() {
    }

    public static synchronized Spectator getSpectator() {
        if (spectator == null) {
            spectator = new Spectator();
        }
        return spectator;
    }

    public static SoundSource3D createSoundSource3D() {
        return new Source();
    }

    /** The control in controls that implements the interface named type, or null. */
    static Control find(Control[] controls, String type) {
        for (int i = 0; i < controls.length; i++) {
            Class[] interfaces = controls[i].getClass().getInterfaces();
            for (int j = 0; j < interfaces.length; j++) {
                if (interfaces[j].getName().equals(type)) {
                    return controls[i];
                }
            }
        }
        return null;
    }

    static class Location implements LocationControl {
        public void setCartesian(int x, int y, int z) {
        }
    }

    static class Attenuation implements DistanceAttenuationControl {
        public void setParameters(int minDistance, int maxDistance, boolean muteAfterMax,
                int rolloffFactor) {
        }
    }

    static class Source implements SoundSource3D {
        private final Control[] controls = { new Location(), new Attenuation() };

        public void addPlayer(Player player) {
        }

        public Control getControl(String type) {
            return find(controls, type);
        }

        public Control[] getControls() {
            return controls;
        }
    }
}
