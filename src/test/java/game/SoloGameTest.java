/*
 * Plays a solo game through the emulated phone's keys from the main menu to its end, then checks
 * that a second game starts from its first phase. solo() takes the first main menu entry and waits
 * until the canvas has a mission. The test loop then answers each phase with keys and waits until
 * the phase or the turn changes, recording which phases it saw. Phone starts the emulator only
 * once per test JVM, so mainMenu() may begin from a screen left by an earlier test.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class SoloGameTest {

    private static JunoGameCanvas solo() throws Exception {
        Phone.choose(Phone.mainMenu(), 0);
        Phone.waitFor(() -> Phone.current() instanceof JunoGameCanvas
                      && ((JunoGameCanvas) Phone.current()).mission != null);
        return (JunoGameCanvas) Phone.current();
    }

    private static boolean waits(int phase) {
        return phase == MissionPhase.WAIT_PLAYERS0 || phase == MissionPhase.WAIT_PLAYERS1
               || phase == MissionPhase.WAIT_PLAYERS2;
    }

    @Test
    public void soloGameRunsThroughEveryPhaseToEndAndBackToTheMenu() throws Exception {
        JunoGameCanvas game = solo();
        Mission m = game.mission;
        // Indexed by phase number, so END must be the highest phase the loop can meet.
        boolean[] seen = new boolean[MissionPhase.END + 1];
        while (m.phase != MissionPhase.END) {
            final int phase = m.phase;
            final int turn = m.turn;
            seen[phase] = true;
            Player me = m.players[0];
            if (phase == MissionPhase.MOVE) {
                int from = me.inRoom;
                Phone.press(Canvas.RIGHT);
                Phone.press(Canvas.FIRE);
                Phone.waitFor(() -> m.phase != phase);
                // RIGHT then FIRE picks the second of the three CAN_MOVE_TO entries per room; from
                // room 2 that is entry 2*3+1 = 7.
                assertEquals(Mission.CAN_MOVE_TO[from*3+1], me.inRoom);
                continue;
            }
            if (phase == MissionPhase.ACTION) {
                boolean destroyed = m.destroyed[me.inRoom];
                int action = MissionType.getActionCode(me, destroyed, 1);
                Phone.key(Canvas.KEY_NUM1);
                // 1 destroys or repairs where the role can, and changes nothing elsewhere
                assertEquals(action == MissionType.ACTION_NOACTION ? destroyed
                             : action == MissionType.ACTION_DESTROY, m.destroyed[me.inRoom]);
            }
            // a solo game passes the WAIT phases by itself; OK ends the others
            if (!waits(phase))
                Phone.press(Canvas.FIRE);
            // A change of turn also counts as progress, so a phase that repeats on the next turn
            // does not hang this wait.
            Phone.waitFor(() -> m.phase != phase || m.turn != turn);
        }
        // WAIT phases can pass between two samples of m.phase, so they are exempt from having been
        // seen.
        for (int p = MissionPhase.INIT_PRESENTATION; p < MissionPhase.END; p++)
            assertTrue("phase " + p, seen[p] || waits(p));
        // At END, OK returns to the main menu.
        Phone.press(Canvas.FIRE);
        Phone.waitFor(() -> Phone.current() == JunoMidlet.midlet.get_mainMenu());
        // another game follows, afresh
        JunoGameCanvas second = solo();
        assertNotSame(game, second);
        assertEquals(MissionPhase.INIT_PRESENTATION, second.mission.phase);
        assertEquals(0, second.mission.turn);
    }
}
