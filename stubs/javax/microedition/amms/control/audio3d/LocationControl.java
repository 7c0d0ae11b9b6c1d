/*
 * Stand-in for JSR-234's LocationControl (AMMS), which no registry serves.
 */
package javax.microedition.amms.control.audio3d;

import javax.microedition.media.Control;

public interface LocationControl extends Control {

    void setCartesian(int x, int y, int z);
}
