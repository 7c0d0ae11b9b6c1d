package game;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

/**
 * Waiting screen shown while the players connect;
 * its loop runs in a specific thread
 */

public final class ConnectionWaitCanvas extends GameCanvas implements Runnable {
    
    
    /**
     * 40 ms per frame gives about 25 frames per second.
     */
    private final int timeStep = 40; // frame duration in milliseconds
    /**
     * Volatile because stop() may be called from another thread than the loop reading it.
     */
    private volatile boolean mRun;
    private int curr_frame;
    private Sprite main_bg, ok_button;
    private CustomFont fnt = CustomFont.getFont("/images/lucidaFontTransp.png", 0);
    /**
     * Static and written from the Client discovery thread as well as read here.
     */
    public static int num_connected;
    /**
     * Client/Server instances
     */
    public Server s = null;
    public Client c = null;
    
    /**
     * Constructor. Instanciating the canvas graphics, connection and sounds takes place there
     */
    public ConnectionWaitCanvas() {
        // GameCanvas constructor
        super(false);
        try {
            // Building image objects (backgrounds, etc ..)
            main_bg = new Sprite(Image.createImage("/images/waitScreen.png"), 240, 320);
            ok_button = new Sprite(Image.createImage("/images/mainPressOK.png"), 70, 38);
            ok_button.setPosition(152, 282);         
          
            // Ping-pong order 0..4..1, so looping back to 0 runs smoothly.
            final int[] ok_seq = { 0, 1, 2, 3, 4, 3, 2, 1 };
            ok_button.setFrameSequence(ok_seq);

            
            
            
            
            // Reset before createServer/joinServer, since those start threads that increment it.
            num_connected = 0;
            if (JunoMidlet.isServer) {

                createServer();
            } else {

                joinServer();
            }
            
            
            // Release some playing sounds
            for (int i = 0; i < 8; i++)
                SoundManager.freePlayer(i);
            // Call JVM gc before the new player is instanciated
            System.gc();
            SoundManager.createPlayer(0, "/sounds/menu/wait.mp3");
            SoundManager.play(0);
            SoundManager.setVolume(0, 70);
            SoundManager.setLoop(0, true);
            

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the loop of the canvas in its own thread.
     */
    public final void start() {
        mRun = true; // Fires first iteration
        curr_frame = 0; // Starts at frame "0"
        Thread t = new Thread(this);
        t.start();
    }

    /**
     * Main loop of the canvas
     */
    public final void run() {
        // Off-screen buffer; nothing shows until flushGraphics().
        Graphics g = getGraphics();
        while (mRun) {
            // Record time- how long it takes for the rendering to be done?
            long start = System.currentTimeMillis();
            // Game flow
            input();
            render(g);
            curr_frame++;
            // Wait to keep the proper framerate
            long end = System.currentTimeMillis();
            // Use long data type to compute math and cast the result to int (most
            // timers have 1ms granularity, so result should be exact)
            int duration = (int) (end - start);
            // If the duration of this iteration is not the desired one
            if (duration < timeStep) {
                // Release the CPU a while to keep the framerate
                // The thread sleeps to wait up to the next timestep (from desired
                // framerate)
                try {
                    Thread.sleep(timeStep - duration);
                } catch (InterruptedException ie) {
                    // An interrupted sleep ends the loop and goes on to the handover below.
                    stop(); // Quits the loop
                }
            }
        }
        // -------------------- NULLIFY ---------------------
        main_bg = null;
        ok_button = null;
        // Release playing sounds
        for (int i = 0; i < 8; i++)
            SoundManager.freePlayer(i);
        // End of waiting, resume desired canvas
        System.gc();
        
        // nb clients ?
        JunoGameCanvas.nbClients = nbClients();
        
        // Mise à jour des Reader et Writer de Client et Server
        if (JunoMidlet.isServer){
            JunoGameCanvas.r = s.vectReader;
            JunoGameCanvas.w = s.writer;
            
            
        }
        else {
            JunoGameCanvas.r = c.vectReader;
            JunoGameCanvas.w = c.writer;
        }
        
        
        JunoGameCanvas gc = JunoMidlet.midlet.get_Game();
        JunoMidlet.midlet.getDisplay().setCurrent(gc);
        gc.start();
    }

    /**
     * Key input handling.
     */
    private final void input() {
        final int keyStates = getKeyStates();
        
        // Only the server starts the game, and only once at least one player is connected.
        if ((keyStates & GameCanvas.FIRE_PRESSED) != 0 && JunoMidlet.isServer) {
            
            if(num_connected > 0) {
                // Clients are told to start before this loop stops.
                startGame();
                stop();
            }
        }
    }

    /**
     * Render loop. Check for connection state
     * 
     * @param g
     *            Graphics Object
     */
    private final void render(Graphics g) {
        try {
            main_bg.paint(g);
            fnt.setStyle(Font.STYLE_BOLD);
            if(JunoMidlet.isServer) {
                fnt.drawString(g,"Waiting for clients",120,100,Graphics.TOP|Graphics.HCENTER);
                fnt.setStyle(Font.STYLE_PLAIN);
                fnt.drawString(g,num_connected + " player(s)",120,134,Graphics.TOP|Graphics.HCENTER);
                fnt.drawString(g,"are ready",120,134+fnt.getHeight()+3,Graphics.TOP|Graphics.HCENTER);
            }
            else {
                if(num_connected == 0) {
                    fnt.drawString(g,"Connecting...",120,100,Graphics.TOP|Graphics.HCENTER);
                }
                else {
                    fnt.drawString(g,"Connected !",120,100,Graphics.TOP|Graphics.HCENTER);
                    fnt.setStyle(Font.STYLE_PLAIN);
                    fnt.drawString(g,"Waiting for",120,134,Graphics.TOP|Graphics.HCENTER);
                    fnt.drawString(g,"other players",120,134+fnt.getHeight()+3,Graphics.TOP|Graphics.HCENTER);
                    // A client leaves the wait screen once its own connection is open.
                    if(!JunoMidlet.isServer && num_connected == 1) {
                        stop();
                    }
                }
            }
            // Dots cycle every 30 frames: 0-9 one, 10-19 two, 20-29 three, i.e. 400 ms each at 40
            // ms per frame.
            if(curr_frame % 30 < 10 )
                fnt.drawString(g,"*",120,134+fnt.getHeight()*2+8,Graphics.TOP|Graphics.HCENTER);
            else 
                if(curr_frame % 30 < 20)
                    fnt.drawString(g,"**",120,134+fnt.getHeight()*2+8,Graphics.TOP|Graphics.HCENTER);
            else
                    fnt.drawString(g,"***",120,134+fnt.getHeight()*2+8,Graphics.TOP|Graphics.HCENTER);                
                

            
            // Animated OK button once a client is connected
            if(JunoMidlet.isServer && num_connected > 0) {
                // Only nextFrame is conditional: the button advances every 4th frame (160 ms) but
                // is painted every frame.
                if (curr_frame % 4 == 0)
                    ok_button.nextFrame();
                    ok_button.paint(g);
            }
            System.gc();
            // Updates the screen
            flushGraphics();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the loop of the canvas.
     */
    public final void stop() {
        mRun = false;
    }
    
    
    
    public void createServer(){
        s = new Server();
    }
    
    public void joinServer(){
        c = new Client();
    }
    
    
    /**
     * Number of server connections; always 0 on a client, where s stays null.
     */
    public int nbClients(){
        if (s != null){
            return s.connection.size();
        }
        else return 0;
    }
 
    public void startGame(){
        // Envoyer aux clients de lancer le jeu
        if (JunoMidlet.isServer){
            s.startgame();
        }
    }
}
