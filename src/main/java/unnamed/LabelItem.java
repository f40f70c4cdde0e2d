/*
 * A detail row that shows an item's quality frame, icon and name, centered across the row, with
 * the name in the item's quality color.
 */
package unnamed;

public final class LabelItem extends DetailRow {

    private Item item;

    private String label;

    private int width;

    public LabelItem(Item item) {
	this.item = item;
	this.label = item.getDisplayName();
	this.width = Painter.getDefaultFont().stringWidth(this.label);
	// The extra 20 pixels make room for the icon, since the label is drawn 20 pixels right of
	// startX.
	this.width += 20;
    }

    public final int getWidth() {
	return width;
    }

    public final int getHeight() {
	return Math.max(20, Painter.getDefaultFont().getHeight());
    }

    public final void draw(Painter canvas, int x, int y, int totalWidth) {
	if (item == null) {
	    return;
	}
	int rowHeight = getHeight();
	// Centers the row content. For example, totalWidth 176 and width 100 give startX (76 >> 1) =
	// 38.
	int startX = ((totalWidth - width) >> 1) + 0;
	int baseY = y + rowHeight;
	item.drawQualityFrame(canvas, startX, baseY, 36);
	item.drawIcon(canvas, startX + 1, baseY - 1, 36);
	canvas.setColorArgb(item.getQualityColor());
	canvas.drawString(label, startX + 20, baseY, 36);
    }
}
