/*
 * Stand-in for JSR-234's DistanceAttenuationControl (AMMS), which no registry serves.
 */
package javax.microedition.amms.control.audio3d;

import javax.microedition.media.Control;

public interface DistanceAttenuationControl extends Control {

    void setParameters(int minDistance, int maxDistance, boolean muteAfterMax, int rolloffFactor);
}
