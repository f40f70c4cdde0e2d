package unnamed;

/**
 * Detail row of a piece of equipment: what it sells for.
 */
public final class StatusRow extends Slot2 {
    private Equipment item;

    public StatusRow(Equipment item) {
        this.item = item;
    }

    public final int getMax() {
        return Canvas2.getDefaultFont().getHeight();
    }

    public final void drawIcon(Canvas2 canvas, int x, int y, int width) {
        canvas.setColorArgb(16777215);
        canvas.drawString("卖出价格:" + item.getStackCount(), width >> 1, y, 17);
    }
}
