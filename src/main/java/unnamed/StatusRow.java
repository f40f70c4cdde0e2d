package unnamed;

/**
 * Detail row of a piece of equipment: what it sells for.
 */
public final class StatusRow extends DetailRow {
    private Equipment item;

    public StatusRow(Equipment item) {
        this.item = item;
    }

    public final int getHeight() {
        // One line: the sell price, centred in the row.
        return Painter.getDefaultFont().getHeight();
    }

    public final void draw(Painter canvas, int x, int y, int width) {
        canvas.setColorArgb(16777215);
        canvas.drawString("卖出价格:" + item.getSellPrice(), width >> 1, y, 17);
    }
}
