package unnamed;

/** Thin spacer/divider row. */
public final class SeparatorItem extends Slot2 {
    public final void draw(Canvas2 g, int x, int y, int w) {
        g.setColorArgb(11177312);
        y += 3;
        g.fillRect(3, y, w - 6, 1);
    }

    public final int getHeight() {
        return 6;
    }
}
