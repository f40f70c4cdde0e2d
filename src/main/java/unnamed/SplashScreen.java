/*
 * Runs the startup splash as a small state machine driven by the caller's update and draw calls.
 * State 0 shows the optional text image and the icon for one second, then update moves to state 1.
 * State 1 adds a question with two soft key labels and waits until startMusic or skipMusic moves
 * it to state 2. State 2 draws the logo background and three logo animations, and update returns
 * true once the last animation has stayed at phase 3 for more than a further second.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class SplashScreen {
    private static boolean loaded = false;
    /**
     * Horizontal offsets from the screen centre for the three logo animations, in the same order
     * as logoSprites.
     */
    private static final int[] swingOffsets = new int[]{-1, -53, 51};
    private int state;
    private long stateTime;
    private Image[] logoImages;
    private Image bgImage;
    private Image textImage;
    private FrameAnimation[] logoSprites;
    private boolean musicStarted;
    private Image cmIcon;
    private int screenWidth;
    private int screenHeight;
    private Player player;

    public SplashScreen(int width, int height) {
        this.screenWidth = width;
        this.screenHeight = height;
        this.logoImages = new Image[8];
        // A failed load is only printed, so any missing images stay null and are still handed to
        // the animations below.
        try {
            this.bgImage = Image.createImage("/res/img/cm/logobg.png");
            int i = 0;
            while (i < 8) {
                this.logoImages[i] = Image.createImage("/res/img/cm/logo" + i + ".png");
                ++i;
            }
            this.cmIcon = Image.createImage("/res/img/cm/cmicon.png");
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        // The three animations share one frame array built from logo images 5 to 7.
        Image[] frames = new Image[3];
        frames[0] = this.logoImages[5];
        frames[1] = this.logoImages[6];
        frames[2] = this.logoImages[7];
        this.logoSprites = new FrameAnimation[3];
        this.logoSprites[0] = new FrameAnimation(this.logoImages[0], frames, this.logoImages[2], 0, 16);
        this.logoSprites[1] = new FrameAnimation(this.logoImages[2], frames, this.logoImages[3], 1, 20);
        this.logoSprites[2] = new FrameAnimation(this.logoImages[1], frames, this.logoImages[4], 2, 24);
        this.stateTime = System.currentTimeMillis();
    }

    public final void setTextImage(Image image) {
        this.textImage = image;
    }

    public final boolean update() {
        switch (this.state) {
            case 0: {
                long elapsed = System.currentTimeMillis() - this.stateTime;
                if (elapsed > 1000L) {
                    this.state = 1;
                    this.stateTime = System.currentTimeMillis();
                    break;
                }
                break;
            }
            case 2: {
                // Once 500 ms have passed since stateTime, every call advances all three
                // animations, because stateTime is not reset on each advance.
                if (System.currentTimeMillis() - this.stateTime >= 500L) {
                    for (int i = 0; i < 3; ++i) {
                        this.logoSprites[i].advance();
                    }
                    int phase = FrameAnimation.getPhase(this.logoSprites[2]);
                    // The first time the last animation reaches phase 3, stateTime restarts and
                    // musicStarted is set. Later calls return true once more than 1000 ms have
                    // passed since then, as long as that phase is still 3.
                    if (phase == 3) {
                        if (this.musicStarted) {
                            long elapsed = System.currentTimeMillis() - this.stateTime;
                            if (elapsed > 1000L) {
                                return true;
                            }
                            return false;
                        }
                        this.stateTime = System.currentTimeMillis();
                        this.musicStarted = true;
                        break;
                    }
                }
            }
        }
        return false;
    }

    public final boolean startMusic() {
        if (this.state == 1) {
            try {
                // Only acts in state 1. The MIDI clip is prefetched, realized and started to play
                // once. Any failure is printed, but the state still moves to 2 so the splash goes
                // on silently.
                this.player = Manager.createPlayer(SplashScreen.class.getResourceAsStream("/res/img/cm/sound.mid"), "audio/midi");
                this.player.prefetch();
                this.player.realize();
                this.player.setLoopCount(1);
                this.player.start();
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
            this.state = 2;
            return true;
        }
        return false;
    }

    public final boolean skipMusic() {
        // Moves past the question without creating a player; it returns false outside state 1 so
        // callers can tell whether the input was used.
        if (this.state == 1) {
            this.state = 2;
            return true;
        }
        return false;
    }

    public final void draw(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
        switch (this.state) {
            case 1: {
                if (this.textImage != null) {
                    graphics.drawImage(this.textImage, this.screenWidth >> 1, this.screenHeight >> 2, 3);
                }
                // The icon is centred 16 pixels above two thirds of the height, which is y 197 on
                // a 320 pixel screen.
                graphics.drawImage(this.cmIcon, this.screenWidth >> 1, (this.screenHeight << 1) / 3 - 16, 3);
                graphics.setColor(0xFFFFFF);
                // Anchors 33, 36 and 40 put the prompt at bottom centre and the two labels at the
                // bottom left and bottom right corners.
                graphics.drawString("\u662F\u5426\u5F00\u542F\u97F3\u4E50\uFF1F", (this.screenWidth >> 1) + 4, this.screenHeight - 32, 33);
                graphics.drawString("\u662F", 2, this.screenHeight - 2, 36);
                graphics.drawString("\u5426", this.screenWidth - 2, this.screenHeight - 2, 40);
                break;
            }
            case 0: {
                if (this.textImage != null) {
                    graphics.drawImage(this.textImage, this.screenWidth >> 1, this.screenHeight >> 2, 3);
                }
                graphics.drawImage(this.cmIcon, this.screenWidth >> 1, (this.screenHeight << 1) / 3 - 16, 3);
                break;
            }
            case 2: {
                int centerX = this.screenWidth >> 1;
                int centerY = this.screenHeight >> 1;
                graphics.drawImage(this.bgImage, centerX, centerY, 3);
                for (int i = 0; i < 3; ++i) {
                    this.logoSprites[i].draw(graphics, centerX + swingOffsets[i], centerY);
                }
            }
        }
    }
}
