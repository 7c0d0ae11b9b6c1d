/*
 * Tests of the game rules in Mission and MissionType, run without any connection. Most tests build
 * a host-side mission with no clients through solo and then overwrite the dealt roles. Others call
 * the static rules of MissionType directly. Round ends are driven by putting the mission in
 * DECISION and letting nextPhase apply the elimination and choose the next phase.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MissionTest {

    /** A solo mission whose roles are set here: commander at 0, then the given roles. */
    private static Mission solo(int... roles) {
        // Host side with 0 clients and no Readers or Writer, so this mission never waits on the
        // network. Rooms keep the ones the constructor dealt; only the first roles.length types
        // are replaced.
        Mission m = new Mission(true, MissionType.CLASSIC, 0, null, null);
        for (int i = 0; i < roles.length; i++)
            m.players[i].type = roles[i];
        return m;
    }

    private static final int T = PlayerType.TECHNICIAN, W = PlayerType.WRECKER,
                             C = PlayerType.COMMANDER, A = PlayerType.ALIEN;

    @Test
    public void checkWinTakesTheTurnLimitThenDestroyedRoomsThenTheTeams() {
        // The arguments are aliens, technicians, wreckers, destroyed rooms and turn, in the order
        // JunoGameCanvas passes them. At turn 10 the good team wins even with 9 rooms destroyed
        // and every team alive.
        assertEquals(MissionType.GOODTEAM_WINS, MissionType.checkWin(1, 2, 2, 9, 10));
        // Six destroyed rooms give the wreckers the win even with no wrecker alive, while five in
        // the next line do not.
        assertEquals(MissionType.WRECKERS_WINS, MissionType.checkWin(0, 2, 0, 6, 3));
        assertEquals(MissionType.NOT_FINISHED, MissionType.checkWin(1, 2, 2, 5, 3));
        assertEquals(MissionType.GOODTEAM_WINS, MissionType.checkWin(0, 0, 0, 0, 3));
        assertEquals(MissionType.ALIENS_WINS, MissionType.checkWin(1, 0, 0, 0, 3));
        assertEquals(MissionType.NOT_FINISHED, MissionType.checkWin(1, 0, 1, 0, 3));
    }

    private static Player player(int role, int destroyKits, int repairKits) {
        Player p = new Player(role, 0, "P.", 0, 0);
        p.actions_left[MissionType.ACTION_DESTROY] = destroyKits;
        p.actions_left[MissionType.ACTION_REPAIR] = repairKits;
        return p;
    }

    @Test
    public void actionCodeFollowsRoleKitsAndRoom() {
        final int D = MissionType.ACTION_DESTROY, R = MissionType.ACTION_REPAIR,
                  N = MissionType.ACTION_NOACTION;
        // A destroy count of -1 still allows destroying, but 0 does not. Under the same
        // conditions, a last argument of 2 gives no action.
        assertEquals(D, MissionType.getActionCode(player(W, -1, 0), false, 1));
        assertEquals(N, MissionType.getActionCode(player(W, -1, 0), true, 1));
        assertEquals(N, MissionType.getActionCode(player(W, 0, 0), false, 1));
        assertEquals(R, MissionType.getActionCode(player(T, 0, 2), true, 1));
        assertEquals(N, MissionType.getActionCode(player(T, 0, 2), false, 1));
        assertEquals(N, MissionType.getActionCode(player(T, 0, 0), true, 1));
        assertEquals(R, MissionType.getActionCode(player(A, 1, 1), true, 1));
        assertEquals(D, MissionType.getActionCode(player(A, 1, 1), false, 1));
        assertEquals(N, MissionType.getActionCode(player(A, 0, 1), false, 1));
        assertEquals(N, MissionType.getActionCode(player(C, 1, 1), false, 1));
        assertEquals(N, MissionType.getActionCode(player(W, -1, 0), false, 2));
    }

    @Test
    public void voteChoicesSkipTheVoterTheCommanderAndTheDead() {
        Mission m = solo(C, T, W, A, T, W);
        // the commander chooses among the five others and nobody
        assertEquals(6, m.getMaxVote(0));
        assertEquals(-1, m.getPlayerID(0, 0));
        assertEquals(1, m.getPlayerID(1, 0));
        assertEquals(5, m.getPlayerID(5, 0));
        m = solo(T, W, C, A, T, W);
        m.players[4].alive = false;
        // player 0 chooses among 1, 3 and 5, and nobody
        assertEquals(4, m.getMaxVote(0));
        assertEquals(1, m.getPlayerID(1, 0));
        assertEquals(3, m.getPlayerID(2, 0));
        assertEquals(5, m.getPlayerID(3, 0));
    }

    private static void endRound(Mission m, int eliminate) {
        // Setting eliminate before nextPhase matters: leaving DECISION is what removes the player
        // and moves to the next turn or to END.
        m.phase = MissionPhase.DECISION;
        m.eliminate = eliminate;
        m.nextPhase();
    }

    @Test
    public void roundEndEliminatesThenStartsTheNextTurnOrEnds() {
        Mission m = solo(C, T, W, A, T, W);
        m.activity[4] = true;
        endRound(m, 2);
        assertFalse(m.players[2].alive);
        assertEquals(1, m.turn);
        assertEquals(MissionPhase.MOVE, m.phase);
        // Starting a new turn clears the activity of every room.
        assertFalse(m.activity[4]);
        endRound(m, -1);
        assertEquals(5, m.getAlive());
        assertEquals(MissionPhase.MOVE, m.phase);
        // the last wrecker and the alien out: the Juno team wins
        m.players[3].alive = false;
        endRound(m, 5);
        assertEquals(MissionPhase.END, m.phase);
        assertTrue(m.getWin());
        // the local player out
        m = solo(T, W, C, A, T, W);
        endRound(m, 0);
        assertEquals(MissionPhase.END, m.phase);
        // the last turn
        m = solo(C, T, W, A, T, W);
        m.turn = MissionType.CLASSIC.num_turns - 1;
        endRound(m, -1);
        assertEquals(MissionPhase.END, m.phase);
    }

    @Test
    public void classicSeatsOneCommanderTwoWreckersOneAlienTwoTechniciansInDistinctRooms() {
        // The check is repeated over 20 newly dealt missions. Each one needs exactly these role
        // counts, a separate room for every player, and commander pointing at the commander's
        // seat.
        for (int n = 0; n < 20; n++) {
            Mission m = new Mission(true, MissionType.CLASSIC, 0, null, null);
            int[] roles = new int[PlayerType.NUM_TYPES];
            boolean[] room = new boolean[Mission.NUM_ROOMS];
            for (int i = 0; i < m.players.length; i++) {
                roles[m.players[i].type]++;
                assertFalse(room[m.players[i].inRoom]);
                room[m.players[i].inRoom] = true;
            }
            assertEquals(1, roles[C]);
            assertEquals(2, roles[W]);
            assertEquals(1, roles[A]);
            assertEquals(2, roles[T]);
            assertEquals(C, m.players[m.commander].type);
        }
    }
}
