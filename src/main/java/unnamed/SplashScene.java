/*
 * A splash scene that builds a logo splash during loading, runs it on each update until it reports
 * done, then switches to the title menu. Keys 32 and 64 pass to the splash as choices to turn
 * music on or off, and the pause menu stays off while this scene is loaded and is turned back on
 * when it is left.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class SplashScene extends BufferedScene {


    private static final int STAGE_INTRO = 0;


    private static final int[] PALETTE = {
        0, 0, 0xffffff, 0xffffFF, 0x00000000
    };

    private int stage;

    private Image logo;
    private SplashScreen splash;

    public final void loadStep(int step) {
        // Everything is created on load step 9; other steps only keep the pause menu off.
        if (step == 9) {
            logo = GameMidlet.loadImage("/res/img/cm/logostar.png");
            splash = new SplashScreen(GameMidlet.getScreenWidth(), GameMidlet.getScreenHeight());
            splash.setTextImage(logo);
            stage = STAGE_INTRO;
        }
        GameMidlet.pauseMenuEnabled = false;
    }

    public final void onLeave() {
        super.onLeave();
        GameMidlet.pauseMenuEnabled = true;
    }

    public final void update() {
        switch (stage) {
            case STAGE_INTRO:
            // splash is created only at load step 9, so update depends on loading having reached
            // that step.
            if (splash.update()) GameMidlet.switchScreen(new TitleMenuScreen());
            break;
        }
    }

    public final void paint(Painter cv) {
        // The fill color is read from PALETTE by stage, so every stage value needs an entry; stage
        // 0 gives black.
        cv.setColorArgb(PALETTE[stage]);
        cv.fillRect(0, 0, getWidth(), getHeight());
        switch (stage) {
            case STAGE_INTRO:
            splash.draw(cv.getGraphics());
            break;
        }

    }

    public final boolean onKeyPressed(int key) {
        switch (stage) {
            case STAGE_INTRO:
            if(splash != null) {
                // MusicManager changes only when the splash accepts the choice, as its startMusic
                // or skipMusic result reports; every key is reported as handled.
                if (key == 32) {
                    if(splash.startMusic()) {
                        MusicManager.enable();
                    }
                } else if (key == 64 && splash.skipMusic()) {
                    MusicManager.disable();
                }
            }
            break;
        }

        return true;
    }
}
