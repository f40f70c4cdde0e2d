package unnamed;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import org.microemu.app.Headless;

/**
 * Boots the real MIDlet in MicroEmulator's Headless host inside the test's JVM (one boot per JVM:
 * surefire gives each test class its own) and drives it through GameMidlet's key handling.
 */
final class GameDriver {
    /**
     * Each key is a single bit, and press and hold hand exactly one of them to pressKey and
     * releaseKey.
     */
    static final int UP = 1, DOWN = 2, LEFT = 4, RIGHT = 8, FIRE = 16, OK = 32, BACK = 64;
    static final int KEY_0 = 262144, KEY_POUND = 524288, KEY_9 = 131072, KEY_3 = 2048, KEY_7 = 32768, KEY_STAR = 1048576;

    interface Condition {
        boolean holds();
    }

    private GameDriver() {
    }

    /** Starts DKIII, answers the music question with "no" and waits for the title menu. */
    static void bootToTitle() {
        bootToTitle(BACK);
    }

    /** Starts DKIII, answers the music question with OK (yes) or BACK (no) and waits for the title menu. */
    static void bootToTitle(int answer) {
        // The 320x240 device size is the frame that tap coordinates and TitleTest's pixel()
        // assume; "--rms memory" keeps the record store in memory for this JVM.
        Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "--resizableDevice", "320", "240",
                "com.dalsalix.game.dkiii.DKIII", "--propertiesjad", "DKIII.jad"});
        waitFor("the splash", new Condition() {
            public boolean holds() {
                return GameMidlet.getCurrentScreen() instanceof SplashScene && isIdle();
            }
        });
        frames(24); // the question comes after a second of the logo
        press(answer);
        waitForScreen(TitleMenuScreen.class);
        // frameDelay is private, so it is set by reflection once the instance exists; renaming the
        // field breaks the boot of every test class.
        try { // the tests run the frames at 64 a second, not the game's 16
            java.lang.reflect.Field delay = GameMidlet.class.getDeclaredField("frameDelay");
            delay.setAccessible(true);
            delay.setInt(GameMidlet.getInstance(), 15);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** On the title: leaves its "press A" line (once a run), moves the strip to item 0..6 and presses OK. */
    static void openTitleItem(final int item) {
        waitForScreen(TitleMenuScreen.class);
        waitFor("the title strip at item " + item, new Condition() {
            public boolean holds() {
                // showIntro is read with a null owner, so it is static. holds() presses one key
                // per poll, so waitFor's 20-second limit also bounds the stepping along the strip.
                if (((Boolean) field(null, TitleMenuScreen.class, "showIntro")).booleanValue()) {
                    press(FIRE); // taken once the line has shown
                } else if (((Integer) field(GameMidlet.getCurrentScreen(), TitleMenuScreen.class, "selectedIndex")).intValue() != item) {
                    press(RIGHT);
                } else {
                    return true;
                }
                return false;
            }
        });
        press(OK);
    }

    /** The hero-class and slot choosers: 0 top left, 1 below, 2 top right, 3 below. */
    static void moveTo(int face) {
        // This assumes the cursor starts at face 0: faces 2 and 3 need one RIGHT, and odd faces
        // need one DOWN.
        if (face >= 2) {
            press(RIGHT);
        }
        if ((face & 1) != 0) {
            press(DOWN);
        }
    }

    /** 继续游戏 from the title: the hero of that slot, into the scene that it loads. */
    static void continueGame(int slot, Class scene) {
        openTitleItem(1);
        waitForTop(LoadArchiveMenu.class);
        frames(10);
        moveTo(slot);
        press(OK);
        waitForScreen(scene);
    }

    /** Another screen takes the display (hideNotify), then the game gets it back (showNotify). */
    static void hideAndShow() {
        // Putting a Form in front replaces the game's Displayable; four frames on each side give
        // the game time to react to each change.
        Display display = Display.getDisplay(GameMidlet.getInstance());
        Displayable game = display.getCurrent();
        display.setCurrent(new Form("call"));
        frames(4);
        display.setCurrent(game);
        frames(4);
    }

    /** A private field of the game, read as it stands. */
    static Object field(Object owner, Class type, String name) {
        try {
            java.lang.reflect.Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A screen of the expected type can already be current while a next screen is pending or a
     * transition runs; keys sent then could land mid-switch.
     */
    static boolean isIdle() {
        return GameMidlet.getInstance() != null && GameMidlet.getNextScreen(GameMidlet.getInstance()) == null
                && GameMidlet.getScreen(GameMidlet.getInstance()) != null && !isSwitching();
    }

    private static boolean isSwitching() {
        return ((Boolean) field(GameMidlet.getInstance(), GameMidlet.class, "inTransition")).booleanValue();
    }

    static void waitForScreen(final Class type) {
        waitFor(type.getName(), new Condition() {
            public boolean holds() {
                return type.isInstance(GameMidlet.getCurrentScreen()) && isIdle();
            }
        });
    }

    /** The widget on top of the current scene: its newest dialog, else its newest child. */
    static Screen top() {
        BufferedScene scene = GameMidlet.getCurrentScreen();
        if (scene == null) {
            return null;
        }
        // Dialogs are checked before the scene's own children.
        if (!scene.getDialogs().hasNoChildren()) {
            return scene.getDialogs().lastChild();
        }
        return scene.hasNoChildren() ? null : scene.lastChild();
    }

    static void waitForTop(final Class type) {
        waitFor(type.getName() + " on top", new Condition() {
            public boolean holds() {
                return type.isInstance(top());
            }
        });
    }

    static void waitFor(String what, Condition condition) {
        // Polls one frame at a time and fails with the description after 20 seconds.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.holds()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            frames(1);
        }
    }

    /** Closes what stands on the scene: fire reads a dialogue on, the right soft key closes the rest. */
    static void closeAll() {
        // At most 20 presses, so a widget that never closes fails the assertNull instead of
        // hanging the test.
        for (int i = 0; i < 20 && top() != null; i++) {
            press(top() instanceof DialogBox ? FIRE : BACK);
        }
        assertNull(top());
    }

    /** Switches to the battle scene as the game enters it and waits until it has loaded. */
    static BattleScene enter(BufferedScene scene) {
        GameMidlet.switchScreen(scene);
        waitForScreen(scene.getClass());
        // Only valid for BattleScene subclasses; any other scene throws ClassCastException here.
        return (BattleScene) GameMidlet.getCurrentScreen();
    }

    /** Walks the hero with the arrow keys until he stands at x, z. */
    static void walkTo(BattleScene scene, int x, int z) {
        BattleUnit hero = scene.getHero();
        // The hero counts as arrived within 4 units on each axis. X is fixed before z. After 60
        // steps the walk stops short without failing.
        for (int n = 0; n < 60 && (Math.abs(hero.getPosX() - x) > 4 || Math.abs(hero.getPosZ() - z) > 4); n++) {
            int dx = x - hero.getPosX(), dz = z - hero.getPosZ();
            if (Math.abs(dx) > 4) {
                // Holds for |dx|/6 frames and at least 1: dx = 30 holds RIGHT for 5 frames.
                hold(dx > 0 ? RIGHT : LEFT, Math.max(1, Math.abs(dx) / 6));
            } else {
                hold(dz > 0 ? DOWN : UP, Math.max(1, Math.abs(dz) / 4));
            }
        }
    }

    /** A key pressed and released as a player does it. */
    static void press(int key) {
        // One press spans 6 frames: 2 held, 2 after release inside hold, then 2 more.
        hold(key, 2);
        frames(2);
    }

    /** A key held for some frames. */
    static void hold(int key, int count) {
        GameMidlet.getInstance().pressKey(key);
        frames(count);
        GameMidlet.getInstance().releaseKey(key);
        frames(2);
    }

    /** A tap at x, y of the drawn screen: DKIII moves what the pointer hands in 24 pixels down. */
    static void tap(int x, int y) {
        // Every tap hands in y less 24: tap(160, 212) reaches the game as (160, 188).
        GameMidlet.getInstance().onPointerPressed(x, y - 24);
        GameMidlet.getInstance().onPointerReleased(x, y - 24);
        frames(2);
    }

    /** Picks the entry of the ChoiceMenu on top, as a player moves down to it and presses fire. */
    static void choose(String label) {
        final ChoiceMenu menu = (ChoiceMenu) top();
        waitFor("the menu", new Condition() {
            public boolean holds() {
                return menu.isSettled();
            }
        });
        // Tries at most 9 DOWN presses; if the label never comes up, fire still picks the entry
        // under the cursor.
        for (int i = 0; i < 9 && !label.equals(menu.getSelectedItem()); i++) {
            press(DOWN);
        }
        press(FIRE);
        frames(8);
    }

    /** The text of the MessageBox or DialogBox on top. */
    static String text() {
        Screen box = top();
        // Anything on top that is not a MessageBox is read as a DialogBox.
        Object textBox = box instanceof MessageBox ? field(box, MessageBox.class, "messageText")
                : field(box, DialogBox.class, "textBox");
        return (String) field(textBox, TextBox.class, "text");
    }

    static void frames(int count) {
        // Waits for the game's frame counter to advance, giving up silently after 5 s plus 200 ms
        // a frame (frames(24) waits at most 9.8 s).
        int until = GameMidlet.frameCount + count;
        long end = System.currentTimeMillis() + 5000L + count * 200L;
        while (GameMidlet.frameCount < until && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
