/*
 * Draws a one-pixel line, inset 3 pixels on each side, in the middle of a 6-pixel row.
 */
package unnamed;

/** Thin spacer/divider row. */
public final class SeparatorItem extends DetailRow {
    public final void draw(Painter g, int x, int y, int w) {
        g.setColorArgb(11177312);
        y += 3;
        g.fillRect(3, y, w - 6, 1);
    }

    public final int getHeight() {
        return 6;
    }
}
