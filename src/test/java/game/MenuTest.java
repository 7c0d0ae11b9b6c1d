package game;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.netbeans.microedition.lcdui.SplashScreen;
import org.netbeans.microedition.svg.SVGMenu;

/** One phone for the class: the intro comes first (the methods run in name order). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {

    private final JunoMidlet m() {
        return JunoMidlet.midlet;
    }

    @Test
    public void dismissingTheIntroShowsTheMainMenu() throws Exception {
        Phone.start();
        assertTrue(Phone.current() instanceof SplashScreen);
        assertSame(m().get_mainMenu(), Phone.mainMenu().getSvgCanvas());
    }

    @Test
    public void mainMenuLeadsToCreditsAndMultiAndBack() throws Exception {
        Phone.choose(Phone.mainMenu(), 3);
        Phone.choose(m().get_credits(), 0);
        Phone.choose(m().get_mainMenu(), 1);
        Phone.choose(m().get_multi(), 2);
        Phone.waitFor(() -> Phone.current() == m().get_mainMenu());
    }

    @Test
    public void helpPagesLeadWhereCommandActionSays() throws Exception {
        Phone.choose(Phone.mainMenu(), 2);
        SVGMenu[] help = { m().get_help1(), m().get_help2(), m().get_help3(), m().get_help4(),
                           m().get_help5(), m().get_help6() };
        // next, from page 1 to page 6; next on page 6 leads to the main menu
        for (int i = 0; i < 5; i++)
            Phone.choose(help[i], 0);
        Phone.choose(help[5], 0);
        Phone.choose(m().get_mainMenu(), 2);
        for (int i = 0; i < 5; i++)
            Phone.choose(help[i], 0);
        // back, from page 6 to page 1 (pages 2 to 6 list next, back, menu)
        for (int i = 5; i > 0; i--)
            Phone.choose(help[i], 1);
        // page 1 lists next, menu, back: both lead to the main menu
        Phone.choose(help[0], 1);
        Phone.choose(m().get_mainMenu(), 2);
        Phone.choose(help[0], 2);
        Phone.choose(m().get_mainMenu(), 2);
        Phone.choose(help[0], 0);
        Phone.choose(help[1], 2);
        Phone.waitFor(() -> Phone.current() == m().get_mainMenu());
    }
}
