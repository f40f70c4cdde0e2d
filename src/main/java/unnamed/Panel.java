/*
 * A full-screen framed dialog: paint fills a dark inner area, lets subclasses draw into it through
 * paintContent with the origin moved to the inner corner, then draws border pieces, optional title
 * art and the OK/Cancel bar. Taps on the bottom bar become key codes 32 and 64, and 64 closes the
 * panel.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class Panel extends Screen {

    private Image background = loadBackground();

    private Panel(int x, int y, int width, int height) {
        super(0, 0, width, height);
    }
    public Panel(){
        this(0, 0, GameMidlet.getScreenWidth(), GameMidlet.getScreenHeight());
    }

    protected Image loadBackground() {return null;}

    protected final void paint(Painter cv) {
        int x = 0;
        int y = 0;
        final int width = getWidth();
        final int height = getHeight();
        // The content area is inset 12 on each side and 27 from the top and runs to the bottom
        // edge; a 240 by 320 screen gives 216 by 293.
        int w = getWidth() - 12 - 12;
        int h = getHeight() - 27;
        cv.setColorArgb(0x2a0001);
        cv.fillRect(x + 12, y + 27, w, h);
        // Content draws in local coordinates; the translate is reversed before the frame, so the
        // borders draw over the content edges.
        cv.translate(x + 12, y + 27);
        paintContent(cv, w, h);
        cv.translate(-x - 12, -y - 27);
        cv.drawImageAnchored(UiResources.getInstance().borderPlain, 1, x + 0, y + height, 36);
        cv.drawImageAnchored(UiResources.getInstance().borderPlain, 3, x + width, y + height, 40);
        cv.drawImage(UiResources.getInstance().borderTiny, x + 0, y + (height >> 1), 6);
        cv.drawImageAnchored(UiResources.getInstance().borderTiny, 2, x + width, y + (height >> 1), 10);
        cv.drawImage(UiResources.getInstance().borderSmall, x + (width >> 1), y + height, 33);
        // The top frame is one half-width region drawn twice with different transform and anchor
        // values so the two halves meet at the center.
        cv.drawImageRegion(UiResources.getInstance().borderFrame, 0, 0, (width >> 1), 48, 0, x + (width >> 1), y + 0, 24);
        cv.drawImageRegion(UiResources.getInstance().borderFrame, 0, 0, (width >> 1), 48, 2, x + (width >> 1), y + 0, 20);
        // Title art and its frame appear only when loadBackground returned an image.
        if (background != null) {
            int centerX = (getWidth() >> 1);
            cv.drawImage(UiResources.getInstance().borderFrameText, centerX, 0, 24);
            cv.drawImageAnchored(UiResources.getInstance().borderFrameText, 2, centerX, 0, 20);
            cv.drawImage(background, (getWidth() >> 1), 14, 3);
        }
        UiResources.drawOkCancel(cv, getWidth(), getHeight());
    }

    protected void paintContent(Painter cv, int width, int height) {}

    public boolean onPointerPressed(int mx, int my) {
        int x = mx - getX();
        int y = my - getY();
        // taps on the bottom bar act as the left and right soft keys
        if (y >= getHeight() - 22 && y <= getHeight()) {
            // The left 50 pixels map to 32 and the right 50 to 64; other taps in the bar do
            // nothing, and every press is reported as handled.
            if (x >= 0 && x <= 50) {
                onKeyPressed(32);
            } else if (x >= getWidth() - 50 && x < getWidth()) {
                onKeyPressed(64);
            }
        }
        return true;
    }

    /**
     * Only 64 closes; 32 and any other key are consumed with no effect unless a subclass overrides
     * this.
     */
    public boolean onKeyPressed(int cmd) {
        switch (cmd) {
            case 64:
            close();
            break;
        }
        return true;
    }

}
