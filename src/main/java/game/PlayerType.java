/*
 * Defines the int role codes stored in Player.type, with lookups for each role's display name and
 * mission text. Codes outside the four roles get an empty string. Mission draws roles in the range
 * 0 to NUM_TYPES-1 and caps each one by the quotas in MissionType. The commander role is assigned
 * only once, since its quota is 1.
 */
package game;

public final class PlayerType {
    private PlayerType() { }
    /**
     * Values 0..3 are contiguous so that rand.nextInt(NUM_TYPES) in initSession can draw any role.
     */
    public static final int TECHNICIAN  = 0;
    public static final int WRECKER     = 1;
    public static final int COMMANDER   = 2;
    public static final int ALIEN       = 3;
    public static final int NUM_TYPES   = 4;
    public static final String getRole(int type){
        switch(type){
            case TECHNICIAN:
                return "Technician";
            case WRECKER:
                return "Wrecker";
            case COMMANDER:
                return "Commander";
            case ALIEN:
                return "Alien";
        }
        return "";
    }
    public static final String getMission(int type){
        switch(type){
            case TECHNICIAN:
                return "Repair damages,\nlet the mission\nsucceed.";
            case WRECKER:
                return "Destroy whatever\nyou find.\nLet the mission\nfail.";
            case COMMANDER:
                return "Lead the mission\nto its goal.";
            case ALIEN:
                return "Be the last person\nstanding, and eat\nthe commander.";
        }
        return "";
    }
}
