package game;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

/**
 * Game screen: drives the Mission through the phases of MissionPhase;
 * its loop runs in a specific thread
 */

public final class JunoGameCanvas extends GameCanvas implements Runnable {


    /**
     * 40 ms per frame gives about 25 frames per second.
     */
    private final int timeStep = 40; // frame duration in milliseconds
    /**
     * Volatile because stop() may be called from another thread than the loop reading it.
     */
    private volatile boolean mRun;
    private Sprite main_bg;
    private CustomFont fnt = CustomFont.getFont("/images/lucidaFontTransp.png", 0);
    /**
     * Set by ConnectionWaitCanvas before start(): the number of clients, the Readers and the
     * Writer of this phone's connection. A solo game leaves them at 0 and null.
     */
    public static int nbClients;
    public static Vector r;
    public static Writer w;
    public Mission mission;
    /**
     * Key states of the previous frame, so a held key acts once.
     */
    private int lastKeys;
    /**
     * The choice of the current phase: a room in MOVE (3 means staying), a vote in VOTE and
     * COMMANDER_ACTION.
     */
    private int choice;
    private long phaseStart;

    /**
     * Constructor. Instanciating the canvas graphics takes place there
     */
    public JunoGameCanvas() {
        // GameCanvas constructor
        super(false);
        try {
            main_bg = new Sprite(Image.createImage("/images/waitScreen.png"), 240, 320);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the loop of the canvas in its own thread.
     */
    public final void start() {
        mRun = true; // Fires first iteration
        Thread t = new Thread(this);
        t.start();
    }

    /**
     * Main loop of the canvas
     */
    public final void run() {
        // Off-screen buffer; nothing shows until flushGraphics().
        Graphics g = getGraphics();
        main_bg.paint(g);
        fnt.setStyle(Font.STYLE_BOLD);
        fnt.drawString(g, JunoMidlet.isServer ? "Starting" : "Connected !", 120, 100, Graphics.TOP|Graphics.HCENTER);
        fnt.setStyle(Font.STYLE_PLAIN);
        fnt.drawString(g, "Waiting for", 120, 134, Graphics.TOP|Graphics.HCENTER);
        fnt.drawString(g, "other players", 120, 134+fnt.getHeight()+3, Graphics.TOP|Graphics.HCENTER);
        flushGraphics();
        // A client blocks here until the host has dealt the seats.
        mission = new Mission(JunoMidlet.isServer, MissionType.CLASSIC, nbClients, r, w);
        phaseStart = System.currentTimeMillis();
        while (mRun) {
            // Record time- how long it takes for the rendering to be done?
            long start = System.currentTimeMillis();
            // Game flow
            input();
            render(g);
            // Wait to keep the proper framerate
            long end = System.currentTimeMillis();
            int duration = (int) (end - start);
            // If the duration of this iteration is not the desired one
            if (duration < timeStep) {
                // Release the CPU a while to keep the framerate
                try {
                    Thread.sleep(timeStep - duration);
                } catch (InterruptedException ie) {
                    stop(); // Quits the loop
                }
            }
        }
        // -------------------- NULLIFY ---------------------
        main_bg = null;
        System.gc();
    }

    /**
     * Key input handling: OK ends the phase, LEFT/RIGHT choose, 1 acts.
     */
    private final void input() {
        final int keyStates = getKeyStates();
        final int pressed = keyStates & ~lastKeys;
        lastKeys = keyStates;
        final boolean ok = (pressed & GameCanvas.FIRE_PRESSED) != 0;
        int move = 0;
        if ((pressed & GameCanvas.LEFT_PRESSED) != 0)
            move = -1;
        if ((pressed & GameCanvas.RIGHT_PRESSED) != 0)
            move = 1;
        final Player me = mission.players[0];

        switch (mission.phase) {
            case MissionPhase.INIT_RADAR:
                if (ok || System.currentTimeMillis() - phaseStart >= mission.type.radar_delay * 1000)
                    nextPhase();
                break;
            case MissionPhase.MOVE:
                // Three neighbours in CAN_MOVE_TO, then staying.
                choice = (choice + move + 4) % 4;
                if (ok) {
                    if (choice != 3)
                        me.inRoom = Mission.CAN_MOVE_TO[me.inRoom*3+choice];
                    nextPhase();
                }
                break;
            case MissionPhase.WAIT_PLAYERS0:
            case MissionPhase.WAIT_PLAYERS1:
            case MissionPhase.WAIT_PLAYERS2:
                waitPlayers();
                break;
            case MissionPhase.ACTION:
                if ((pressed & GameCanvas.GAME_A_PRESSED) != 0) {
                    // Applied to the room as Mission.AIPlay does for a computer player.
                    int action = MissionType.getActionCode(me, mission.destroyed[me.inRoom], 1);
                    if (action != MissionType.ACTION_NOACTION) {
                        mission.destroyed[me.inRoom] = action == MissionType.ACTION_DESTROY;
                        mission.activity[me.inRoom] = true;
                        me.actions_left[action]--;
                    }
                }
                if (ok)
                    nextPhase();
                break;
            case MissionPhase.VOTE:
                choice = (choice + move + mission.getMaxVote(0)) % mission.getMaxVote(0);
                if (ok) {
                    me.vote = mission.getPlayerID(choice, 0);
                    nextPhase();
                }
                break;
            case MissionPhase.COMMANDER_ACTION:
                if (!JunoMidlet.isServer) {
                    // The Reader makes the mission ready with the host's decision.
                    waitPlayers();
                } else if (me.type == PlayerType.COMMANDER) {
                    choice = (choice + move + mission.getMaxVote(0)) % mission.getMaxVote(0);
                    if (ok) {
                        mission.eliminate = mission.getPlayerID(choice, 0);
                        nextPhase();
                    }
                } else if (ok) {
                    // nextPhase lets the computer commander choose.
                    nextPhase();
                }
                break;
            case MissionPhase.END:
                if (ok)
                    endGame();
                break;
            default:
                if (ok)
                    nextPhase();
                break;
        }
    }

    private final void waitPlayers() {
        mission.tick();
        if (mission.ready)
            nextPhase();
    }

    /**
     * Ends the phase; entering MOVE places the ambiance of the player's room and of its three
     * neighbours around the player.
     */
    private final void nextPhase() {
        mission.nextPhase();
        choice = 0;
        phaseStart = System.currentTimeMillis();
        if (mission.phase == MissionPhase.MOVE) {
            int room = mission.players[0].inRoom;
            for (int n = 0; n < 4; n++) {
                int to = n == 0 ? room : Mission.CAN_MOVE_TO[room*3+n-1];
                SoundManager.createPlayer(n, Mission.ROOM_AMBIANCE[to], false);
                SoundManager.set3D(n);
                SoundManager.setPosition(n, Mission.ROOM_COORD[to*2] - Mission.ROOM_COORD[room*2],
                                         Mission.ROOM_COORD[to*2+1] - Mission.ROOM_COORD[room*2+1]);
                SoundManager.setLoop(n, true);
                SoundManager.play(n);
            }
        }
    }

    /**
     * Frees the game's channels and goes back to the main menu as the intro's dismissal does.
     */
    private final void endGame() {
        for (int i = 0; i < 8; i++)
            SoundManager.freePlayer(i);
        if (nbClients > 0 || !JunoMidlet.isServer) {
            // The connection screen of this game still holds its Server or Client.
            ConnectionWaitCanvas cw = JunoMidlet.midlet.get_Connection();
            if (cw.s != null)
                cw.s.disconnect();
            else
                cw.c.disconnect();
        }
        nbClients = 0;
        r = null;
        w = null;
        stop();
        System.gc();
        SoundManager.createPlayer(0, "/sounds/menu/menu.mp3");
        SoundManager.setLoop(0, true);
        SoundManager.setVolume(0, 70);
        JunoMidlet.midlet.getDisplay().setCurrent(JunoMidlet.midlet.get_mainMenu().getSvgCanvas());
        SoundManager.play(0);
    }

    /**
     * Render loop: draws the current phase
     *
     * @param g
     *            Graphics Object
     */
    private final void render(Graphics g) {
        try {
            main_bg.paint(g);
            final Player me = mission.players[0];
            final int h = fnt.getHeight();
            fnt.setStyle(Font.STYLE_BOLD);
            fnt.drawString(g, me.name + " - " + PlayerType.getRole(me.type), 120, 8, Graphics.TOP|Graphics.HCENTER);
            fnt.setStyle(Font.STYLE_PLAIN);
            switch (mission.phase) {
                case MissionPhase.INIT_PRESENTATION:
                    fnt.drawString(g, "Your mission:", 120, 60, Graphics.TOP|Graphics.HCENTER);
                    drawLines(g, PlayerType.getMission(me.type), 60 + 2*h);
                    break;
                case MissionPhase.INIT_RADAR:
                    renderMap(g, -1, false);
                    for (int i = 0; i < mission.players.length; i++) {
                        int x = Mission.ROOM_COORD[mission.players[i].inRoom*2]/2;
                        // Names lean away from the middle, so the left and right rooms don't meet.
                        int anchor = x < 110 ? Graphics.RIGHT : x > 130 ? Graphics.LEFT : Graphics.HCENTER;
                        fnt.drawString(g, mission.players[i].name, x, Mission.ROOM_COORD[mission.players[i].inRoom*2+1]/2 + 6, Graphics.TOP|anchor);
                    }
                    break;
                case MissionPhase.MOVE:
                    renderMap(g, choice == 3 ? me.inRoom : Mission.CAN_MOVE_TO[me.inRoom*3+choice], false);
                    fnt.drawString(g, choice == 3 ? "Stay in room " + me.inRoom : "Move to room " + Mission.CAN_MOVE_TO[me.inRoom*3+choice], 120, 300, Graphics.TOP|Graphics.HCENTER);
                    break;
                case MissionPhase.WAIT_PLAYERS0:
                case MissionPhase.WAIT_PLAYERS1:
                case MissionPhase.WAIT_PLAYERS2:
                    fnt.drawString(g, "Waiting for", 120, 134, Graphics.TOP|Graphics.HCENTER);
                    fnt.drawString(g, mission.getNumWait() + " player(s)", 120, 134 + h + 3, Graphics.TOP|Graphics.HCENTER);
                    break;
                case MissionPhase.ACTION:
                    fnt.drawString(g, "Room " + me.inRoom + (mission.destroyed[me.inRoom] ? " (destroyed)" : ""), 120, 60, Graphics.TOP|Graphics.HCENTER);
                    drawLines(g, MissionType.getActionMsg(me, mission.destroyed[me.inRoom]), 60 + 2*h);
                    break;
                case MissionPhase.REACT:
                    renderMap(g, -1, true);
                    fnt.drawString(g, "red: destroyed, yellow: acted", 4, 300, Graphics.TOP|Graphics.LEFT);
                    break;
                case MissionPhase.STATS:
                    fnt.drawString(g, "Turn " + (mission.turn + 1) + "/" + mission.type.num_turns, 120, 60, Graphics.TOP|Graphics.HCENTER);
                    fnt.drawString(g, mission.getAlive() + " player(s) alive", 120, 60 + 2*h, Graphics.TOP|Graphics.HCENTER);
                    fnt.drawString(g, mission.getDestroyed() + " room(s) destroyed", 120, 60 + 3*h, Graphics.TOP|Graphics.HCENTER);
                    break;
                case MissionPhase.VOTE:
                    fnt.drawString(g, "Vote against:", 120, 60, Graphics.TOP|Graphics.HCENTER);
                    fnt.drawString(g, "< " + playerName(mission.getPlayerID(choice, 0)) + " >", 120, 60 + 2*h, Graphics.TOP|Graphics.HCENTER);
                    break;
                case MissionPhase.COMMANDER_ACTION:
                    if (!JunoMidlet.isServer || me.type != PlayerType.COMMANDER) {
                        fnt.drawString(g, "The commander decides", 120, 134, Graphics.TOP|Graphics.HCENTER);
                        break;
                    }
                    // votes[0] counts "nobody" and votes[i+1] the votes against players[i].
                    fnt.drawString(g, "Votes:", 20, 40, Graphics.TOP|Graphics.LEFT);
                    fnt.drawString(g, "Nobody: " + mission.votes[0], 20, 40 + h, Graphics.TOP|Graphics.LEFT);
                    for (int i = 0, y = 40 + 2*h; i < mission.players.length; i++) {
                        if (mission.players[i].alive) {
                            fnt.drawString(g, mission.players[i].name + ": " + mission.votes[i+1], 20, y, Graphics.TOP|Graphics.LEFT);
                            y += h;
                        }
                    }
                    fnt.drawString(g, "Eliminate:", 120, 230, Graphics.TOP|Graphics.HCENTER);
                    fnt.drawString(g, "< " + playerName(mission.getPlayerID(choice, 0)) + " >", 120, 230 + h, Graphics.TOP|Graphics.HCENTER);
                    break;
                case MissionPhase.DECISION:
                    fnt.drawString(g, "Eliminated:", 120, 134, Graphics.TOP|Graphics.HCENTER);
                    fnt.drawString(g, playerName(mission.eliminate), 120, 134 + h + 3, Graphics.TOP|Graphics.HCENTER);
                    break;
                case MissionPhase.END:
                    fnt.setStyle(Font.STYLE_BOLD);
                    fnt.drawString(g, MissionType.getWinMsg(MissionType.checkWin(mission.getAliens(), mission.getTechnicians(), mission.getWreckers(), mission.getDestroyed(), mission.turn)), 120, 100, Graphics.TOP|Graphics.HCENTER);
                    fnt.setStyle(Font.STYLE_PLAIN);
                    fnt.drawString(g, !me.alive ? "You were eliminated" : mission.getWin() ? "You win!" : "You lose!", 120, 134, Graphics.TOP|Graphics.HCENTER);
                    break;
            }
            fnt.drawString(g, "OK", 236, 316, Graphics.BOTTOM|Graphics.RIGHT);
            // Updates the screen
            flushGraphics();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final String playerName(int p_id) {
        return p_id < 0 ? "Nobody" : mission.players[p_id].name;
    }

    /**
     * Draws the ship's map: the ten rooms at ROOM_COORD, halved, and their passages. The target
     * room is framed; with state, activity and destroyed rooms are coloured.
     */
    private final void renderMap(Graphics g, int target, boolean state) {
        g.setColor(0x4060A0);
        for (int i = 0; i < Mission.NUM_ROOMS; i++) {
            for (int k = 0; k < 3; k++) {
                int j = Mission.CAN_MOVE_TO[i*3+k];
                g.drawLine(Mission.ROOM_COORD[i*2]/2, Mission.ROOM_COORD[i*2+1]/2, Mission.ROOM_COORD[j*2]/2, Mission.ROOM_COORD[j*2+1]/2);
            }
        }
        for (int i = 0; i < Mission.NUM_ROOMS; i++) {
            int x = Mission.ROOM_COORD[i*2]/2, y = Mission.ROOM_COORD[i*2+1]/2;
            if (state && mission.destroyed[i])
                g.setColor(0xFF0000);
            else if (state && mission.activity[i])
                g.setColor(0xFFFF00);
            else if (i == mission.players[0].inRoom)
                g.setColor(0x00FF00);
            else
                g.setColor(0xA0A0A0);
            g.fillRect(x - 5, y - 5, 11, 11);
            if (i == target) {
                g.setColor(0xFFFFFF);
                g.drawRect(x - 8, y - 8, 16, 16);
            }
        }
    }

    /**
     * Draws text from y down, a line per '\n', each line wrapped at the words to the screen.
     */
    private final void drawLines(Graphics g, String text, int y) {
        final int max = 32;
        while (text.length() > 0) {
            int end = text.indexOf('\n');
            if (end < 0)
                end = text.length();
            int next = end + 1;
            if (end > max) {
                end = text.lastIndexOf(' ', max);
                next = end + 1;
                if (end <= 0)
                    end = next = max;
            }
            fnt.drawString(g, text.substring(0, end).trim(), 120, y, Graphics.TOP|Graphics.HCENTER);
            y += fnt.getHeight() + 2;
            text = text.substring(Math.min(next, text.length()));
        }
    }

    /**
     * Stops the loop of the canvas.
     */
    public final void stop() {
        mRun = false;
    }
}
