/*
 * Shows a full-screen image with three centred text lines and two soft-key labels. Confirm (32)
 * calls the running MIDlet's onStart, and cancel (64) requests exit.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class AdScreen extends Screen {
	private static final String[] menuLines = {
		"更多精彩游戏",
		"尽在游戏频道",
		"wap.games.example"
	};
	private Image adImage;
	
	public AdScreen() {
		super(0, 0, GameMidlet.getScreenWidth(),
				GameMidlet.getScreenHeight());
		
		try {
			// A failed load is printed and leaves adImage null.
			adImage = GameMidlet.loadImage("/res/img/cm/cmlast.png");
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	public final void hide() {
		super.hide();
		// Releases the image once the screen is hidden.
		adImage = null;
	}
	
	protected final void paint(final Painter g) {
		g.drawImage(adImage, 0, 0, 0);
		int x = GameMidlet.getScreenWidth() >> 1;
		// Lines start 40 pixels above the centre and step down by the default font height.
		int y = (GameMidlet.getScreenHeight() >> 1) - 40;
		g.setColorArgb(0xFFFFFF);
		
		for(int i = 0; i < menuLines.length; ++i) {
			g.drawString(menuLines[i], x, y, 17);
			y += Painter.getDefaultFont().getHeight();
		}
		
		g.drawString("确定", 2, GameMidlet.getScreenHeight() - 2, 36);
		g.drawString("取消", GameMidlet.getScreenWidth() - 2,
				GameMidlet.getScreenHeight() - 2, 40);
	}
	
	public final boolean onKeyPressed(final int keyCode) {
		switch (keyCode) {
			case 32:
				GameMidlet.getInstance().onStart();
				break;
			case 64:
				GameMidlet.getInstance().requestExit();
		}

		return true;
	}
}
