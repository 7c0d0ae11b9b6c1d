/*
 * Stand-in for JSR-234's Module (AMMS), which no registry serves: a group of players that the
 * phone's 3D audio processes together.
 */
package javax.microedition.amms;

import javax.microedition.media.Controllable;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public interface Module extends Controllable {

    void addPlayer(Player player) throws MediaException;
}
