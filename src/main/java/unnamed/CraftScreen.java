/*
 * Runs a fusion panel for the selected hero type: a top row of fused items, a middle row with the
 * parts of the chosen one, and the player's bag grid below. The tab field decides which region has
 * the cursor, which item's name is shown, and what the confirm keys open. selectCategory must run
 * whenever category changes, because it rebuilds detailSlots and partSlots together. partSlots
 * holds the bag slot found for each part, and paintExtra masks any part whose slot is negative.
 * The static accessors expose partSlots and category to other code in the package.
 */
package unnamed;

public final class CraftScreen extends ButtonBar {
	/**
	 * Focus region: 0 is the fused row, 3 the parts row and 1 the bag grid. onKeyPressed only ever
	 * assigns 0, 1 or 3.
	 */
	private byte tab;
	private ItemGrid bagGrid;
	/**
	 * Filled once from Equipment.fusedItemIds for the hero type current at construction. The index
	 * into this array is the category.
	 */
	private Equipment[] slots;
	private Equipment[] detailSlots;
	/**
	 * Parallel to detailSlots: for each part, the bag slot returned by findSpecialSlot, with
	 * negative meaning the part was not found.
	 */
	private int[] partSlots;
	private int category;
	/**
	 * Cursor in the parts row (tab 3). The left and right keys keep it between 0 and
	 * detailSlots.length - 1.
	 */
	private int cursor;

	public CraftScreen() {
		super("\u88c5\u5907\u878d\u5408", GameMidlet.getScreenWidth() - 32, 220);
		this.tab = 0;
		this.bagGrid = SaveData.getPack();
		final byte selectedHeroType = SaveData.getSelectedHeroType();
		final int length = Equipment.fusedItemIds[selectedHeroType].length;
		this.slots = new Equipment[length];
		for (int i = 0; i < length; ++i) {
			// The fused index is mapped through itemTable.itemIds to get the item id, and the raw
			// index is also passed to setSpecialItem.
			final short id = GameData.itemTable.itemIds[Equipment.fusedItemIds[selectedHeroType][i]];
			this.slots[i] = new Equipment(id);
			this.slots[i].setSpecialItem((int) Equipment.fusedItemIds[selectedHeroType][i]);
		}
		// Builds the parts row for category 0 so detailSlots and partSlots are set before the
		// first paint or key press.
		this.selectCategory(0);
	}

	public final void selectCategory(final int category) {
		this.category = category;
		final byte selectedHeroType = SaveData.getSelectedHeroType();
		final int length = Equipment.fusionParts[selectedHeroType][category].length;
		this.detailSlots = new Equipment[length];
		this.partSlots = new int[length];
		for (int i = 0; i < length; ++i) {
			final short id = GameData.itemTable.itemIds[Equipment.fusionParts[selectedHeroType][category][i]];
			this.detailSlots[i] = new Equipment(id);
			this.detailSlots[i].setSpecialItem((int) Equipment.fusionParts[selectedHeroType][category][i]);
			// The lookup runs when the category is selected, so bag changes made later only show
			// after selectCategory runs again.
			this.partSlots[i] = this.bagGrid.findSpecialSlot(Equipment.fusionParts[selectedHeroType][category][i]);
		}
	}

	public final void paintExtra(final Painter painter, final int width, final int height) {
		Item slot = null;
		final int half = width >> 1;
		// Fused slot i is drawn at rowX + 32 * i. For example, width 288 gives half 144 and rowX
		// 112, so slot 2 is drawn at x 176.
		final int rowX = half - 32;
		final Rect clip = painter.getClip();
		// Limits the fused row to a 32-pixel strip inside the border. The previous clip is saved
		// and restored right after.
		painter.setClipRect(4, 4, width - 8, 32);
		for (int i = 0; i < this.slots.length; ++i) {
			this.slots[i].drawItem(painter, rowX + (i << 5), 18, 3);
		}
		painter.setClipRegion(clip);
		int x = half - 72;
		painter.setColorArgb(11177312);
		// Marker under the selected category, stepping 32 pixels per category to match the slot
		// spacing.
		painter.fillRect(rowX - 1 + (this.category << 5), 26, 2, 16);
		painter.fillRect(x, 41, 144, 2);
		// Part icons and separator ticks are laid out in 24-pixel steps from half - 72.
		for (int j = 0; j < 7; ++j) {
			painter.fillRect(x - 1, 42, 2, 16);
			this.detailSlots[j].drawItem(painter, x, 66, 3);
			if (this.partSlots[j] < 0) {
				painter.drawImage(UiResources.getInstance().skillMask, x, 66, 3);
			}
			x += 24;
		}
		painter.setColorArgb(11177312);
		painter.drawLine(4, 84, width - 4, 84);
		painter.drawLine(4, 110, width - 4, 110);
		// Subtraction binds tighter than the shift, so this centres the grid. For example, width
		// 288 and a grid 240 wide give bagX 24.
		final int bagX = width - this.bagGrid.getPixelWidth() >> 1;
		this.bagGrid.paint(painter, bagX, 116);
		switch (this.tab) {
		case 0: {
			// For half 144 and category 1, the cursor box starts at x 130.
			UiResources.drawCursorCorners(painter, half - 48 + (this.category << 5) + 2, 4, 28, 28);
			slot = this.slots[this.category];
			break;
		}
		case 1: {
			UiResources.drawCursorCorners(painter, this.bagGrid.getCursorX(bagX), this.bagGrid.getCursorY(116), 24, 24);
			slot = this.bagGrid.getCurrent();
			break;
		}
		case 3: {
			// For half 144 and cursor 2, the box starts at x 106.
			UiResources.drawCursorCorners(painter, half - 72 + this.cursor * 24 - 14, 52, 28, 28);
			slot = this.detailSlots[this.cursor];
			break;
		}
		}
		// An empty item shows a fixed centred label instead of its name. A tab without a case
		// leaves slot null, so no name is drawn.
		if (slot != null) {
			if (slot.isEmpty()) {
				painter.setColorArgb(-1);
				painter.drawString("\u7a7a", half, 87, 17);
			} else {
				slot.drawName(painter, 0, 85, width);
			}
		}
	}

	/**
	 * Builds the dialog for the focused item: a FusionWindow for the fused row, ItemOption mode 0
	 * for the bag, ItemOption mode 1 for a part. Any other tab yields null.
	 */
	private ChoiceMenu createAction() {
		switch (this.tab) {
		case 0: {
			return new FusionWindow(this, 11, this.slots[this.category]);
		}
		case 1: {
			return new ItemOption(0, this.bagGrid.getCurrent());
		}
		case 3: {
			return new ItemOption(1, this.detailSlots[this.cursor]);
		}
		default: {
			return null;
		}
		}
	}

	@Override
	public final boolean onKeyPressed(final int key) {
		switch (key) {
		case 1:
		case 1024: {
			switch (this.tab) {
			case 1: {
				if (!this.bagGrid.moveUp()) {
					this.tab = 3;
					break;
				}
				break;
			}
			case 3: {
				this.tab = 0;
				break;
			}
			}
			return true;
		}
		case 2:
		case 65536: {
			switch (this.tab) {
			case 1: {
				this.bagGrid.moveDown();
				break;
			}
			case 0: {
				this.tab = 3;
				break;
			}
			case 3: {
				this.tab = 1;
				break;
			}
			}
			return true;
		}
		case 4:
		case 4096: {
			switch (this.tab) {
			case 1: {
				this.bagGrid.moveLeft();
				break;
			}
			case 0: {
				// Changing category rebuilds the parts row through selectCategory and stays within
				// 0..slots.length - 1.
				if (this.category > 0) {
					this.selectCategory(this.category - 1);
					break;
				}
				break;
			}
			case 3: {
				if (this.cursor > 0) {
					--this.cursor;
					break;
				}
				break;
			}
			}
			return true;
		}
		case 8:
		case 16384: {
			switch (this.tab) {
			case 1: {
				this.bagGrid.moveRight();
				break;
			}
			case 0: {
				if (this.category < this.slots.length - 1) {
					this.selectCategory(this.category + 1);
					break;
				}
				break;
			}
			case 3: {
				if (this.cursor < this.detailSlots.length - 1) {
					++this.cursor;
					break;
				}
				break;
			}
			}
			return true;
		}
		// Confirm keys: an empty focused item is ignored, so createAction is only reached for a
		// non-empty item.
		case 16:
		case 32:
		case 8192: {
			switch (this.tab) {
			case 1: {
				if (!this.bagGrid.getCurrent().isEmpty()) {
					final ChoiceMenu action = this.createAction();
					if (action != null) {
                        GameMidlet.getCurrentScreen().showDialog(action);
                    }
				}
				break;
			}
			case 0: {
				if (!this.slots[this.category].isEmpty()) {
					final ChoiceMenu action = this.createAction();
					if (action != null) {
                        GameMidlet.getCurrentScreen().showDialog(action);
                    }
				}
				break;
			}
			case 3: {
				if (!this.detailSlots[this.cursor].isEmpty()) {
					final ChoiceMenu action = this.createAction();
					if (action != null) {
                        GameMidlet.getCurrentScreen().showDialog(action);
                    }
				}
				break;
			}
			}
			return true;
		}
		default: {
			this.close();
			return true;
		}
		}
	}

	/**
	 * Returns the live array rather than a copy.
	 */
	static int[] getPartSlots(CraftScreen screen) {
		return screen.partSlots;
	}

	static int getCategory(CraftScreen screen) {
		return screen.category;
	}
}
