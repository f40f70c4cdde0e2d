/*
 * Swaps the current screen for the next one in steps: it fades a black overlay in over the old
 * screen, disposes it, loads the next screen one step per tick while showing a loading text,
 * installs it, then either calls its begin while it stays ready or fades the overlay out and ends.
 * onTick advances the state and onPaint draws what each state shows; input is never consumed.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ScreenTransition implements InputListener {


    /**
     * -1 starts, 0 fades in over the old screen, 1 loads the next, 2 fades the overlay out, 3
     * calls begin while the screen is ready.
     */
    private byte state;
    /**
     * One strip of screen width by 16 rows, tiled down the screen in onPaint; only the alpha byte
     * is rewritten and new int arrays start at zero, so the overlay is black.
     */
    private int[] pixels;
    private int alpha;

    public ScreenTransition() {
        state = -1;
        alpha = 0;
    }

    public final void onTick() {
        try {
            switch (state) {
                case -1:
                // With no current screen there is nothing to fade, so loading starts behind a
                // fully opaque overlay.
                if (pixels == null) pixels = new int[GameMidlet.getScreenWidth() << 4];
                if (GameMidlet.getScreen(GameMidlet.getInstance()) == null) {
                    state = 1;
                    alpha = 255;
                } else {
                    state = 0;
                    alpha = 0;
                }
                break;
                case 0:
                // Alpha climbs 32 per tick and is capped at 255, so the fade takes 8 ticks: 32, 64
                // and so on to 224, then 255.
                alpha = Math.min(0xff, alpha + 32);
                if (alpha == 0xff) {
                    // The old screen is hidden, disposed, closed and told it left, in that order,
                    // before the slot is cleared; the image cache is then emptied and gc requested
                    // before loading begins.
                    GameMidlet.getScreen(GameMidlet.getInstance()).setVisible(false);
                    GameMidlet.getScreen(GameMidlet.getInstance()).dispose();
                    GameMidlet.getScreen(GameMidlet.getInstance()).close();
                    GameMidlet.getScreen(GameMidlet.getInstance()).onLeave();
                    GameMidlet.setScreen(GameMidlet.getInstance(), null);

                    ResourceManager.clearImageCache();
                    java.lang.System.gc();
                } else {
                    for (int i = 0; i < pixels.length; i++) {
                        pixels[i] = (pixels[i] & 0xffffff) | (alpha << 24);
                    }
                }

                // Checked after the branch so the state moves to loading on the same tick the old
                // screen is cleared.
                if (GameMidlet.getScreen(GameMidlet.getInstance()) == null) {
                    state = 1;
                    alpha = 0xff;
                }
                break;
                case 1:
                if (GameMidlet.getNextScreen(GameMidlet.getInstance()) != null) {
                    // Each tick runs one loadStep with the value advanceTimer returns until the
                    // timer reaches Environment.maxLevel; only then is the screen sized, shown and
                    // installed.
                    if (GameMidlet.getTimer(GameMidlet.getInstance()) < Environment.maxLevel) {
                        GameMidlet.getNextScreen(GameMidlet.getInstance()).loadStep(GameMidlet.advanceTimer(GameMidlet.getInstance()));
                    } else {
                        GameMidlet.getNextScreen(GameMidlet.getInstance()).setBounds(0, 0, GameMidlet.getScreenWidth(), GameMidlet.getScreenHeight());
                        GameMidlet.getNextScreen(GameMidlet.getInstance()).setVisible(true);
                        GameMidlet.setScreen(GameMidlet.getInstance(), GameMidlet.getNextScreen(GameMidlet.getInstance()));
                        GameMidlet.getScreen(GameMidlet.getInstance()).enter();
                        GameMidlet.setTimer(GameMidlet.getInstance(), 0);
                        GameMidlet.setNextScreen(GameMidlet.getInstance(), null);
                        // Alpha is still 255 here, so the overlay is fully opaque when the
                        // fade-out begins.
                        for (int i = 0; i < pixels.length; i++) {
                            pixels[i] = (pixels[i] & 0xffffff) | (alpha << 24);
                        }
                    }
                }
                if (GameMidlet.getNextScreen(GameMidlet.getInstance()) == null) {
                    // A screen that is not ready goes straight to the fade-out; a ready one goes
                    // to state 3.
                    if (!GameMidlet.getScreen(GameMidlet.getInstance()).isReady()) {
                        state = 2;
                    } else {
                        state = 3;
                    }
                }
                break;
                case 2:
                alpha = Math.max(0, alpha - 32);
                for (int i = 0; i < pixels.length; i++) {
                    pixels[i] = (pixels[i] & 0xffffff) | (alpha << 24);
                }
                // At zero the transition resets to -1, tells GameMidlet it is no longer active and
                // drops the strip, so the next transition allocates it again.
                if (alpha == 0) {
                    state = -1;
                    GameMidlet.setTransitionActive(GameMidlet.getInstance(), false);
                    alpha = 0;
                    pixels = null;
                }
                break;
                case 3:
                // begin runs on every tick while the screen stays ready; once it is not, the
                // overlay fade-out runs.
                if (!GameMidlet.getScreen(GameMidlet.getInstance()).isReady()) {
                    state = 2;
                    break;
                }
                GameMidlet.getScreen(GameMidlet.getInstance()).begin();
                break;
                default:
                break;
            }
        } catch (Exception e) {
            // An exception ends the tick with the state left at whatever value it had reached.
            e.printStackTrace();
        }
    }

    public final void onPaint(Painter g) {
        g.setColorArgb(0);
        g.fillRect(0, 0, GameMidlet.getScreenWidth(), GameMidlet.getScreenHeight());


        switch (state) {
            case -1:
            case 0:
            case 2:
            // In the fade states the current screen's image is drawn, then the strip is repeated
            // every 16 rows with alpha blending on.
            if (GameMidlet.getScreen(GameMidlet.getInstance()) != null) g.drawImage(GameMidlet.getScreen(GameMidlet.getInstance()).getImage(), 0, 0, 0);
            if (pixels != null) {
                for (int j = 0; j < GameMidlet.getScreenHeight(); j += 16) {
                    g.drawRgb(pixels, 0, GameMidlet.getScreenWidth(), 0, j, GameMidlet.getScreenWidth(), 16, true);
                }
            }
            break;
            case 1:
            // While loading, only a black screen with a white text at the bottom left is shown.
            g.setColorArgb(0xffFFFF);
            g.drawString("载入中", 2, GameMidlet.getScreenHeight() - 2, Graphics.BOTTOM | Graphics.LEFT);
            break;
            case 3:
            // In state 3 the screen paints itself directly rather than through its image.
            if (GameMidlet.getScreen(GameMidlet.getInstance()) != null) GameMidlet.getScreen(GameMidlet.getInstance()).paint(g);
            break;
            default:
            break;
        }
    }

    public final boolean onKeyPressed(int key) {
        return false;
    }

    public final boolean onPointerPressed(int x, int y) {
        return false;
    }
}
