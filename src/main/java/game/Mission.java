/*
 * Keeps the state of one game played over ten linked rooms, in matching copies on the server and
 * on each client. The constructor allocates the per-player and per-room arrays, then runs
 * initSession. There the server draws every player's role, avatar, name and room and writes them
 * out, and a client reads that list back with itself placed in slot 0. Each nextPhase call first
 * lets the server run AIPlay for the AI slots on the phase that is ending, then steps phase
 * forward and wakes the readers or the writer at wait phases. Passing DECISION closes a turn and
 * loops back to MOVE, while setPlayersReady and tick count readiness against connected.
 */
package game;

import java.util.Random;
import java.util.Vector;

public final class Mission {
    /**
     * Sizes players and votes and supplies the turn count used in the AI odds; every loop over
     * players runs to type.num_players.
     */
    public MissionType type;
    /**
     * On a client, slot 0 is always the local player; getWin judges the result from players[0] on
     * both sides.
     */
    public Player[] players;

    /**
     * One flag per room; getDestroyed counts them and checkWin hands the win to the wreckers at
     * more than five.
     */
    public boolean[] destroyed;
    /**
     * Marks rooms where someone acted this turn; AI technicians and aliens only repair a room
     * without activity, and nextPhase clears all flags when a new turn starts.
     */
    public boolean[] activity;
    /**
     * Filled when COMMANDER_ACTION begins, from each alive player's vote plus one, so an
     * abstention (vote -1) lands in votes[0]; its length is num_players+1, e.g. 7 for six players.
     */
    public int[] votes; /* votes[0] = nombre de votes pour "nul"
                         * votes[1] = votes pour player[0]
                         * votes[2] = votes pour player[1]...
                         */
    public int phase;
    /**
     * -1 means nobody is removed; it is set to -2 when COMMANDER_ACTION begins, and the
     * commander's choice then replaces it with a player index or -1; nextPhase applies it at END.
     */
    public int eliminate;
    /**
     * Index of the commander in this copy's players array, which on a client can differ from the
     * server's index.
     */
    public int commander;
    /**
     * Count of players reported ready in the current phase; nextPhase resets it to 0.
     */
    public int playersReady;
    /**
     * On the server, the count passed to the constructor; on a client, always 1. AIPlayAll, tick
     * and the wake calls all depend on it.
     */
    public int connected;
    /**
     * Raised by one each time a turn closes; checkWin compares it with CLASSIC.num_turns.
     */
    public int turn;
    public boolean ready;
    public boolean isServer;

    /**
     * ROOM_COORD holds two ints per room and CAN_MOVE_TO holds three, so both are indexed by room
     * times their stride.
     */
    public static final int NUM_ROOMS = 10;
    /* Coordonnées des salles pour la carte */
    public static final int[] ROOM_COORD = {
        239, 76,
        185, 258,
        295, 258,
        239, 156,
        185, 364,
        295, 364,
        175, 450,
        305, 450,
        241, 513,
        241, 591
    };

    /* Salles accessibles par une salle.
         * 
         * Ex, salle n°0 => 1 3 2
         * Donc depuis la salle numéro 0,
         * on peut aller dans les salles 1, 3 et 2.
     */
    public static final int[] CAN_MOVE_TO = {
        1, 3, 2,
        0, 3, 4,
        3, 0, 5,
        0, 1, 2,
        1, 5, 6,
        4, 2, 7,
        4, 8, 9,
        8, 5, 9,
        6, 7, 9,
        6, 7, 8
    };

    /**
     * One generator serves every random draw in initSession and AIPlay.
     */
    public Random rand;
    /**
     * One resource path per room, listed in room-number order.
     */
    public static final String[] ROOM_AMBIANCE = {"/sounds/rooms/command_room.mp3",
                                                    "/sounds/rooms/laboratory.mp3",
                                                    "/sounds/rooms/playing_room.mp3",
                                                    "/sounds/rooms/briefing.mp3",
                                                    "/sounds/rooms/computer_room.mp3",
                                                    "/sounds/rooms/rest_room.mp3",
                                                    "/sounds/rooms/kitchen.mp3",
                                                    "/sounds/rooms/waters.mp3",
                                                    "/sounds/rooms/garden.mp3",
                                                    "/sounds/rooms/engine_room.mp3"
    };

    public Mission(boolean _isServer, MissionType _type,
                   int connect, Vector r, Writer w) {
       // The reader list and the writer must be set before initSession runs, because it reads from
       // or writes to them.
       vectReader = r;
       writer = w;
       phase = MissionPhase.INIT_PRESENTATION;
       turn = 0;
       eliminate = -1;
       type = _type;
       isServer = _isServer;
       // A client counts only itself, so tick marks it ready after one report.
       if(_isServer)
            connected = connect;
       else
           connected = 1; //Le client
       players = new Player[type.num_players];
       votes = new int[type.num_players+1];
       destroyed = new boolean[NUM_ROOMS];
       activity = new boolean[NUM_ROOMS];
       rand = new Random();
       // Runs last because it fills players and draws from rand, both created above.
       initSession();
    }

    /**
     * Counts alive players; the AI commander divides by this value to get its confidence.
     */
    public final int getAlive() {
        int nb = 0;
        for(int i = 0; i < type.num_players; i++) {
            if(players[i].alive)
                nb++;
        }
        return nb;
    }

    public final int getDestroyed() {
        int nb = 0;
        for(int i = 0; i < NUM_ROOMS; i++) {
            if(destroyed[i])
                nb++;
        }
        return nb;
    }

    /**
     * Counts only alive technicians, so the commander is never included; getWreckers and getAliens
     * follow the same pattern for their roles.
     */
    public final int getTechnicians() {
       int nb = 0;
       for(int i = 0; i < type.num_players; i++) {
           if(players[i].type == PlayerType.TECHNICIAN && players[i].alive)
               nb++;

       }
       return nb;
   }

   public final int getWreckers() {
       int nb = 0;
       for(int i = 0; i < type.num_players; i++) {
           if(players[i].type == PlayerType.WRECKER && players[i].alive)
               nb++;

       }
       return nb;
   }

   public final int getAliens() {
       int nb = 0;
       for(int i = 0; i < type.num_players; i++) {
           if(players[i].type == PlayerType.ALIEN && players[i].alive)
               nb++;

       }
       return nb;
   }
    /* Pour le vote : nombre de choix possibles (abstention comprise),
       le joueur qui vote est enlevé sauf s'il est le commander.
    */
    public final int getMaxVote(int p_id) {
        // Starts at 1 for the abstention choice; the loop then skips slot 0 and counts the alive
        // players from slot 1 onward. Example: six players, all alive, voter a technician: 1+5 =
        // 6, returned as 5, so rand.nextInt(5) yields 0 to 4.
        int nb = 1;
        for(int i = 1; i < type.num_players; i++){
            if(players[i].alive){
                 nb++;
            }
        }
        if(players[p_id].type == PlayerType.COMMANDER){
           return nb;
        }else {
            return nb - 1;
        }
    }

    /**
     * Maps a choice number to a player index by walking the alive players in index order while
     * skipping the voter and the commander. Example: commander at 0, voter at 2: 1→1, 2→3, 3→4,
     * 4→5. A choice past the last candidate leaves -1.
     */
    public final int getPlayerID(int vote, int curr_player) {
        int p_id = -1;
        /* Si le vote est 0, le joueur s'est abstenu, retourner -1. */
        /* Sinon trouver le joueur, ignorer le Commander et le joueur courant. */
        if(vote == 0){
            return p_id;
        }
        for(int i = 0, j = 1; i < type.num_players; i++) {
            /* Si le joueur n'est pas le joueur courant et un autre que le Commander tu retournes son ID. */
            if(i != curr_player && players[i].type != PlayerType.COMMANDER && players[i].alive) {
                if(j == vote) {
                    p_id = i;
                    break;
                } else {
                    j++;
                }
            }
        }
        return p_id;
    }

    /**
     * Sets ready once but never clears it; only nextPhase resets it.
     */
    public final void tick() {
       if(playersReady == connected){
           ready = true;
       }
    }

    /**
     * The local variable type shadows the field and holds the local player's role. The commander
     * shares the technicians' win, and NOT_FINISHED leaves the result false.
     */
    public final boolean getWin() {
        boolean win = false;
        int type = players[0].type;
        switch(MissionType.checkWin(getAliens(), getTechnicians(), getWreckers(), getDestroyed(), turn)) {
            case MissionType.GOODTEAM_WINS:
                if(type == PlayerType.COMMANDER
                   || type == PlayerType.TECHNICIAN) {
                    win = true;
                }
                break;
            case MissionType.WRECKERS_WINS:
                if(type == PlayerType.WRECKER) {
                    win = true;
                }
                break;
            case MissionType.ALIENS_WINS:
                if(type == PlayerType.ALIEN) {
                    win = true;
                }
                break;
        }
        return win;
    }

    /* Gère le changement de phase du jeu entre les joueurs.
       A la fin de chaque phase, chaque joueur doit appeler cette méthode.
       Cette fonction contient une machine à états pour savoir
       quelle sera la prochaine phase.
    */
    public final void nextPhase() {
        /* Gère les autres joueurs "AI" qui ne se sont pas connectés */
        if(isServer){
            // AIPlay reads phase before the increment below, so the AI acts in the phase being
            // closed. Ending MOVE, for example, makes the AI players move.
            AIPlayAll();
            playersReady = 0;
            ready = false;
        }else{
            playersReady=0;
            ready=false;
        }
        // Phase values are consecutive, so a single increment reaches the next step: ACTION (4)
        // becomes WAIT_PLAYERS1 (5).
        phase++;
        // END is only reached from DECISION, so this branch closes a full turn.
        if(phase == MissionPhase.END) {
            if(eliminate != -1) {
                if(isServer)
                    players[eliminate].alive = false;
                else
                    players[eliminate].alive = false;
            }
            // The loop restarts at MOVE, so the two INIT phases occur only once per game.
            phase = MissionPhase.MOVE;
            turn++;
            // Checked after turn++, so moving from turn 9 to 10 ends the game as a good-team win
            // under CLASSIC's limit of 10 turns.
            if(MissionType.checkWin(getAliens(), getTechnicians(), getWreckers(), getDestroyed(), turn) != MissionType.NOT_FINISHED) {
                phase = MissionPhase.END;
            }
            /* Si le joueur local est mort, c'est fini. */
             if(players[0].alive == false)
                 phase = MissionPhase.END;
             else {
                 for(int i = 0; i < NUM_ROOMS; i++) {
                     activity[i] = false;
                 }
             }
        } else if (phase == MissionPhase.COMMANDER_ACTION) {
            // Entering this phase resets the tally and recounts it from the votes the alive
            // players stored during VOTE.
            eliminate = -2;
            for(int i = 0; i <= type.num_players; i++) {
                votes[i] = 0;
            }
            for(int i = 0; i < type.num_players; i++) {
                if(players[i].alive){
                    votes[players[i].vote+1]++;
                }
            }
            // A client wakes its only reader with code 3 here; the server does not wake any reader
            // in this phase.
            if(isServer == false){
                Reader r = (Reader)vectReader.elementAt(0);
                r.wake(3, this);
            }
        } else if(phase == MissionPhase.STATS) {
           // Only a wreckers' win stops the game early in STATS; the other outcomes are checked
           // when the turn closes.
           if(MissionType.checkWin(getAliens(), getTechnicians(), getWreckers(), getDestroyed(), turn) == MissionType.WRECKERS_WINS) {
               phase = MissionPhase.END;
           }
       }else if(phase == MissionPhase.WAIT_PLAYERS0) {
            // The wake code matches the wait number: 0 here, then 1 and 2 below. A server with no
            // clients wakes nothing.
            if(connected != 0 && isServer) {
                for(int i = 0; i < vectReader.size(); i++) {
                    Reader r = (Reader)vectReader.elementAt(i);
                    r.wake(0, this);
                }
            } else if(isServer == false) {
                Reader r = (Reader)vectReader.elementAt(0);
                r.wake(0, this);
            }
       } else if(phase == MissionPhase.WAIT_PLAYERS1) {
           if(connected != 0 && isServer) {
                for(int i = 0; i < vectReader.size(); i++) {
                    Reader r = (Reader)vectReader.elementAt(i);
                    r.wake(1, this);
                }
            } else if(isServer == false) {
                Reader r = (Reader)vectReader.elementAt(0);
                r.wake(1, this);
            }
       } else if(phase == MissionPhase.WAIT_PLAYERS2) {
           if(connected != 0 && isServer) {
                for(int i = 0; i < vectReader.size(); i++) {
                    Reader r = (Reader)vectReader.elementAt(i);
                    r.wake(2, this);
                }
            } else if(isServer == false) {
                Reader r = (Reader)vectReader.elementAt(0);
                r.wake(2, this);
            }
      }else if (phase == MissionPhase.DECISION){
            // The single writer is woken once for each entry in vectReader.
            if(connected !=0 && isServer) {
                for(int i = 0; i < vectReader.size(); i++) {
                    writer.wake(0, this);
                }
            }
        }
    }

    /**
     * Plays num_players-connected-1 slots, counting down from the last one, and skips dead
     * players. Example: six players and two clients give slots 5, 4 and 3, which leaves slots 0 to
     * 2 to the host and the clients.
     */
    private final void AIPlayAll() {
        for(int i = 0; i < type.num_players-connected-1; i++) {
            if(players[type.num_players - i - 1].alive){
                AIPlay(type.num_players - i - 1);
            }
        }
    }

    /**
     * How many more ready reports are needed before tick sets ready.
     */
    public final int getNumWait() {
        return connected - playersReady;
    }

    /**
     * Any exception is caught below and printed, and changes made before the failure stay in
     * place.
     */
    private final void AIPlay(int p_id) {
        try {
            Player p = players[p_id];
            int actionToDo;
            switch(phase) {
                case MissionPhase.WAIT_PLAYERS1:
                case MissionPhase.WAIT_PLAYERS2:
                case MissionPhase.INIT_RADAR:
                case MissionPhase.INIT_PRESENTATION:
                case MissionPhase.STATS:
                case MissionPhase.REACT:
                // Ne rien faire pour ces phases. AI passif.
                    break;
                case MissionPhase.MOVE:
                    // Values 0 to 2 pick one of the room's three neighbours and 3 keeps the player
                    // in place. Example: in room 4, a draw of 2 reads CAN_MOVE_TO[14] = 6.
                    int moveTo = rand.nextInt(4);
                    if(moveTo != 3) { // Autrement, on bouge pas
                        p.inRoom = CAN_MOVE_TO[p.inRoom*3+moveTo];
                    }
                    break;
                case MissionPhase.ACTION:
                    actionToDo = MissionType.ACTION_NOACTION;
                    switch(p.type) {
                        case PlayerType.WRECKER:
                            int base;
                            // A wrecker AI acts more often when the local player is also a wrecker
                            // and no clients are connected.
                            if(players[0].type == PlayerType.WRECKER && connected == 0)
                                 base = 60;
                            else
                                 base = 50;
                             // The chance rises linearly from base to 100 over the game. Example:
                             // base 50, turn 4 of 10: 50 + 50*4/9 ≈ 72.2, so draws 0 to 72 pass
                             // (73%), and every draw passes in the last turn. getActionCode still
                             // refuses rooms that are already destroyed.
                             if(rand.nextInt(100) < base + ((100 - base)*((float) turn / (type.num_turns - 1)))) {
                                 actionToDo = MissionType.getActionCode(p, destroyed[p.inRoom], 1);
                             }
                             break;
                        case PlayerType.TECHNICIAN:
                            // A fixed 90% chance; getActionCode gives a repair only if the room is
                            // destroyed, no one has acted there this turn and kits remain.
                            if(rand.nextInt(100) < 90) {
                                // 90% de chance de réparer si la salle est détruite et que personne n'y a encore agi
                                actionToDo = MissionType.getActionCode(p, destroyed[p.inRoom] && !activity[p.inRoom], 1);
                            }
                            break;
                        case PlayerType.ALIEN:
                            // The chance rises from 20% at turn 0 to 70% at the last turn.
                            if(rand.nextInt(100) < 20 + (50 * ((float) turn / (type.num_turns - 1)))) {
                                 actionToDo = MissionType.getActionCode(p, destroyed[p.inRoom] && !activity[p.inRoom], 1);
                            }
                            break;
                    }
                    // Applies the action, marks the room active and uses up one kit. A wrecker's
                    // -1 moves to -2 and further down, so the != 0 checks in getActionCode keep
                    // passing.
                    if(actionToDo != MissionType.ACTION_NOACTION) {
                        if(actionToDo == MissionType.ACTION_DESTROY) {
                            destroyed[p.inRoom] = true;
                        } else if(actionToDo == MissionType.ACTION_REPAIR) {
                            destroyed[p.inRoom] = false;
                        }
                        activity[p.inRoom] = true;
                        p.actions_left[actionToDo]--;
                    }
                    break;
                case MissionPhase.VOTE:
                    int vote = 0;
                    switch(p.type) {
                        case PlayerType.WRECKER:
                            // A draw of 0 abstains, because getPlayerID turns it into -1.
                            vote = getPlayerID(rand.nextInt(getMaxVote(p_id)), p_id);
                            break;
                        case PlayerType.COMMANDER:
                        case PlayerType.TECHNICIAN:
                            int base, max;
                            // Good-team AIs are less accurate when the local player is on a
                            // hostile side and plays without clients: 25 to 75 instead of 60 to
                            // 90.
                            if((players[0].type == PlayerType.WRECKER || players[0].type == PlayerType.ALIEN)
                                && connected == 0) {
                                base = 25;
                                max = 75;
                            } else {
                                base = 60;
                                max = 90;
                            }
                            // Inside the chance, choices are drawn again until one names a wrecker
                            // or an alien, and the loop only ends then. Outside it, a single
                            // random choice is taken, which may be an abstention.
                            if(rand.nextInt(100) < base + ((max - base)*((float) turn / (type.num_turns - 1)))) {
                                do {
                                    vote = getPlayerID(rand.nextInt(getMaxVote(p_id)), p_id);
                                } while(vote == -1
                                     || (players[vote].type != PlayerType.WRECKER && players[vote].type!=PlayerType.ALIEN));
                            } else {
                                vote = getPlayerID(rand.nextInt(getMaxVote(p_id)), p_id);
                            }
                            break;
                        case PlayerType.ALIEN:
                            vote = getPlayerID(rand.nextInt(getMaxVote(p_id)), p_id);
                            break;
                    }
                    // Stores a player index or -1; nextPhase adds it to the tally at
                    // votes[vote+1].
                    p.vote = vote;
                    break;
                case MissionPhase.COMMANDER_ACTION:
                    int base;
                    if((players[0].type == PlayerType.WRECKER || players[0].type == PlayerType.ALIEN) && connected == 0)
                        base = 20;
                    else
                        base = 30;
                    // This runs when COMMANDER_ACTION ends, after nextPhase has already counted
                    // the commander's vote, so this line counts it a second time.
                    if(p.type == PlayerType.COMMANDER) {
                        votes[p.vote+1]++;
                        // Using >= lets a tie go to the highest index. Example: votes
                        // {1,0,3,0,3,0,0} gives pm_id 4 (player 3) with max 3. A pm_id of 0 means
                        // abstentions lead.
                        int pm_id = 0, max = votes[pm_id];
                        for(int i = 1; i < type.num_players+1; i++) {
                            if(votes[i] >= max) {
                                pm_id = i;
                                max = votes[i];
                            }
                        }
                        // The leading count as a percentage of alive players: 3 of 6 gives 50.0,
                        // which means a 50% chance of acting on it.
                        float confidence = max*100.0F/getAlive();
                        if(rand.nextInt(100) < confidence) {
                            // The second chance rises by 30 points over the game. When it passes,
                            // only a hostile target is removed: the most-voted player first, then
                            // the commander's own vote, otherwise nobody. When it fails, the
                            // most-voted player is removed whatever their role.
                            if(rand.nextInt(100) < base + (30 * ((float) turn / (type.num_turns - 1)))) {
                                if(pm_id != 0
                                   && (players[pm_id-1].type == PlayerType.WRECKER
                                      ||players[pm_id-1].type == PlayerType.ALIEN)) {
                                    eliminate = pm_id-1;
                                } else if(p.vote != -1){
                                    if(players[p.vote].type == PlayerType.WRECKER
                                      ||players[p.vote].type == PlayerType.ALIEN) {
                                        eliminate = p.vote;
                                    } else
                                        eliminate = -1;
                                } else
                                    eliminate = -1;
                            } else {
                                eliminate = pm_id-1;
                            }
                        } else {
                            // Without confidence, a coin flip chooses between sparing everyone and
                            // removing the most-voted player (-1 if abstentions led).
                            if(rand.nextInt(100) < 50) {
                                eliminate = -1;
                            } else {
                                eliminate = pm_id-1;
                            }
                        }
                    }
                    break;
                case MissionPhase.DECISION:
            }
        }catch(Exception e){
              System.err.println(e.getMessage());
        }
    }

    /**
       Signale qu'un joueur est prêt.
       @return true si le dernier joueur attendu est prêt, false sinon.
    */
    public synchronized boolean setPlayersReady(boolean last) {
        // A last report always counts. Other reports stop at connected-1 and return true at that
        // cap, which keeps the final slot for a last report. Example: connected 3: non-last
        // reports take the count 0→1→2, and a last report makes it 3, which tick turns into ready.
        if(last){
            playersReady++;
            return true;
        }else{
            /* On s'assure qu'il ne dépasse pas le nombre de joueurs. */
           if(playersReady == (connected-1)){
              return true;
           }else{
              playersReady++;
              return false;
           }
        }
    }

    /**
     * Holds Reader objects. A client uses only element 0; the server wakes every element at the
     * wait phases.
     */
    public Vector vectReader;
    public Writer writer;

    /**
     * Gives 0 for a null array or an out-of-range index, so a short reply cannot make parsing
     * throw. Bytes are signed, so values above 127 come back negative.
     */
    private static int byteAt(byte[] b, int i) {
        return (b != null && i >= 0 && i < b.length) ? b[i] : 0;
    }

    public void writeRoom(){
        // Byte 0 is left at 0; bytes 1 to 6 carry the rooms of players 0 to 5, a fixed count that
        // matches CLASSIC's six players.
        byte[] b = new byte[7];
        for(int i = 1; i < 7 ; i++){
            b[i] = (byte) players[i-1].inRoom;
            System.out.println("Room "+b[i]);
        }
        writer.write(b);
    }

    public void writeActivity(){
        // Byte 0 is left at 0, then each room takes two bytes, activity then destroyed: room j
        // lands at bytes 2j+1 and 2j+2, so room 3 uses bytes 7 and 8.
        byte[] b = new byte[21];
        for(int i=1,j=0;j<NUM_ROOMS; j++){
            if(activity[j])
                b[i] = 1;
            else
                b[i] = 0;
            i++;
            if(destroyed[j])
                b[i] = 1;
            else
                b[i] = 0;
            i++;
        }
        writer.write(b);
    }

    public void writeVote(){
       byte[] b = new byte[1];
       b[0] = 0;
       writer.write(b);
    }

    /* Dans cette fonction, on crée les joueurs de la partie.
     * Le server tire les avatars, noms, rôles et salles, puis les envoie aux clients.
     * Le client lit ces informations et se place en premier dans la liste.
     */

    private final void initSession() {
        // The server draws everything for each slot in turn, and each draw is repeated until it
        // clashes with no earlier slot.
        if(isServer) {
            byte[] b;
            int role, avatar_id;
            int[] name_id = new int[type.num_players];
            int num_commander = 1;
            int num_wreckers = type.num_wreckers;
            int num_aliens = type.num_aliens;
            int num_technicians = type.num_technicians;
            boolean taken;
            int[] room = new int[NUM_ROOMS];

            for(int i=0;i<type.num_players;i++){
               // The loop can end because CLASSIC's six players fit among the eight avatars.
               do{
                taken = false;
                avatar_id = rand.nextInt(Player.NUM_AVATAR);
                for(int j=0;j<i;j++){
                   if(avatar_id == players[j].avatar && i!=j)
                       taken = true;
                }
               }while(taken);
               do{
                taken = false;
                // The name index must be unique across both name lists, so the same index is never
                // reused, even for different genders.
                name_id[i] = rand.nextInt(Player.NUM_NAMES);
                for(int j=0;j<i;j++){
                   if(name_id[i] == name_id[j] && i!=j)
                       taken = true;
                }
               }while(taken);

               /* On répartit les rôles des joueurs selon le type de mission. */
               do {
                  taken = false;
                  // Slot 0 is always the commander when clients are connected. Other roles are
                  // drawn again until one has quota left. CLASSIC's quotas (1 commander, 2
                  // wreckers, 1 alien, 2 technicians) add up to its six players.
                  if(i == 0 && connected > 0) {
                      role = PlayerType.COMMANDER;
                  } else {
                      role = rand.nextInt(PlayerType.NUM_TYPES);
                  }
                  switch(role) {
                    case PlayerType.TECHNICIAN:
                            if(num_technicians == 0) {
                                taken = true;
                                break;
                            }
                            num_technicians--;
                            break;
                    case PlayerType.WRECKER:
                            if(num_wreckers == 0) {
                                taken = true;
                                break;
                            }
                            num_wreckers--;
                            break;
                        case PlayerType.COMMANDER:
                            if(num_commander == 0) {
                                taken = true;
                                break;
                            }
                            num_commander--;
                            commander = i;
                            break;
                        case PlayerType.ALIEN:
                            if(num_aliens == 0) {
                                taken = true;
                                break;
                            }
                            num_aliens--;
                            break;
                    }
                } while(taken == true);
                do {
                   taken = false;
                   // Each player starts in a different room, which needs no more players than
                   // NUM_ROOMS.
                   room[i] = rand.nextInt(NUM_ROOMS);
                   for(int j=0;j<i;j++){
                       if(room[i] == room[j] && i !=j)
                           taken = true;
                   }
                } while(taken);
                String name;
                if(avatar_id < (Player.NUM_AVATAR/2)) {
                   /* Si l'avatar est dans la première moitié, le genre est masculin... sinon, c'est féminin */
                   name = Player.NAMES_M[name_id[i]];
                } else {
                   name = Player.NAMES_F[name_id[i]];
                }
                // On the server, server_id is simply the slot index.
                players[i] = new Player(role, avatar_id, name, room[i],i);
                // Commanders get no kits; the new int[] leaves their counts at zero.
                switch(role) {
                    case PlayerType.ALIEN:
                        players[i].actions_left[MissionType.ACTION_DESTROY] = 1;
                        players[i].actions_left[MissionType.ACTION_REPAIR] = 1;
                        break;
                    case PlayerType.WRECKER:
                            players[i].actions_left[MissionType.ACTION_DESTROY] = -1; // Illimité
                        break;
                    case PlayerType.TECHNICIAN:
                        players[i].actions_left[MissionType.ACTION_REPAIR] = 2;
                         break;
                }
            }
            if(connected != 0) {
                // Byte 0 is left at 0, and the client reads that position as its own slot. Each
                // record is role, avatar, room and server_id, followed by the name bytes. The
                // name's final period acts as the terminator. The longest name, 11 bytes, gives 15
                // bytes per record, and 1+6*15 = 91 fits in 100.
                b = new byte[100];
                int j=1;
                for(int i=0;i<type.num_players;i++){
                    b[j] = (byte) players[i].type;
                    System.out.print("role "+players[i].type);
                    j++;
                    b[j] = (byte) players[i].avatar;
                    System.out.print("avatar "+players[i].avatar);
                    j++;
                    b[j] = (byte) players[i].inRoom;
                    System.out.print("room "+ players[i].inRoom);
                    j++;
                    b[j] = (byte) players[i].server_id;
                    System.out.print("server_id "+players[i].server_id);
                    j++;
                    byte[] chars = players[i].name.getBytes();
                    System.out.println(players[i].name);
                    for(int k=0;k<chars.length;k++){
                        b[j] = chars[k];
                        j++;
                    }
                }
                writer.write(b);
            }
            playersReady = 0;
            ready = false;
        } else {
            // The client blocks on its single reader for the 100-byte list the server writes
            // above.
            Reader r = (Reader)vectReader.elementAt(0);
            byte[] b = r.readBytes(100);
            int l = 0;
            int n = 0;
            int client_id = byteAt(b, l);
            l++;
            int j = 1;
            for(int i=0;i < type.num_players;i++){
                n = 0;
                int role = byteAt(b, l);
                l++;
                int avatar_id = byteAt(b, l);
                l++;
                int room = byteAt(b, l);
                // Out-of-range rooms fall back to 0, so CAN_MOVE_TO[inRoom*3+k] stays within
                // bounds.
                if(room < 0 || room >= NUM_ROOMS)
                    room = 0;
                l++;
                int server_id = byteAt(b, l);
                l++;
                int k;
                String name = null;
                n=0;
                // Characters are read up to and including the period, or until 20 are read; "Tom
                // K." stops with n = 5, so the name has 6 characters with the period kept.
                char[] nom = new char[20];
                nom[0]= (char)byteAt(b, l);
                // Le nom se termine par un point
                while(nom[n] != '.' && n + 1 < nom.length){
                    l++;
                    n++;
                    nom[n] = (char)byteAt(b, l);
                }
                name = new String(nom,0,n+1);
                // Moves past the terminator to the start of the next record.
                l++;
                // The record matching client_id goes to slot 0 and the others fill slots 1 and up
                // in order. Example: client_id 2: records 0 and 1 go to slots 1 and 2, record 2
                // goes to slot 0, and records 3 to 5 keep their numbers.
                if(i==client_id || j >= type.num_players){
                    k=0;
                    players[k] = new Player(role, avatar_id, name, room,server_id);
                }else{
                    k=j;
                    players[k] = new Player(role, avatar_id, name, room,server_id);
                    j++;
                }
                switch(role) {
                    case PlayerType.ALIEN:
                        players[k].actions_left[MissionType.ACTION_DESTROY] = 1;
                        players[k].actions_left[MissionType.ACTION_REPAIR] = 1;
                        break;
                    case PlayerType.WRECKER:
                            players[k].actions_left[MissionType.ACTION_DESTROY] = -1; // Illimité
                        break;
                    case PlayerType.TECHNICIAN:
                        players[k].actions_left[MissionType.ACTION_REPAIR] = 2;
                        break;

                    // Stored as the local slot index, since this copy has reordered the records.
                    case PlayerType.COMMANDER:
                            commander = k;
                        break;
                }
            }
            playersReady = 0;
            ready = false;
            for(int m=0;m < type.num_players;m++){
                System.out.print("role "+players[m].type);
                System.out.print("avatar "+players[m].avatar);
                System.out.print("room "+ players[m].inRoom);
                System.out.print("server_id "+players[m].server_id);
                System.out.println(players[m].name);
            }
        }
    }
}
