/*
 * Runs the app's screen flow. The constructor shows a splash screen that plays an intro video.
 * Dismissing the splash releases the video player, starts looping menu music through SoundManager
 * and shows the SVG main menu. commandAction branches on which screen sent the command and on the
 * selected index, moving between the main menu, the multiplayer menu, credits and six help pages;
 * each screen is built lazily by a get_ method from a cached SVG image. Starting solo, create or
 * join clears every menu and image field so their memory can be reclaimed before the game or
 * connection canvas is built, and sets the static isServer flag first.
 */
package game;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.m2g.SVGImage;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;
import javax.microedition.midlet.MIDlet;

import org.netbeans.microedition.lcdui.SplashScreen;
import org.netbeans.microedition.svg.SVGMenu;

/**
 * Acts as the command listener for the splash and for every SVG menu, so every selection in the
 * app arrives at commandAction.
 */
public class JunoMidlet extends MIDlet implements CommandListener {

    /**
     * Static handle to the running instance, assigned in the constructor.
     */
    static JunoMidlet midlet; 
    /**
     * Defaults to true; commandAction sets it to true for solo and create and to false for join,
     * in each case before the game or connection canvas is started.
     */
    static boolean isServer = true;
    /**
     * Intro video player; it stays null if Manager.createPlayer fails, and is stopped, deallocated
     * and closed when the splash is dismissed.
     */
    Player videoPlayer; 
    /**
     * Video control of the intro player; null when the player offers no VideoControl, in which
     * case initialize raises an alert.
     */
    VideoControl video; 
    



    /** Creates a new instance of JunoMidlet */
    public JunoMidlet() {
        // Assigned before initialize so the static handle is already set while the splash and
        // video are being created.
        midlet = this;
        // Setup runs here rather than in startApp, which is empty, so the splash and video start
        // once per construction and not on each resume.
        initialize();
    }

    /**
     * Screens are matched by identity against the fields. Once a field has been cleared to null,
     * its screen no longer matches any branch, and a command from it does nothing except the
     * collection calls.
     */
    public void commandAction(Command command, Displayable displayable) {
        // Requests a collection before each transition; the same request is made again at the end.
        System.gc();
        if (displayable == intro) {
            if (command == SplashScreen.DISMISS_COMMAND) {
                try {
                    // The player is set once initialize() created it, with or without a video
                    // control; otherwise there is nothing to release here.
                    if (videoPlayer != null) {
                        try {
                            // Stop gets its own try so that a failure to stop still lets
                            // deallocate and close run.
                            videoPlayer.stop();
                        } catch (Exception e) {
                        }
                        videoPlayer.deallocate();
                        videoPlayer.close();
                    }
                } catch (Exception e) {
                    alertError(e.toString());
                }
                
                    System.gc();
                    // Sound slot 0 holds the looping menu music; slot 1 is reused for each
                    // one-shot selection sound.
                    SoundManager.initSoundManager();
                    SoundManager.createPlayer(0, "/sounds/menu/menu.mp3");
                    SoundManager.setLoop(0, true);
                    // Sets the menu music to volume 70 before play starts it.
                    SoundManager.setVolume(0,70);
                    // The menu canvas is made current before the music starts.
                    getDisplay().setCurrent(get_mainMenu().getSvgCanvas());
                     SoundManager.play(0);


               
            }
        } else if (displayable == mainMenu) {
            if (command == SVGMenu.SELECT_COMMAND) {
                // Indices follow the order of addMenuElement in get_mainMenu: 0 solo, 1 multi, 2
                // help, 3 credits, 4 quit.
                switch (get_mainMenu().getSelectedIndex()) {
                    case 0:
                         SoundManager.createPlayer(1, "/sounds/menu/solo.amr");
                         SoundManager.play(1);
                        // release menu screens and images before the game starts
                        mainMenu = null;
                        credits = null;
                        multi = null;


                        svgImage1 = null;
                        svgImage2 = null;
                        svgImage3 = null;
                        svgImage4 = null;
                        svgImage5 = null;
                        svgImage6 = null;
                        svgImage7 = null;
                        svgImage8 = null;
                        svgImage9 = null;
                        help1 = null;
                        help2 = null;
                        help3 = null;
                        help4 = null;
                        help5 = null;
                        help6 = null;
                        
                        // Clearing Game makes get_Game build a fresh canvas for each solo game
                        // instead of reusing one that was stopped.
                        Game = null;
                        
                        System.gc();
                        // wait for the selection sound to finish
                        while (SoundManager.isPlaying(1)) {
                        }
                        // The menu music in slot 0 stops only once the selection sound has ended,
                        // so the player hears the full effect.
                        SoundManager.stop(0);
                        
                        System.gc();
                        // get_Game creates the canvas here; the get_Game call two lines below
                        // returns this same instance.
                        getDisplay().setCurrent(get_Game());
                        // The mode flag is set before start is called on the canvas.
                        isServer = true;
                        get_Game().start();
                        break;
                    case 1:
                        SoundManager.createPlayer(1, "/sounds/menu/multi.amr");
                        SoundManager.play(1);
                        getDisplay().setCurrent(get_multi().getSvgCanvas());
                        break;
                    case 2:
                        SoundManager.createPlayer(1, "/sounds/menu/help.amr");
                        SoundManager.play(1);
                        getDisplay().setCurrent(get_help1().getSvgCanvas());
                        break;
                    case 3:
                        SoundManager.createPlayer(1, "/sounds/menu/credits.amr");
                        SoundManager.play(1);
                        getDisplay().setCurrent(get_credits().getSvgCanvas());
                        break;
                    case 4:
                       
                        // Quits the app through the same path that stops a running game.
                        exitMIDlet();
                        break;
                }
            }
        } else if (displayable == credits) {
            if (command == SVGMenu.SELECT_COMMAND) {
                // The credits screen has one element, so index 0 is its only choice and returns to
                // the main menu.
                switch (get_credits().getSelectedIndex()) {
                    case 0:
                        SoundManager.createPlayer(1, "/sounds/menu/ok.amr");
                        SoundManager.play(1);
                        getDisplay().setCurrent(get_mainMenu().getSvgCanvas());
                        break;
                }
            }
        } else if (displayable == multi) {
            if (command == SVGMenu.SELECT_COMMAND) {
                // Indices follow get_multi: 0 create, 1 join, 2 back.
                switch (get_multi().getSelectedIndex()) {
                    case 0:

                        // Create releases the same screens and images as solo does, and also
                        // clears Connection so a fresh wait canvas is built.
                        mainMenu = null;
                        credits = null;
                        multi = null;


                        svgImage1 = null;
                        svgImage2 = null;
                        svgImage3 = null;
                        svgImage4 = null;
                        svgImage5 = null;
                        svgImage6 = null;
                        svgImage7 = null;
                        svgImage8 = null;
                        svgImage9 = null;
                        help1 = null;
                        help2 = null;
                        help3 = null;
                        help4 = null;
                        help5 = null;
                        help6 = null;
                        
                        Game = null;
                        Connection = null;
                        System.gc();
                        // Create takes the server role.
                        isServer = true;
                        getDisplay().setCurrent(get_Connection());
                        // The canvas is shown before start is called on it, and after isServer has
                        // been set.
                        get_Connection().start();
                        break;
                    case 1:
                        // Join releases the same screens as create and differs only in the
                        // isServer value.
                        mainMenu = null;
                        credits = null;
                        multi = null;


                        svgImage1 = null;
                        svgImage2 = null;
                        svgImage3 = null;
                        svgImage4 = null;
                        svgImage5 = null;
                        svgImage6 = null;
                        svgImage7 = null;
                        svgImage8 = null;
                        svgImage9 = null;
                        help1 = null;
                        help2 = null;
                        help3 = null;
                        help4 = null;
                        help5 = null;
                        help6 = null;
                        
                        Game = null;
                        Connection = null;
                        System.gc();
                        // Join takes the client role.
                        isServer = false;
                        getDisplay().setCurrent(get_Connection());
                        get_Connection().start();
                        break;
                    case 2:
                        // Back plays the confirmation sound and returns to the main menu, which is
                        // still cached at this point.
                        SoundManager.createPlayer(1, "/sounds/menu/ok.amr");
                        SoundManager.play(1);
                        getDisplay().setCurrent(get_mainMenu().getSvgCanvas());
                        break;
                }
            }
        } else if (displayable == help4) {
            if (command == SVGMenu.SELECT_COMMAND) {
                // help4 elements are next, back, menu: 0 goes to help5, 1 to help3, 2 to the main
                // menu.
                switch (get_help4().getSelectedIndex()) {
                    case 0:
                         SoundManager.createPlayer(1, "/sounds/menu/ok.amr");
                        SoundManager.play(1);
                        getDisplay().setCurrent(get_help5().getSvgCanvas());
                        break;
                    case 1:
                         SoundManager.createPlayer(1, "/sounds/menu/ok.amr");
                        SoundManager.play(1);
                        getDisplay().setCurrent(get_help3().getSvgCanvas());
                        break;
                    case 2:
                         SoundManager.createPlayer(1, "/sounds/menu/ok.amr");
                        SoundManager.play(1);
                        getDisplay().setCurrent(get_mainMenu().getSvgCanvas());
                        break;
                }
            }
        } else if (displayable == help2) {
            if (command == SVGMenu.SELECT_COMMAND) {
                // help2: 0 goes forward to help3, 1 back to help1, 2 to the main menu.
                switch (get_help2().getSelectedIndex()) {
                    case 0:
                         SoundManager.createPlayer(1, "/sounds/menu/ok.amr");
                        SoundManager.play(1);
                        getDisplay().setCurrent(get_help3().getSvgCanvas());
                        break;
                    case 1:
                         SoundManager.createPlayer(1, "/sounds/menu/ok.amr");
                        SoundManager.play(1);
                        getDisplay().setCurrent(get_help1().getSvgCanvas());
                        break;
                    case 2:
                         SoundManager.createPlayer(1, "/sounds/menu/ok.amr");
                        SoundManager.play(1);
                        getDisplay().setCurrent(get_mainMenu().getSvgCanvas());
                        break;
                }
            }
        } else if (displayable == help1) {
            if (command == SVGMenu.SELECT_COMMAND) {
                // help1 elements are next, menu, back. Being the first page, both index 1 and
                // index 2 lead to the main menu.
                switch (get_help1().getSelectedIndex()) {
                    case 0:
                         SoundManager.createPlayer(1, "/sounds/menu/ok.amr");
                        SoundManager.play(1);
                        getDisplay().setCurrent(get_help2().getSvgCanvas());
                        break;
                    case 1:
                         SoundManager.createPlayer(1, "/sounds/menu/ok.amr");
                        SoundManager.play(1);
                        getDisplay().setCurrent(get_mainMenu().getSvgCanvas());
                        break;
                    case 2:
                         SoundManager.createPlayer(1, "/sounds/menu/ok.amr");
                        SoundManager.play(1);
                        getDisplay().setCurrent(get_mainMenu().getSvgCanvas());
                        break;
                }
            }
        } else if (displayable == help5) {
            if (command == SVGMenu.SELECT_COMMAND) {
                // help5: 0 goes forward to help6, 1 back to help4, 2 to the main menu.
                switch (get_help5().getSelectedIndex()) {
                    case 0:
                         SoundManager.createPlayer(1, "/sounds/menu/ok.amr");
                        SoundManager.play(1);
                        getDisplay().setCurrent(get_help6().getSvgCanvas());
                        break;
                    case 1:
                         SoundManager.createPlayer(1, "/sounds/menu/ok.amr");
                        SoundManager.play(1);
                        getDisplay().setCurrent(get_help4().getSvgCanvas());
                        break;
                    case 2:
                         SoundManager.createPlayer(1, "/sounds/menu/ok.amr");
                        SoundManager.play(1);
                        getDisplay().setCurrent(get_mainMenu().getSvgCanvas());
                        break;
                }
            }
        } else if (displayable == help3) {
            if (command == SVGMenu.SELECT_COMMAND) {
                // help3: 0 goes forward to help4, 1 back to help2, 2 to the main menu.
                switch (get_help3().getSelectedIndex()) {
                    case 0:
                         SoundManager.createPlayer(1, "/sounds/menu/ok.amr");
                        SoundManager.play(1);
                        getDisplay().setCurrent(get_help4().getSvgCanvas());
                        break;
                    case 1:
                         SoundManager.createPlayer(1, "/sounds/menu/ok.amr");
                        SoundManager.play(1);
                        getDisplay().setCurrent(get_help2().getSvgCanvas());
                        break;
                    case 2:
                         SoundManager.createPlayer(1, "/sounds/menu/ok.amr");
                        SoundManager.play(1);
                        getDisplay().setCurrent(get_mainMenu().getSvgCanvas());
                        break;
                }
            }
        } else if (displayable == help6) {
            if (command == SVGMenu.SELECT_COMMAND) {
                // help6 is the last page, so its next element (index 0) wraps to the main menu; 1
                // goes back to help5.
                switch (get_help6().getSelectedIndex()) {
                    case 0:
                         SoundManager.createPlayer(1, "/sounds/menu/ok.amr");
                        SoundManager.play(1);
                        getDisplay().setCurrent(get_mainMenu().getSvgCanvas());
                        break;
                    case 1:
                         SoundManager.createPlayer(1, "/sounds/menu/ok.amr");
                        SoundManager.play(1);
                        getDisplay().setCurrent(get_help5().getSvgCanvas());
                        break;
                    case 2:
                         SoundManager.createPlayer(1, "/sounds/menu/ok.amr");
                        SoundManager.play(1);
                        getDisplay().setCurrent(get_mainMenu().getSvgCanvas());
                        break;
                }
            }
        }
            // A final collection request after any screen change.
            System.gc();
    }

    /**
     * Shows the intro splash screen and plays the intro video on it.
     */
    private void initialize() {
        
        // The splash is made current before the player is built, so the video can be drawn onto a
        // screen that is already shown.
        getDisplay().setCurrent(get_intro());
        try { 
            InputStream is = getClass().getResourceAsStream("/videos/intro.3gp");
            // Realize and prefetch must come before getControl, because an unrealized player
            // offers no controls.
            videoPlayer = Manager.createPlayer(is, "video/3gpp");
            videoPlayer.realize(); 
            videoPlayer.prefetch();
            video = (VideoControl) videoPlayer.getControl("VideoControl"); 
            if (video == null) {
                // A missing control goes through the same alert path as other failures;
                // videoPlayer stays set, so dismissing the splash still releases it.
                throw new Exception("Video control not supported!"); 
            }
            // Direct video mode draws the frames onto the splash screen itself.
            video.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, intro);
            video.setVisible(true);
            videoPlayer.start();
        
        } 
        catch (Exception e) {
            // On any failure the alert is shown over the splash, and the splash can still be
            // dismissed to reach the menu.
            alertError(e.toString());  
        }       
    }

    /**
     * Shows an error alert unless an alert is already displayed.
     */
    public void alertError(String message) {
        // The alert uses the platform error type and has no image.
        Alert alert = new Alert("Error", message, null, AlertType.ERROR);
        Display display = Display.getDisplay(this);
        Displayable current = display.getCurrent();
        // An error raised while another alert is showing is dropped rather than replacing it. The
        // two-argument setCurrent returns to the previous screen once the alert closes.
        if (!(current instanceof Alert))
            display.setCurrent(alert, current);
    }

    /**
     * Returns a Display object used by the application.
     * @return the displayable object
     */
    public Display getDisplay() {
        return Display.getDisplay(this);
    }

    /**
     * Exits this MIDlet application.
     */
    public void exitMIDlet() {
        // Clears the current screen, lets destroyApp stop any running game, then tells the
        // platform the MIDlet has ended.
        getDisplay().setCurrent(null);
        destroyApp(true);
        notifyDestroyed();
    }

    /**
     * Game canvas, created on demand by get_Game and cleared before each solo start.
     */
    private JunoGameCanvas Game;
    /**
     * Splash screen; it is never cleared, so a dismissal arriving after the splash can still match
     * it.
     */
    private SplashScreen intro;
    private SVGMenu mainMenu;
    /**
     * Each svgImage field caches one parsed SVG file; help pages 1 to 6 use svgImage3 and
     * svgImage5 to svgImage9 in that order.
     */
    private SVGImage svgImage1;
    private SVGMenu credits;
    private SVGImage svgImage2;
    private SVGMenu multi;
    private SVGImage svgImage4;
    /**
     * Connection wait canvas, cleared and rebuilt for each create or join.
     */
    private ConnectionWaitCanvas Connection;
    private SVGImage svgImage3;
    private SVGMenu help1;
    private SVGMenu help2;
    private SVGMenu help3;
    private SVGMenu help4;
    private SVGMenu help5;
    private SVGMenu help6;
    private SVGImage svgImage5;
    private SVGImage svgImage6;
    private SVGImage svgImage7;
    private SVGImage svgImage8;
    private SVGImage svgImage9;


    /**
     * Lazily builds the game canvas in full-screen mode; the same instance is returned until the
     * field is cleared.
     */
    public JunoGameCanvas get_Game() {
        if (Game == null) {
            Game = new JunoGameCanvas();
            Game.setFullScreenMode(true);
        }
        return Game;
    }

    /**
     * Returns an initiliazed instance of intro component.
     * @return the initialized component instance
     */
    public SplashScreen get_intro() {
        if (intro == null) {
            intro = new SplashScreen(getDisplay());
            intro.setCommandListener(this);
            intro.setFullScreenMode(true);
            // The splash times out after 45000 ms, which is 45 seconds.
            intro.setTimeout(45000);
        }

        return intro;
    }

    /**
     * Returns an initiliazed instance of mainMenu component.
     * @return the initialized component instance
     */
    public SVGMenu get_mainMenu() {
        if (mainMenu == null) {
            // Building the menu loads or reuses the main-menu SVG, so after the fields have been
            // cleared the image is parsed again.
            mainMenu = new SVGMenu(get_svgImage1(), getDisplay());
            mainMenu.setCommandListener(this);
            // The SVG animation is reset when the menu stops, so it starts from the beginning each
            // time the menu is shown again.
            mainMenu.setResetAnimationWhenStopped(true);
            // The order of these five elements sets the indices that commandAction switches on.
            mainMenu.addMenuElement("menuItem_x5F_0_x5F_solo");
            mainMenu.addMenuElement("menuItem_x5F_1_x5F_multi");
            mainMenu.addMenuElement("menuItem_x5F_3_x5F_help");
            mainMenu.addMenuElement("menuItem_x5F_4_x5F_credits");
            mainMenu.addMenuElement("menuItem_x5F_5_x5F_quit");
        }

        return mainMenu;
    }

    /**
     * Returns an initiliazed instance of svgImage1 component.
     * @return the initialized component instance
     */
    public SVGImage get_svgImage1() {
        if (svgImage1 == null) {
            try {
                // If loading throws IOException, the trace is printed, the field stays null, and
                // the next call tries to load the image again.
                svgImage1 = (SVGImage) SVGImage.createImage(JunoMidlet.class.getResourceAsStream("/svg/mainMenu.svg"), null);
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }

        return svgImage1;
    }

    /**
     * Returns an initiliazed instance of credits component.
     * @return the initialized component instance
     */
    public SVGMenu get_credits() {
        if (credits == null) {
            credits = new SVGMenu(get_svgImage2(), getDisplay());
            credits.setCommandListener(this);
            credits.setResetAnimationWhenStopped(true);
            // A single element, so the only index commandAction sees for credits is 0.
            credits.addMenuElement("menuItem_x5F_2_x5F_back");
        }

        return credits;
    }

    /**
     * Returns an initiliazed instance of svgImage2 component.
     * @return the initialized component instance
     */
    public SVGImage get_svgImage2() {
        if (svgImage2 == null) {
            try {
                svgImage2 = (SVGImage) SVGImage.createImage(JunoMidlet.class.getResourceAsStream("/svg/credits.svg"), null);
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }

        return svgImage2;
    }

    /**
     * Returns an initiliazed instance of multi component.
     * @return the initialized component instance
     */
    public SVGMenu get_multi() {
        if (multi == null) {
            multi = new SVGMenu(get_svgImage4(), getDisplay());
            multi.setCommandListener(this);
            multi.setResetAnimationWhenStopped(true);
            // Order gives create 0, join 1, back 2.
            multi.addMenuElement("menuItem_x5F_0_x5F_create");
            multi.addMenuElement("menuItem_x5F_1_x5F_join");
            multi.addMenuElement("menuItem_x5F_2_x5F_back");
        }

        return multi;
    }

    /**
     * Returns an initiliazed instance of svgImage4 component.
     * @return the initialized component instance
     */
    public SVGImage get_svgImage4() {
        if (svgImage4 == null) {
            try {
                svgImage4 = (SVGImage) SVGImage.createImage(JunoMidlet.class.getResourceAsStream("/svg/multiplay.svg"), null);
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }

        return svgImage4;
    }

    /**
     * Lazily builds the full-screen connection wait canvas; create and join clear the field first,
     * so each attempt gets a new one.
     */
    public ConnectionWaitCanvas get_Connection() {
        if (Connection == null) {
            Connection = new ConnectionWaitCanvas();
            Connection.setFullScreenMode(true);
        }
        return Connection;
    }

    /**
     * Returns an initiliazed instance of svgImage3 component.
     * @return the initialized component instance
     */
    public SVGImage get_svgImage3() {
        if (svgImage3 == null) {
            try {
                svgImage3 = (SVGImage) SVGImage.createImage(JunoMidlet.class.getResourceAsStream("/svg/help1.svg"), null);
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }

        return svgImage3;
    }

    /**
     * Returns an initiliazed instance of help1 component.
     * @return the initialized component instance
     */
    public SVGMenu get_help1() {
        if (help1 == null) {
            help1 = new SVGMenu(get_svgImage3(), getDisplay());
            help1.setCommandListener(this);
            // help1 puts menu before back; the later pages put back before menu, and commandAction
            // matches each page's order.
            help1.addMenuElement("menuItem_x5F_0_x5F_next");
            help1.addMenuElement("menuItem_x5F_1_x5F_menu");
            help1.addMenuElement("menuItem_x5F_2_x5F_back");
        }

        return help1;
    }

    /**
     * Returns an initiliazed instance of help2 component.
     * @return the initialized component instance
     */
    public SVGMenu get_help2() {
        if (help2 == null) {
            // help2 uses svgImage5; each later page uses the next image field, up to help6 with
            // svgImage9.
            help2 = new SVGMenu(get_svgImage5(), getDisplay());
            help2.setCommandListener(this);
            help2.addMenuElement("menuItem_x5F_0_x5F_next");
            help2.addMenuElement("menuItem_x5F_1_x5F_back");
            help2.addMenuElement("menuItem_x5F_2_x5F_menu");
        }

        return help2;
    }

    /**
     * Returns an initiliazed instance of help3 component.
     * @return the initialized component instance
     */
    public SVGMenu get_help3() {
        if (help3 == null) {
            help3 = new SVGMenu(get_svgImage6(), getDisplay());
            help3.setCommandListener(this);
            help3.addMenuElement("menuItem_x5F_0_x5F_next");
            help3.addMenuElement("menuItem_x5F_1_x5F_back");
            help3.addMenuElement("menuItem_x5F_2_x5F_menu");
        }

        return help3;
    }

    /**
     * Returns an initiliazed instance of help4 component.
     * @return the initialized component instance
     */
    public SVGMenu get_help4() {
        if (help4 == null) {
            help4 = new SVGMenu(get_svgImage7(), getDisplay());
            help4.setCommandListener(this);
            help4.addMenuElement("menuItem_x5F_0_x5F_next");
            help4.addMenuElement("menuItem_x5F_1_x5F_back");
            help4.addMenuElement("menuItem_x5F_2_x5F_menu");
        }

        return help4;
    }

    /**
     * Returns an initiliazed instance of help5 component.
     * @return the initialized component instance
     */
    public SVGMenu get_help5() {
        if (help5 == null) {
            help5 = new SVGMenu(get_svgImage8(), getDisplay());
            help5.setCommandListener(this);
            help5.addMenuElement("menuItem_x5F_0_x5F_next");
            help5.addMenuElement("menuItem_x5F_1_x5F_back");
            help5.addMenuElement("menuItem_x5F_2_x5F_menu");
        }

        return help5;
    }

    /**
     * Returns an initiliazed instance of help6 component.
     * @return the initialized component instance
     */
    public SVGMenu get_help6() {
        if (help6 == null) {
            help6 = new SVGMenu(get_svgImage9(), getDisplay());
            help6.setCommandListener(this);
            help6.addMenuElement("menuItem_x5F_0_x5F_next");
            help6.addMenuElement("menuItem_x5F_1_x5F_back");
            help6.addMenuElement("menuItem_x5F_2_x5F_menu");
        }

        return help6;
    }

    /**
     * Returns an initiliazed instance of svgImage5 component.
     * @return the initialized component instance
     */
    public SVGImage get_svgImage5() {
        if (svgImage5 == null) {
            try {
                svgImage5 = (SVGImage) SVGImage.createImage(JunoMidlet.class.getResourceAsStream("/svg/help2.svg"), null);
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }

        return svgImage5;
    }

    /**
     * Returns an initiliazed instance of svgImage6 component.
     * @return the initialized component instance
     */
    public SVGImage get_svgImage6() {
        if (svgImage6 == null) {
            try {
                svgImage6 = (SVGImage) SVGImage.createImage(JunoMidlet.class.getResourceAsStream("/svg/help3.svg"), null);
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }

        return svgImage6;
    }

    /**
     * Returns an initiliazed instance of svgImage7 component.
     * @return the initialized component instance
     */
    public SVGImage get_svgImage7() {
        if (svgImage7 == null) {
            try {
                svgImage7 = (SVGImage) SVGImage.createImage(JunoMidlet.class.getResourceAsStream("/svg/help4.svg"), null);
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }

        return svgImage7;
    }

    /**
     * Returns an initiliazed instance of svgImage8 component.
     * @return the initialized component instance
     */
    public SVGImage get_svgImage8() {
        if (svgImage8 == null) {
            try {
                svgImage8 = (SVGImage) SVGImage.createImage(JunoMidlet.class.getResourceAsStream("/svg/help5.svg"), null);
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }

        return svgImage8;
    }

    /**
     * Returns an initiliazed instance of svgImage9 component.
     * @return the initialized component instance
     */
    public SVGImage get_svgImage9() {
        if (svgImage9 == null) {
            try {
                svgImage9 = (SVGImage) SVGImage.createImage(JunoMidlet.class.getResourceAsStream("/svg/help6.svg"), null);
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }

        return svgImage9;
    }

    /**
     * Left empty because all setup happens in the constructor.
     */
    public void startApp() {
    }

    /**
     * Nothing is paused here; the game canvas and sound players keep whatever state they have.
     */
    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        // Stops the game only if a canvas currently exists; this is also reached through
        // exitMIDlet.
        if(Game != null)
            Game.stop();
    }




}
