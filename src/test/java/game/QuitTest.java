package game;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class QuitTest {

    @Test
    public void quitEndsTheMidlet() throws Exception {
        Phone.choose(Phone.mainMenu(), 4);
        // MicroEmulator drops the context of a MIDlet that has called notifyDestroyed
        assertTrue(MIDletBridge.getMIDletContext(JunoMidlet.midlet) == null);
    }
}
