/*
 * Draws and drives the in-game pause menu, with three entries taken from DKIII and a confirmation
 * page for leaving to the title. The state field picks the page: 0 lists the items with the
 * selected one in white, and 1 asks for confirmation. Key presses and touches both end in
 * onKeyPressed. That method moves selectedIndex, resumes the game, calls the MIDlet's onStart, or
 * switches to TitleMenuScreen.
 */
package com.dalsalix.game.dkiii;

import unnamed.Painter;
import unnamed.GameMidlet;
import unnamed.Screen;
import unnamed.TitleMenuScreen;

final class MainMenuScreen extends Screen {
	/**
	 * Index into DKIII.getMenuItems(), kept within 0 to length-1 by the up and down keys.
	 */
	private int selectedIndex;
	/**
	 * 0 shows the menu list, 1 the return-to-title confirmation page.
	 */
	private int state;
	
	MainMenuScreen(final DKIII owner, final int x, final int y, final int width, final int height) {
		super(0, 0, width, height);
	}

	public final void onPaint(final Painter g) {
		g.setColorArgb(0xFF000000);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());
		switch(state) {
			case 0: {
				// n*8 + n*16 is n*24, matching the 24-pixel row step below. With 3 items that is
				// 72, so on a 320-pixel-high screen the first row lands at (320-72)>>1 = 124.
				int menuHeight = (DKIII.getMenuItems().length << 3) + (DKIII.getMenuItems().length << 4);
				int y = (GameMidlet.getScreenHeight() - menuHeight >> 1);
	
				for (int i = 0; i < DKIII.getMenuItems().length; ++i) {
					if (i == this.selectedIndex) {
						g.setColorArgb(0xFFFFFFFF);
					} else {
						g.setColorArgb(0xFF646464);
					}
	
					g.drawString(DKIII.getMenuItems()[i], this.getWidth() >> 1, y, 3);
					y += 24;
				}
				break;
			}
			case 1:
				g.setColorArgb(0xFFFFFF);
				// The y is (height-4)>>1, because subtraction binds tighter than shift.
				g.drawString("是否确定返回主菜单", getWidth() >> 1, getHeight() - 4 >> 1, 33);
				break;
		}
		
		
		g.setColorArgb(0xFFFFFFFF);
		g.drawString("确定", 2, this.getHeight() - 2, 36);
		g.drawString("返回", this.getWidth() - 2, this.getHeight() - 2, 40);
	}

	public final boolean onKeyPressed(final int keyCode) {
		// Clears the held state of ten key bits before any handling, so none stays marked as held
		// once the menu reacts.
		GameMidlet.getInstance().clearHeldKey(16);
		GameMidlet.getInstance().clearHeldKey(8192);
		GameMidlet.getInstance().clearHeldKey(4);
		GameMidlet.getInstance().clearHeldKey(8);
		GameMidlet.getInstance().clearHeldKey(1);
		GameMidlet.getInstance().clearHeldKey(2);
		GameMidlet.getInstance().clearHeldKey(1024);
		GameMidlet.getInstance().clearHeldKey(4096);
		GameMidlet.getInstance().clearHeldKey(16384);
		GameMidlet.getInstance().clearHeldKey(65536);
		switch (keyCode) {
			case 1:
			case 1024:
				// Up moves only on the list page and stops at the first item; down below stops at
				// the last.
				if (state == 0 && this.selectedIndex > 0) {
					--this.selectedIndex;
				}
				break;
			case 2:
			case 65536:
				if (state == 0 && this.selectedIndex < DKIII.getMenuItems().length - 1) {
					++this.selectedIndex;
				}
				break;
			case 16:
			case 32:
			case 8192:
				if(state == 0) {
					// Item 0 resumes play. Item 1 calls the running MIDlet's onStart, which in
					// DKIII stores the game-center URL and requests exit. Item 2 opens the
					// confirmation page.
					switch(selectedIndex) {
						case 0:
							GameMidlet.getInstance().resume();
							break;
						case 1:
							GameMidlet.getInstance().onStart();
							break;
						case 2:
							state = 1;
							break;
					}
				} else {
					// Confirming on page 1 resets to the list first, then leaves for the title
					// screen and resumes.
					state = 0;
					GameMidlet.switchScreen(new TitleMenuScreen());
					GameMidlet.getInstance().resume();
				}
			
				break;
			case 64:
				// Back resumes the game from the list, or returns from the confirmation page to
				// the list.
				if(state == 0) {
					GameMidlet.getInstance().resume();
				} else {
					state = 0;
				}
				break;
		}
		
		return true;
	}
	
	public final boolean onPointerPressed(final int x, final int y) {
		// Bottom corners act as the soft keys.
		if (y >= GameMidlet.getScreenHeight() - 36 && y <= GameMidlet.getScreenHeight()) {
			// Each corner is a 36-pixel square: the right one sends 0x40 (64, back) and the left
			// one sends 0x20 (32, confirm).
			if (x >= GameMidlet.getScreenWidth() - 36
					&& x <= GameMidlet.getScreenWidth()) {
				onKeyPressed(0x40);
				return true;
			}

			if (x >= 0 && x <= 36) {
				onKeyPressed(0x20);
				return true;
			}
		}
		
		int touchedIndex = -1;
		if (x >= 0 && x <= GameMidlet.getScreenWidth()) {
			// Fixed 15-pixel bands pick rows 0 to 2. A tap on the row already selected confirms
			// it, while a tap on any other row only moves the selection.
			if (y >= 115 && y <= 130) {
				touchedIndex = 0;
			} else if (y >= 150 && y <= 165) {
				touchedIndex = 1;
			} else if (y >= 185 && y <= 200) {
				touchedIndex = 2;
			}
			
			if (touchedIndex >= 0) {
				if (this.selectedIndex == touchedIndex) {
					this.onKeyPressed(0x20);
					
					return true;
				}
	
				this.selectedIndex = touchedIndex;
			}
		}
		
		// Taps that miss the corners and the selected row are also passed to the base Screen
		// handler.
		super.onPointerPressed(x, y);
		return true;
	}
}
