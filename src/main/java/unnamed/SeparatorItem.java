package unnamed;

/** Thin spacer/divider row. */
public final class SeparatorItem extends Slot2 {
    public final void drawIcon(Canvas2 g, int xx, int yy, int w) {
        g.setColorArgb(11177312);
        yy += 3;
        g.fillRect(3, yy, w - 6, 1);
    }

    public final int getMax() {
        return 6;
    }
}
