/*
 * Lists the game phases in the order one turn passes through them. nextPhase moves forward by
 * incrementing, so the values must stay consecutive. From DECISION it jumps back to MOVE, which
 * means the two INIT phases run only once.
 */
package game;

public final class MissionPhase {
    private MissionPhase() { }
    public static final int INIT_PRESENTATION   = 0;
    public static final int INIT_RADAR          = 1;
    public static final int MOVE                = 2;
    public static final int WAIT_PLAYERS0       = 3;
    public static final int ACTION              = 4;
    public static final int WAIT_PLAYERS1       = 5;
    public static final int REACT               = 6;
    public static final int STATS               = 7;
    public static final int VOTE                = 8;
    public static final int WAIT_PLAYERS2       = 9;
    public static final int COMMANDER_ACTION    = 10;
    public static final int DECISION            = 11;
    public static final int END                 = 12;
}
