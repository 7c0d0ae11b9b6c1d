package game;

/**
 * Cette classe contient les info générales d'une partie.
 */

public final class MissionType {
    /**
     * Only CLASSIC exists: 6 players = 2 wreckers + 1 alien + 2 technicians + 1 commander.
     */
    private MissionType(int _n, int n_turns, String _detail,
                          int n_wreckers, int n_aliens, int n_techs, int rd) {
        num_players = _n;
        num_turns = n_turns;
        description = _detail;
        num_wreckers = n_wreckers;
        num_aliens = n_aliens;
        num_technicians = n_techs;
        radar_delay = rd;
    }

    public int num_players;
    public int num_turns;
    public int num_wreckers;
    public int num_aliens;
    public int num_technicians;
    public String description;
    public int radar_delay;
    public static final int NOT_FINISHED   = -1;
    public static final int GOODTEAM_WINS   = 0;
    public static final int WRECKERS_WINS   = 1;
    public static final int ALIENS_WINS     = 2;
    public static final MissionType CLASSIC =
        new MissionType(6, 10, "Classic", 2, 1, 2, 2);

    /* Cette fonction retourne le message des actions que le joueur peut
    effectuer dans la salle où il se trouve. */
    public static final String getActionMsg(Player p, boolean roomDestroyed) {
        // Must agree with getActionCode. A negative count means unlimited kits, and an alien
        // repairs before it destroys.
        switch(p.type) {
            case PlayerType.WRECKER:
                if(!roomDestroyed && p.actions_left[ACTION_DESTROY] != 0) {
                    if(p.actions_left[ACTION_DESTROY] < 0) // Nombre de bombes illimité
                        return "Press 1 to destroy room or OK to end phase. ";
                    else
                        return "Press 1 to destroy room ("
                               +p.actions_left[ACTION_DESTROY]+" bomb kit(s) left) "
                               +"or OK to end phase. ";
                } else {
                    return "Press OK to end phase. ";
                }
            case PlayerType.TECHNICIAN:
                if(roomDestroyed && p.actions_left[ACTION_REPAIR] != 0) {
                    return "Press 1 to repair room "
                           +"("+p.actions_left[ACTION_REPAIR]+" repair kit(s) left) "
                           +"or OK to end phase. ";
                }
                else
                    return "Press OK to end phase. ";
            case PlayerType.COMMANDER:
                return "Press OK to end phase. ";
            case PlayerType.ALIEN:
               if(roomDestroyed && p.actions_left[ACTION_REPAIR] != 0) {
                    return "Press 1 to repair room "
                           +"("+p.actions_left[ACTION_REPAIR]+" repair kit(s) left) "
                           +"or OK to end phase. ";
                } else if(!roomDestroyed && p.actions_left[ACTION_DESTROY] != 0) {
                    return "Press 1 to destroy room ("
                           +p.actions_left[ACTION_DESTROY]+" bomb kit(s) left) "
                           +"or OK to end phase. ";
                } else {
                    return "Press OK to end phase. ";
                }
        }
        return "";
    }

    public static final int ACTION_NOACTION = -1;
    public static final int ACTION_DESTROY   = 0;
    public static final int ACTION_REPAIR    = 1;

    /* Cette fonction retourne le code de l'action que le joueur peut
       effectuer dans la salle où il se trouve, ou ACTION_NOACTION. */
    public static final int getActionCode(Player p, boolean roomDestroyed, int key){
        // Only key 1 triggers an action; the commander never gets one.
        if(key == 1) {
            switch(p.type) {
                case PlayerType.WRECKER:
                    if(!roomDestroyed && p.actions_left[ACTION_DESTROY] != 0)
                        return ACTION_DESTROY;
                    else
                        return ACTION_NOACTION;
                case PlayerType.TECHNICIAN:
                    if(roomDestroyed && p.actions_left[ACTION_REPAIR] != 0)
                        return ACTION_REPAIR;
                    else
                        return ACTION_NOACTION;
                case PlayerType.ALIEN:
                   if(roomDestroyed && p.actions_left[ACTION_REPAIR] != 0)
                        return ACTION_REPAIR;
                    else if(!roomDestroyed && p.actions_left[ACTION_DESTROY] != 0)
                        return ACTION_DESTROY;
                    else
                        return ACTION_NOACTION;
            }
        }
        return ACTION_NOACTION;
    }

    /* CheckWin permet de déterminer si un camp a gagné selon certaines conditions,
       et retourne un entier correspondant à l'identité du gagnant.
        Si aucun n'a encore gagné, on retourne -1.
    */
    public static final int checkWin(int nb_aliens, int nb_tech,
                                     int nb_wreckers, int destroyed, int turn) {
       // The turn limit is checked first, so reaching CLASSIC.num_turns is a good-team win even
       // with many rooms destroyed. Destroyed > 5 means at least 6 of the 10 rooms.
       if(turn == CLASSIC.num_turns)
            return GOODTEAM_WINS;
       else if(destroyed > 5)
           return WRECKERS_WINS;
       else if(nb_aliens == 0 && nb_wreckers == 0)
           return GOODTEAM_WINS;
       else if(nb_tech == 0 && nb_wreckers == 0)
           return ALIENS_WINS;
       else
           return NOT_FINISHED;
    }

    /**
     * Team codes match GOODTEAM_WINS, WRECKERS_WINS and ALIENS_WINS.
     */
    public static final String getWinMsg(int team) {
        switch(team) {
            case GOODTEAM_WINS:
                return "Juno team wins!";
            case WRECKERS_WINS:
                return "Wreckers wins!";
            case ALIENS_WINS:
                return "The alien wins!";
        }
        return "";
    }
}
