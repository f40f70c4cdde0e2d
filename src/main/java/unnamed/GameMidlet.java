/*
 * A MIDlet base that owns the game thread, the canvas, and the current and next screens. On its
 * first call, startApp shows the canvas and starts run. run calls onInit, then each frame ticks
 * the pause screen, the transition screen, or the current screen, which first receives the key
 * bits buffered since the last frame; it then repaints synchronously and yields until frameDelay
 * has passed. Key events arrive through the synchronized pressKey and releaseKey, which fill
 * bitmasks that run copies and clears under the same lock. switchScreen only records the next
 * screen and starts a transition. The static accessors let package code swap screens and drive the
 * transition timer and flag.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public abstract class GameMidlet extends MIDlet implements Runnable {
    public static boolean debugMode = false;
    /**
     * Assigned in the constructor. Every static accessor dereferences it, so they need a
     * constructed subclass first.
     */
    private static GameMidlet instance;
    /**
     * When false, pause() stops the music and sets paused but shows no pause menu.
     */
    public static boolean pauseMenuEnabled = true;
    /**
     * Incremented once per loop pass, including paused passes. ScrollableList uses it to time its
     * arrow animation.
     */
    public static int frameCount = 0;
    /**
     * Milliseconds per frame: 50 until setFps sets 1000 / 16, which is 62.
     */
    private int frameDelay;
    private int targetFps;
    private int screenWidth;
    private int screenHeight;
    private GameCanvas canvas;
    private boolean started;
    private boolean paused;
    private boolean pauseMenuShown;
    private boolean destroyed;
    private boolean inTransition;
    private BufferedScene currentScreen;
    private BufferedScene nextScreen;
    private InputListener transitionScreen;
    private InputListener pauseScreen;
    private int transitionTimer;
    /**
     * A level state: a bit stays set from pressKey until releaseKey or clearHeldKey.
     */
    private int heldKeys;
    /**
     * Edge bits gathered between frames. run delivers them once each, then clears them.
     */
    private int pressedKeys;
    private int releasedKeys;
    /**
     * Starts at -1. run passes it to MusicManager.play every frame while no pause menu is shown.
     */
    private int musicTrack;
    private static final byte[] PNG_SIGNATURE = new byte[]{-119, 80, 78, 71, 13, 10, 26, 10};
    private AssetPack assets;

    public static final GameMidlet getInstance() {
        return instance;
    }

    protected GameMidlet() {
        this.frameDelay = 50;
        this.musicTrack = -1;
        // Assigned before the other objects are built, so getInstance already returns this object
        // during the rest of the constructor.
        instance = this;
        new Bootstrap();
        Display.getDisplay(this);
        this.canvas = new GameCanvas();
        this.transitionScreen = new ScreenTransition();
        // createPauseScreen runs from this constructor, so a subclass override runs before that
        // subclass's own field initializers.
        this.pauseScreen = createPauseScreen();
    }

    public final void run() {
        try {
            this.onInit();
            System.currentTimeMillis();
            while (!this.destroyed) {
                frameCount++;
                long frameStart = System.currentTimeMillis();
                frame:
                {
                    try {
                        // A paused pass skips all work, but frameCount still advances and the
                        // frame wait still applies.
                        if (this.paused) {
                            break frame;
                        }
                        if (!this.pauseMenuShown) {
                            MusicManager.play(this.musicTrack);
                        }
                        // Priority is pause menu, then transition, then the current screen. Only
                        // the last receives buffered keys and update().
                        if (this.pauseMenuShown) {
                            this.pauseScreen.onTick();
                        } else if (this.inTransition) {
                            this.transitionScreen.onTick();
                        } else {
                            final int pressedKeys;
                            final int releasedKeys;
                            // Copying and clearing under the lock shared with pressKey and
                            // releaseKey means bits set during delivery go to the next frame
                            // instead of being lost.
                            synchronized (this) {
                                pressedKeys = this.pressedKeys;
                                releasedKeys = this.releasedKeys;
                                this.pressedKeys = 0;
                                this.releasedKeys = 0;
                            }
                            if (this.currentScreen != null) {
                                // deliver the key bits collected since the last frame
                                final int[] flagBits = Environment.flagBits;
                                final int length = flagBits.length;
                                int i = 0;
                                // Each bit in Environment.flagBits order gets its pressed, then
                                // released, then held dispatch. heldKeys is read here without the
                                // lock.
                                while (i < length) {
                                    final int keyBit = flagBits[i];
                                    if (pressedKeys != 0 && (pressedKeys & keyBit) != 0x0) {
                                        this.currentScreen.dispatchKeyPressed(keyBit);
                                    }
                                    if (releasedKeys != 0 && (releasedKeys & keyBit) != 0x0) {
                                        this.currentScreen.dispatchKeyReleased(keyBit);
                                    }
                                    if (this.heldKeys != 0 && (this.heldKeys & keyBit) != 0x0) {
                                        this.currentScreen.dispatchKeyHeld(keyBit);
                                    }
                                    ++i;
                                }
                                this.currentScreen.update();
                            }
                        }
                        // serviceRepaints makes the canvas paint finish before the frame wait
                        // starts.
                        this.canvas.repaint();
                        this.canvas.serviceRepaints();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // Busy wait with yields. With a 62 ms delay and a 20 ms frame it waits about 42
                // ms; a frame longer than the delay starts the next one at once.
                while (System.currentTimeMillis() - frameStart < this.frameDelay) {
                    Thread.yield();
                }
            }
            this.onDestroy();
            this.notifyDestroyed();
        } catch (Exception ex) {
            if (Display.getDisplay(GameMidlet.instance).getCurrent() == GameMidlet.instance.canvas) {
                final Form form = new Form("RunError");
                form.append(String.valueOf(ex.getMessage()));
                Display.getDisplay(GameMidlet.instance).setCurrent(form);
            }
        }
    }

    public static final Image loadImage(final String name) {
        // Reads the whole resource byte by byte. If any of the first PNG_SIGNATURE.length bytes
        // differ, every byte is flipped before decoding. A missing resource, data shorter than the
        // signature, or an undecodable image is caught, and the method returns null.
        try {
            final DataInputStream dis = new DataInputStream(GameMidlet.class.getResourceAsStream(name));
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            int n;
            while ((n = dis.read()) != -1) {
                byteArrayOutputStream.write(n);
            }
            dis.close();
            final byte[] byteArray = byteArrayOutputStream.toByteArray();
            int i = 0;
            int inverted = 0;
            while (i < GameMidlet.PNG_SIGNATURE.length) {
                if (byteArray[i] != GameMidlet.PNG_SIGNATURE[i]) {
                    inverted = 1;
                }
                ++i;
            }
            // images without the PNG signature are stored with every byte inverted
            if (inverted != 0) {
                int k = 0;
                while (k < byteArray.length) {
                    // Bitwise NOT of each byte, so 0 becomes -1 and -1 becomes 0. Applying it
                    // twice restores the data.
                    byteArray[k] = (byte) ~byteArray[k];
                    ++k;
                }
            }
            final Image image = Image.createImage(byteArray, 0, byteArray.length);
            System.out.println(new StringBuffer().append(">>>>create Image Completed...").append(name).toString());
            return image;
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println(new StringBuffer().append(">>>>create Image Error...").append(name).toString());
            return null;
        }
    }

    // the requested rate is ignored; the game always runs at 16 fps
    public static final void setFps(final int requestedFps) {
        // 1000 / 16 truncates to 62 ms, so the real rate is a little above 16 fps.
        final int fps = Math.max(1, 16);
        GameMidlet.instance.targetFps = fps;
        GameMidlet.instance.frameDelay = 1000 / fps;
    }

    public static final int getFps() {
        return GameMidlet.instance.targetFps;
    }

    public static final BufferedScene getCurrentScreen() {
        return GameMidlet.instance.currentScreen;
    }

    public final void resume() {
        // Clears only the pause menu. paused stays set until unpause or startApp.
        this.pauseMenuShown = false;
    }

    public static final void switchScreen(final BufferedScene nextScreen) {
        // Ignored while a transition is already running or when the argument is null. The timer
        // restarts at 0.
        if (!GameMidlet.instance.inTransition && nextScreen != null) {
            GameMidlet.instance.nextScreen = nextScreen;
            GameMidlet.instance.inTransition = true;
            GameMidlet.instance.transitionTimer = 0;
        }
    }

    public final void setMusicTrack(int track) {
        this.musicTrack = track;
    }


    protected void onInit() {
    }

    public final void requestExit() {
        // Has no effect before startApp. Afterwards the loop ends, then calls onDestroy and
        // notifyDestroyed.
        if (this.started) {
            this.destroyed = true;
        }
    }

    protected final void startApp() {
        // Later calls, such as after pauseApp, only clear paused. The first call shows the canvas
        // and starts the single loop thread.
        if (this.started) {
            this.paused = false;
            return;
        }
        this.started = true;
        Display.getDisplay(this).setCurrent(this.canvas);
        new Thread(this).start();

    }

    protected final void pauseApp() {
        if (this.started) {
            this.pause();
        }
    }

    protected final void destroyApp(boolean unconditional) {
        // The loop also calls onDestroy when it sees destroyed, so onDestroy can run both here and
        // at the end of run.
        this.destroyed = true;
        this.onDestroy();
    }

    public void onStart() {
    }

    public abstract boolean isLeftSoftKey(final int keyCode);

    public abstract boolean isRightSoftKey(final int keyCode);

    public static final int getScreenWidth() {
        // Falls back to 320 until the width is set to a non-zero value. getScreenHeight falls back
        // to 240 the same way.
        if (GameMidlet.instance.screenWidth == 0) {
            return 320;
        }
        return GameMidlet.instance.screenWidth;
    }

    public static final int getScreenHeight() {
        if (GameMidlet.instance.screenHeight == 0) {
            return 240;
        }
        return GameMidlet.instance.screenHeight;
    }

    public final void pause() {
        // Music stops at once. While paused the loop does nothing. After unpause, a shown pause
        // menu keeps ticking until resume clears it.
        MusicManager.stop();
        this.paused = true;
        if (GameMidlet.pauseMenuEnabled) {
            this.pauseMenuShown = true;
        }
    }

    public void onDestroy() {
    }

    public final void unpause() {
        this.paused = false;
    }

    protected final synchronized void pressKey(final int key) {
        // The held bit is set in every case. While the menu is shown, the key goes straight to the
        // pause screen on the calling thread and is not buffered. During a transition it is
        // dropped from pressedKeys.
        this.heldKeys |= key;
        if (this.pauseMenuShown) {
            if (this.pauseScreen != null) {
                this.pauseScreen.onKeyPressed(key);
                return;
            }
        } else if (!this.inTransition) {
            this.pressedKeys |= key;
        }
    }

    protected final synchronized void releaseKey(final int key) {
        // The held bit is cleared first, whatever state the game is in.
        this.clearHeldKey(key);
        if (this.pauseMenuShown) {
            if (this.pauseScreen != null) {
                return;
            }
        } else if (!this.inTransition) {
            this.releasedKeys |= key;
        }
    }

    protected void onPointerPressed(final int x, final int y) {
        // Only presses are routed to the pause screen. Releases and drags skip the menu check and
        // just follow the transition and null checks.
        if (this.pauseMenuShown && this.pauseScreen != null) {
            this.pauseScreen.onPointerPressed(x, y);
            return;
        }
        if (!this.inTransition && this.currentScreen != null) {
            this.currentScreen.dispatchPointerPressed(x, y);
        }
    }

    protected void onPointerReleased(final int x, final int y) {
        if (!this.inTransition && this.currentScreen != null) {
            this.currentScreen.dispatchPointerReleased(x, y);
        }
    }

    protected void onPointerDragged(final int x, final int y) {
        if (!this.inTransition && this.currentScreen != null) {
            this.currentScreen.dispatchPointerDragged(x, y);
        }
    }

    public final synchronized void clearHeldKey(final int key) {
        this.heldKeys &= ~key;
    }

    protected final void paint(final Painter painter) {
        // The pause screen paints alone. Otherwise the current screen runs renderShaken before
        // renderTo draws it.
        if (this.pauseMenuShown) {
            this.pauseScreen.onPaint(painter);
            return;
        }
        if (this.inTransition) {
            this.transitionScreen.onPaint(painter);
        } else if (this.currentScreen != null) {
            this.currentScreen.renderShaken();
            this.currentScreen.renderTo(painter);
        }
    }

    protected InputListener createPauseScreen() {
        // The default pause screen is an EmptyScreen, and subclasses may override it.
        return new EmptyScreen();
    }

    public static final void initAssets() {
        instance.assets = new AssetPack();
        System.out.println("");
    }

    static final void setScreenWidth(final GameMidlet game, final int width) {
        game.screenWidth = width;
    }

    static final void setScreenHeight(final GameMidlet game, final int height) {
        game.screenHeight = height;
    }

    static final BufferedScene getScreen(final GameMidlet game) {
        return game.currentScreen;
    }

    static final void setScreen(final GameMidlet game, final BufferedScene screen) {
        game.currentScreen = screen;
    }

    static final BufferedScene getNextScreen(final GameMidlet game) {
        return game.nextScreen;
    }

    static final void setNextScreen(final GameMidlet game, final BufferedScene screen) {
        game.nextScreen = screen;
    }

    static final int getTimer(final GameMidlet game) {
        return game.transitionTimer;
    }

    static final int advanceTimer(final GameMidlet game) {
        // Post-increment: returns the timer value from before the step.
        return game.transitionTimer++;
    }

    static final void setTimer(final GameMidlet game, final int timer) {
        game.transitionTimer = timer;
    }

    static final void setTransitionActive(final GameMidlet game, final boolean active) {
        game.inTransition = active;
    }
}
