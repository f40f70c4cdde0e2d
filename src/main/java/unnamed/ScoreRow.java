/*
 * A detail row that compares a base and a current value. It draws the label at x 8 and the base
 * value at x 88, in one of three colors for equal, higher or lower. After that come the first or
 * second 20-pixel cell of equipArrow when the values differ, and then the current value.
 */
package unnamed;

public final class ScoreRow extends DetailRow {

    private String label;

    private int baseValue;

    private int currentValue;

    public ScoreRow(String label, int baseValue, int currentValue) {
	this.label = label;
	this.baseValue = baseValue;
	this.currentValue = currentValue;
    }

    public final int getHeight() {
	return Math.max(Painter.getDefaultFont().getHeight() + 2, 20);
    }

    public final void draw(Painter canvas, int x, int y, int width) {
	int rowHeight = getHeight();
	int textY = y + rowHeight;
	// The text baseline sits one pixel above the row bottom.
	textY--;
	canvas.setColorArgb(16777215);
	canvas.drawString(label, 8, textY, 36);
	if (currentValue == baseValue) {
	    canvas.setColorArgb(13158600);
	} else if (currentValue > baseValue) {
	    canvas.setColorArgb(65280);
	} else {
	    canvas.setColorArgb(16711680);
	}
	int stringWidth = Painter.getDefaultFont().stringWidth(String.valueOf(baseValue));
	canvas.drawString(String.valueOf(baseValue), 88, textY, 36);
	// The arrow column starts 2 pixels after the base text and the current value 22 pixels later,
	// so it keeps its place with or without an arrow. For example, base text 18 wide puts the
	// arrow at 108 and the current value at 130.
	int iconX = stringWidth + 88;
	iconX += 2;
	if (currentValue != baseValue) {
	    if (currentValue > baseValue) {
		canvas.drawImageRegion(UiResources.getInstance().equipArrow, 0, 0, 20, 20, 0, iconX, textY, 36);
	    } else {
		canvas.drawImageRegion(UiResources.getInstance().equipArrow, 20, 0, 20, 20, 0, iconX, textY, 36);
	    }
	}
	iconX += 22;
	canvas.drawString(String.valueOf(currentValue), iconX, textY, 36);
    }
}
