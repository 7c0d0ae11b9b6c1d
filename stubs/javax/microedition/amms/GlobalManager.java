/*
 * Stand-in for JSR-234's GlobalManager (AMMS), which no registry serves: a plain stand-in of the
 * phone's 3D audio. Its spectator and sound sources hand out controls that keep what they are
 * given; nothing is rendered in 3D, and the players that a source holds play as they are.
 */
package javax.microedition.amms;

import java.util.Vector;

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
        private int x, y, z;

        public void setCartesian(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }

    static class Attenuation implements DistanceAttenuationControl {
        private int minDistance, maxDistance, rolloffFactor;
        private boolean muteAfterMax;

        public void setParameters(int minDistance, int maxDistance, boolean muteAfterMax,
                int rolloffFactor) {
            this.minDistance = minDistance;
            this.maxDistance = maxDistance;
            this.muteAfterMax = muteAfterMax;
            this.rolloffFactor = rolloffFactor;
        }
    }

    static class Source implements SoundSource3D {
        private final Vector players = new Vector();
        private final Control[] controls = { new Location(), new Attenuation() };

        public void addPlayer(Player player) {
            players.addElement(player);
        }

        public Control getControl(String type) {
            return find(controls, type);
        }

        public Control[] getControls() {
            return controls;
        }
    }
}
