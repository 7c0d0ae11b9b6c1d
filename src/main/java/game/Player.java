/*
 * Holds one player's state, which Mission creates and changes. The constructor starts each player
 * alive, with vote -1 for abstain and a zeroed actions_left array indexed by the MissionType
 * action codes; Mission then assigns kits by role. Avatars below NUM_AVATAR/2 take names from
 * NAMES_M and the others from NAMES_F, using NUM_NAMES indices. Every name ends with a period,
 * which the client parser uses as its terminator.
 */
package game;

public final class Player {
    public static final int MAX_ACTIONS_TYPE  = 3;
    public int type;
    public boolean alive;
    public static final String[] NAMES_M = { "Alan R.", "John D.", "Tom K.", "Carl V.",
                                                  "Victor H.", "Karim Z.", "Louis F.",
                                                  "Paul G."};
    public static final String[] NAMES_F = { "Nina R.", "Alice D.", "Marie K.", "Sophie V.",
                                                  "Lena H.", "Mme Durand.", "Lin W.",
                                                  "Greta F."};
    public static final int NUM_AVATAR = 8;
    public static final int NUM_NAMES = 8;
    public String name;
    public int inRoom;
    public int avatar;
    public int[] actions_left;
    public int vote;
    public int server_id;

    public Player(int _type, int _avatar, String _name, int _room, int _server_id) {
        type = _type;
        avatar = _avatar;
        name = _name;
        inRoom = _room;
        actions_left = new int[MAX_ACTIONS_TYPE];
        alive = true;
        server_id = _server_id;
        // Aucun vote pour l'instant
        vote = -1;
    }
}
