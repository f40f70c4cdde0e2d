/*
 * Full-screen picker for one hero, laid out as a 2x2 grid: index 0 is top-left, 1 below it, 2
 * top-right and 3 below that. Subclasses fill each cell through the linesFor, loadIcon and
 * createFace hooks, which return null by default, and respond through onConfirm and onBack.
 * Direction keys move the selection around the grid, update advances the face sprites, and paint
 * draws the title, panels, text, icons and sprites.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class FaceSelector extends Screen {
	public static final String[] faceImages = { "face0.png", "face1.png", "face2.png", "face3.png" };
	private int selected;
	private String title;
	private Image[] faceIcons;
	private AnimatedSprite[] faceWidgets;
	private String[][] faceLines;

	public FaceSelector(int selected, String title) {
		super(0, 0, GameMidlet.getScreenWidth(), GameMidlet.getScreenHeight());
		this.selected = selected;
		this.title = title;
		try {
			faceLines = new String[SaveData.HERO_COUNT][];
			faceIcons = new Image[SaveData.HERO_COUNT];
			faceWidgets = new AnimatedSprite[SaveData.HERO_COUNT];
			for (int i = 0; i < SaveData.HERO_COUNT; i++) {
				faceLines[i] = linesFor(i);
				faceIcons[i] = loadIcon(i);
				faceWidgets[i] = createFace(i);

				if (faceWidgets[i] != null) {
					faceWidgets[i].setFlip(2);
					faceWidgets[i].onStart();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	public String[] linesFor(int hero) {
		return null;
	}

	public final void setLines(String[] lines, int hero) {
		faceLines[hero] = lines;
	}

	public final void setIcon(Image img, int hero) {
		faceIcons[hero] = img;
	}

	public Image loadIcon(int hero) {
		return null;
	}

	public AnimatedSprite createFace(int hero) {
		return null;
	}

	public final int getSelected() {
		return selected;
	}

	/**
	 * Only the newly selected face's sprite is switched to group 3.
	 */
	private void select(int hero) {
		selected = hero;
		if (faceWidgets[hero] != null) {
			faceWidgets[hero].setGroup(3);
		}
	}

	public final Image getIcon(int hero) {
		return faceIcons[hero];
	}

	@Override
	public final void update() {
		for (int i = 0; i < SaveData.HERO_COUNT; i++) {
			if (faceWidgets[i] != null) {
				faceWidgets[i].update();
			}
		}
	}

	@Override
	protected final void paint(Painter painter) {
		int x = 0;
		int faceY = 0;
		int spriteY = 0;
		int halfWidth = 0;
		int width = getWidth();
		halfWidth = width >> 1;
		UiResources.drawPanelFrame(painter, 0, 0, width, 28);
		painter.drawShadowString(title, 0, 0x00FFFFFF, getWidth() >> 1, 24, 33);
		faceY += 28;
		int textX = 5;
		for (int i = 0; i < SaveData.HERO_COUNT; i++) {
			if (i == selected) {
				painter.setColorArgb(0x00FF0000);
				painter.fillRect(x, faceY, halfWidth, 106);
			}
			UiResources.drawPanelFrame(painter, x, faceY, halfWidth, 106);
			if (faceIcons[i] != null) {
				Rect clipRect = painter.getClip();
				painter.setClipRect(x + 2, faceY + 2, halfWidth - 4, 102);
				// Anchor 36 is bottom-left, so the icon's bottom sits 15 pixels below the clip's
				// lower edge and is cut off there.
				painter.drawImage(faceIcons[i], x + 2, faceY + 106 - 2 + 15, 36);
				painter.setClipRegion(clipRect);
			}
			if (faceLines[i] != null) {
				painter.setColorArgb(0x00FFFFFF);
				// Centres the lines in the 106-pixel panel, then lifts them 30: 3 lines of 16
				// pixels give (106 - 48) >> 1 = 29, so the text starts 1 pixel above the panel
				// top.
				int textY = faceY + (106 - faceLines[i].length * Painter.getDefaultFont().getHeight() >> 1) - 30;
				for (int j = 0; j < faceLines[i].length; j++) {
					painter.drawString(faceLines[i][j], textX, textY, 20);
					textY += Painter.getDefaultFont().getHeight();
				}
			}
			// After index 1 the layout moves to the right column and back to the top row; other
			// indexes step down one row.
			if (i == 1) {
				x += halfWidth;
				textX += halfWidth;
				faceY -= 106;
			} else {
				faceY += 106;
			}
		}
		final int imageSize = 16;
		spriteY = 28;
		x = width - 16 * 13;

		for (int i = 0; i < SaveData.HERO_COUNT; i++) {
			if (faceWidgets[i] != null) {
				faceWidgets[i].setPosition(x, spriteY + 106 - imageSize, 0);
				faceWidgets[i].paint(painter, null);
			}
			if (i == 1) {
				x += halfWidth;
				spriteY -= 106;
			} else {
				spriteY += 106;
			}
		}
		UiResources.drawOkCancel(painter, getWidth(), getHeight());
	}

	@Override
	public final boolean onKeyPressed(int key) {
		switch (key) {
			case 1:
			case 1024:
				// The first key pair moves up within a column, the second down, the third to the
				// left column and the fourth to the right; moves off the grid are ignored.
				if (selected == 1 || selected == 3) {
					select(selected - 1);
				}
				break;
			case 2:
			case 65536:
				if (selected == 0 || selected == 2) {
					select(selected + 1);
				}
				break;
			case 4:
			case 4096:
				if (selected == 2 || selected == 3) {
					select(selected - 2);
				}
				break;
			case 8:
			case 16384:
				if (selected == 0 || selected == 1) {
					select(selected + 2);
				}
				break;
			case 16:
			case 32:
			case 8192:
				onConfirm();
				break;
			case 64:
				onBack();
				break;
			default:
				super.onKeyPressed(key);
				break;
		}
		// Every key is reported as handled, including keys passed to the superclass.
		return true;
	}

	public void onConfirm() {
	}

	public void onBack() {
		close();
	}

}
