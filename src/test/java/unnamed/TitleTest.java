/*
 * Drives the title strip and the pause menu by keys and taps on a single booted game. The tests
 * run in name order because each one leaves state for the next: a starts from the boot's "no" to
 * music, c replaces the title scene, and d leaves the game, so e boots again before it quits.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.GameDriver.*;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

/** The title strip's items and the pause menu, driven by keys (the last tests leave the game). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TitleTest {
    @BeforeClass
    public static void boot() {
        bootToTitle();
    }

    @Test
    public void a_settingsSwitchTheMusicAndSetItsVolumeWhileItPlays() {
        openTitleItem(3);
        waitForTop(SoundSettingsScreen.class);
        assertFalse(MusicManager.isEnabled()); // "no" on the splash
        press(DOWN);
        press(RIGHT);
        // With music off, RIGHT on the volume row leaves the volume at 75; once music is on, the
        // same press raises it one step, to 85.
        assertEquals("no volume without music", 75, MusicManager.getVolume());
        press(UP);
        press(RIGHT);
        assertTrue(MusicManager.isEnabled());
        frames(4); // the title's track starts
        press(DOWN);
        press(RIGHT);
        assertEquals(85, MusicManager.getVolume());
        press(UP);
        press(LEFT);
        assertFalse(MusicManager.isEnabled());
        press(BACK);
        assertNull(top());
    }

    @Test
    public void b_helpTurnsItsPagesAndAboutShowsThenBothClose() {
        openTitleItem(4);
        waitForTop(HelpScreen.class);
        Screen help = top();
        press(LEFT);
        // LEFT on the first page stays at 0, and four RIGHT presses end on page 3.
        assertEquals(0, field(help, HelpScreen.class, "currentPage"));
        for (int i = 0; i < 4; i++) {
            press(RIGHT);
        }
        assertEquals(3, field(help, HelpScreen.class, "currentPage"));
        press(BACK);
        assertNull(top());
        openTitleItem(5);
        waitForTop(AboutScreen.class);
        press(BACK);
        assertNull(top());
    }

    @Test
    public void bb_tapsOnTheStripStepToTheNextItemAndOpenTheShownOne() {
        // Opening and closing item 3 gets past the intro line and leaves the strip on 3, so the
        // arrow tap below moves it to 4.
        openTitleItem(3);
        press(BACK);
        tap(220, 212); // the right arrow
        assertEquals(4, field(GameMidlet.getCurrentScreen(), TitleMenuScreen.class, "selectedIndex"));
        tap(160, 212); // the item
        waitForTop(HelpScreen.class);
        press(BACK);
    }

    @Test
    public void c_hidingTheGameShowsThePauseMenuWhichResumesOrGoesBackToTheTitle() {
        BufferedScene title = GameMidlet.getCurrentScreen();
        int selected = ((Integer) field(title, TitleMenuScreen.class, "selectedIndex")).intValue();
        hideAndShow();
        press(RIGHT); // the pause menu has the keys
        assertEquals(selected, field(title, TitleMenuScreen.class, "selectedIndex"));
        // pixel() samples a point near the top centre: it is black while the pause menu covers the
        // title, and not black once the title is drawn again.
        assertEquals("the pause menu is drawn", 0, pixel() & 0xFFFFFF);
        tap(160, 212); // on the title's item, under the pause menu
        // The pause menu takes the tap, so nothing opens on the title underneath.
        assertNull(top());
        press(OK); // 继续游戏
        assertTrue("the title is drawn", (pixel() & 0xFFFFFF) != 0);
        press(RIGHT);
        assertFalse(((Integer) field(title, TitleMenuScreen.class, "selectedIndex")).intValue() == selected);
        hideAndShow();
        press(DOWN);
        press(DOWN);
        press(OK); // 返回主菜单
        press(OK); // 是否确定返回主菜单
        waitForScreen(TitleMenuScreen.class);
        assertNotSame(title, GameMidlet.getCurrentScreen());
    }

    @Test
    public void d_moreGamesLeavesTheGameForTheJadsGameCenterPage() {
        // A one-element array lets the anonymous listener hand the emulator's message text back to
        // the test thread.
        final String[] asked = new String[1];
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable e) {
                asked[0] = text;
            }
        });
        String url = GameMidlet.getInstance().getAppProperty("GameCenterUrl");
        assertTrue(url.startsWith("http://localhost/"));
        openTitleItem(2);
        waitForTop(ExitNotice.class);
        press(OK);
        // The page request shows up as an emulator message whose text ends with the JAD's
        // GameCenterUrl.
        waitFor("the page request", new Condition() {
            public boolean holds() {
                return asked[0] != null;
            }
        });
        assertTrue(asked[0], asked[0].endsWith(": " + url));
    }

    @Test
    public void e_quitAsksThenShowsTheAdvertAndEnds() {
        bootToTitle(); // the last test left the game
        final GameMidlet game = GameMidlet.getInstance();
        openTitleItem(6);
        waitForTop(ConfirmScreen.class);
        press(OK);
        waitForTop(AdScreen.class);
        press(BACK);
        // BACK on the advert ends the game; the wait passes once the emulator's current MIDlet is
        // no longer the instance taken before quitting.
        waitFor("the end of the game", new Condition() {
            public boolean holds() {
                return org.microemu.MIDletBridge.getCurrentMIDlet() != game;
            }
        });
    }

    /**
     * Paints one frame into an offscreen 320x240 image and returns the ARGB value at (160, 4);
     * callers mask off the alpha byte before comparing.
     */
    private static int pixel() {
        Image frame = Image.createImage(320, 240);
        GameMidlet.getInstance().paint(new Painter(frame.getGraphics()));
        int[] argb = new int[1];
        frame.getRGB(argb, 0, 1, 160, 4, 1, 1);
        return argb[0];
    }
}
