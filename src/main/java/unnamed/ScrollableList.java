/*
 * A modal panel of DetailRow items, centred on screen and scrolled in 8-pixel steps. Each addItem
 * grows the content size, re-centres and resizes the panel, and recomputes maxScroll. paint draws
 * the rows shifted up by scrollOffset in a clipped inner area and shows arrows while more content
 * lies above or below.
 */
package unnamed;

import java.util.Vector;

public final class ScrollableList extends MenuScreen {
	/**
	 * One shared instance is added for every separator.
	 */
	private static final SeparatorItem separator = new SeparatorItem();
	private Vector items;
	private int scrollOffset;
	private int maxScroll;

	public ScrollableList() {
		this.items = new Vector<>(4);
	}

	public final void addSeparator() {
		this.addItem(separator);
	}

	public final void addItem(final DetailRow item) {
		this.items.addElement(item);
		// Content width is at least 200, and panel height is capped at 240. Three 30-pixel rows
		// give content 90, panel 98 and maxScroll 0. Content 300 gives panel 240 and maxScroll 300
		// - 240 + 8 = 68.
		int contentWidth = MathUtils.max(item.getWidth(), this.getContentWidth());
		contentWidth = MathUtils.max(contentWidth, 200);
		final int contentHeight = this.getContentHeight() + item.getHeight();
		this.setContentSize(contentWidth, contentHeight);
		final int panelHeight = MathUtils.min(240, contentHeight + 8);
		final int panelWidth = contentWidth + 8;
		this.setBounds(GameMidlet.getScreenWidth() - panelWidth >> 1, GameMidlet.getScreenHeight() - panelHeight >> 1, panelWidth, panelHeight);
		this.maxScroll = MathUtils.max(0, contentHeight - this.getHeight() + 8);
	}

	protected final void paint(final Painter painter) {
		final int width = this.getWidth();
		final int height = this.getHeight();
		final int innerWidth = width - 8;
		final int innerHeight = height - 8;
		final Rect clip = painter.getClip();
		painter.setClipRect(0, 0, width, height);
		UiResources.drawPanelFrame(painter, 0, 0, width, height);
		// Rows start above the top by scrollOffset. The inner clip hides whatever scrolls out.
		int y = -this.scrollOffset;
		painter.setClipRect(4, 4, innerWidth, innerHeight);
		painter.translate(4, 4);
		for (int i = 0; i < this.items.size(); ++i) {
			final DetailRow row = (DetailRow) this.items.elementAt(i);
			row.draw(painter, 0, y, innerWidth);
			y += row.getHeight();
		}
		painter.translate(-4, -4);
		painter.setClipRegion(clip);
		// arrows bob every four frames
		final int blinkPhase = GameMidlet.frameCount % 8;
		// Arrows appear only when the content is taller than the inner area, and each shows only
		// while scrolling that way is still possible.
		if (this.getContentHeight() > this.getHeight() - 8) {
			if (this.scrollOffset > 0) {
				painter.drawImage(UiResources.getInstance().menuArrow, width >> 1, (blinkPhase < 4) ? 4 : 0, 33);
			}
			if (this.scrollOffset < this.maxScroll) {
				painter.drawImageAnchored(UiResources.getInstance().menuArrow, 1, width >> 1, height - ((blinkPhase < 4) ? 4 : 0), 17);
			}
		}
	}

	@Override
	public final boolean onPointerPressed(final int x, final int y) {
		// A tap inside the panel's vertical range closes it. Taps above or below scroll by 8,
		// clamped to 0..maxScroll.
		if (y >= this.getY() && y <= this.getY() + this.getHeight()) {
			this.close();
		} else if (y < this.getY()) {
			this.scrollOffset = MathUtils.max(0, this.scrollOffset - 8);
		} else if (y > this.getY() + this.getHeight()) {
			this.scrollOffset = MathUtils.min(this.maxScroll, this.scrollOffset + 8);
		}
		return true;
	}

	@Override
	public final boolean onKeyHeld(final int key) {
		// Held keys 1/1024 and 2/65536 scroll. Every other key is consumed without effect.
		switch (key) {
		case 1:
		case 1024: {
			this.scrollOffset = MathUtils.max(0, this.scrollOffset - 8);
			return true;
		}
		case 2:
		case 65536: {
			this.scrollOffset = MathUtils.min(this.maxScroll, this.scrollOffset + 8);
			return true;
		}
		default: {
			return true;
		}
		}
	}
}
