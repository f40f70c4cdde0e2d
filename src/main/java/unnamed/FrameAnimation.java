/*
 * Runs one tick-driven state machine per logo piece and draws whatever its current phase shows.
 * Each advance call adds one tick, and a phase ends when its tick count is reached: phase 0 ends
 * after delay ticks, the drop in after 4 and the sparkle after one tick per frame. The frames are
 * laid over the piece one per tick before the final image replaces both. A caller calls advance
 * once per frame, draws after it, and reads getPhase to learn when a piece has reached 3.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One piece of the publisher logo on the splash: it waits its delay, drops in,
 * plays the sparkle frames over itself and then rests as its final image.
 * Phase 0 wait, 1 drop in, 2 sparkle, 3 done.
 */
final class FrameAnimation {
    private Image image;
    private Image[] frames;
    private Image finalImage;
    private int delay;
    private int phase;
    private int tick;

    FrameAnimation(Image image, Image[] frames, Image finalImage, int index, int delay) {
        this.image = image;
        this.frames = frames;
        this.finalImage = finalImage;
        this.delay = delay;
    }

    final void advance() {
        ++this.tick;
        switch (this.phase) {
            case 0:
                // The tick is counted before this check, so a delay of 0 or 1 ends the wait on the
                // first advance.
                if (this.tick >= this.delay) {
                    this.phase = 1;
                    this.tick = 0;
                }
                break;
            case 1:
                // Resetting the tick here makes the sparkle start at frames[0].
                if (this.tick >= 4) {
                    this.phase = 2;
                    this.tick = 0;
                }
                break;
            case 2:
                // The tick is not reset on entering phase 3; draw no longer reads it there.
                if (this.tick >= this.frames.length) {
                    this.phase = 3;
                }
                break;
        }
    }

    final void draw(Graphics graphics, int x, int y) {
        switch (this.phase) {
            case 1:
                // The piece is drawn (4 - tick) * 8 px above its rest spot, so ticks 1, 2 and 3
                // give 24, 16 and 8 px. Anchor 3 is HCENTER | VCENTER, which centres the image on
                // x, y.
                graphics.drawImage(this.image, x, y - ((4 - this.tick) << 3), 3);
                break;
            case 2:
                graphics.drawImage(this.image, x, y, 3);
                // While in phase 2 after an advance, the tick stays below frames.length, so the
                // modulo only keeps the index in range.
                graphics.drawImage(this.frames[this.tick % this.frames.length], x, y, 3);
                break;
            case 3:
                graphics.drawImage(this.finalImage, x, y, 3);
                break;
        }
    }

    static int getPhase(FrameAnimation animation) {
        return animation.phase;
    }
}
