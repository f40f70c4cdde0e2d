package unnamed;

import java.util.Vector;

public final class ScrollableList extends MenuScreen {
	private static final SeparatorItem placeholder = new SeparatorItem();
	private Vector items;
	private int scrollOffset;
	private int maxScroll;

	public ScrollableList() {
		this.items = new Vector<>(4);
	}

	public final void showPlaceholder() {
		this.addItem(placeholder);
	}

	public final void addItem(final Slot2 item) {
		this.items.addElement(item);
		int a = MathUtils.max(item.getValue(), this.getContentWidth());
		a = MathUtils.max(a, 200);
		final int n = this.getContentHeight() + item.getMax();
		this.setContentSize(a, n);
		final int n2 = MathUtils.min(240, n + 8);
		final int n3 = a + 8;
		this.setBounds(GameMidlet.getScreenWidth() - n3 >> 1, GameMidlet.getScreenHeight() - n2 >> 1, n3, n2);
		this.maxScroll = MathUtils.max(0, n - this.getHeight() + 8);
	}

	protected final void paint(final Canvas2 painter) {
		final int f = this.getWidth();
		final int g = this.getHeight();
		final int n = f - 8;
		final int n2 = g - 8;
		final Rect clip = painter.getClip();
		painter.setClipRect(0, 0, f, g);
		UiResources.drawPanelFrame(painter, 0, 0, f, g);
		int y = -this.scrollOffset;
		painter.setClipRect(4, 4, n, n2);
		painter.translate(4, 4);
		for (int i = 0; i < this.items.size(); ++i) {
			final Slot2 slot2 = (Slot2) this.items.elementAt(i);
			slot2.drawIcon(painter, 0, y, n);
			y += slot2.getMax();
		}
		painter.translate(-4, -4);
		painter.setClipRegion(clip);
		// arrows bob every four frames
		final int blinkPhase = GameMidlet.frameCount % 8;
		if (this.getContentHeight() > this.getHeight() - 8) {
			if (this.scrollOffset > 0) {
				painter.drawImage(UiResources.getInstance().menuArrow, f >> 1, (blinkPhase < 4) ? 4 : 0, 33);
			}
			if (this.scrollOffset < this.maxScroll) {
				painter.drawImageAnchored(UiResources.getInstance().menuArrow, 1, f >> 1, g - ((blinkPhase < 4) ? 4 : 0), 17);
			}
		}
	}

	@Override
	public final boolean onPointerPressed(final int n, final int n2) {
		if (n2 >= this.getY() && n2 <= this.getY() + this.getHeight()) {
			this.close();
		} else if (n2 < this.getY()) {
			this.scrollOffset = MathUtils.max(0, this.scrollOffset - 8);
		} else if (n2 > this.getY() + this.getHeight()) {
			this.scrollOffset = MathUtils.min(this.maxScroll, this.scrollOffset + 8);
		}
		return true;
	}

	@Override
	public final boolean onKeyHeld(final int n) {
		switch (n) {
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
