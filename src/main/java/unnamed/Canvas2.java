package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Canvas2 {
	private static boolean defaultFontSet = false;
	private static final Font defaultFont;
	private Graphics graphics;
	private int offsetX;
	private int offsetY;

	public static Font getDefaultFont() {
		return defaultFont;
	}

	public Canvas2(Graphics graphics) {
		this.graphics = graphics;
		this.graphics.setFont(defaultFont);
	}

	public final Graphics getGraphics() {
		return graphics;
	}

	public final int getClipX() {
		return graphics.getClipX();
	}

	public final int getClipY() {
		return graphics.getClipY();
	}

	public final int getClipWidth() {
		return graphics.getClipWidth();
	}

	public final int getClipHeight() {
		return graphics.getClipHeight();
	}

	public final Rect getClip() {
		return buildClip(null);
	}

	private Rect buildClip(Rect rect) {
		return new Rect(graphics.getClipX() - offsetX, graphics.getClipY() - offsetY, graphics.getClipWidth(),
				graphics.getClipHeight());
	}

	public final void setClipRegion(Rect rect) {
		setClipRect(rect.x, rect.y, rect.width, rect.height);
	}

	public final void setClipRect(int i, int j, int k, int l) {
		graphics.setClip(i + offsetX, j + offsetY, k, l);
	}

	public final void intersectClipRect(int i, int j, int k, int l) {
		graphics.clipRect(i + offsetX, j + offsetY, k, l);
	}

	public final void translate(int i, int j) {
		offsetX += i;
		offsetY += j;
	}

	public final void setColorRgb(int i, int j, int k) {
		graphics.setColor(i, j, k);
	}

	public final void setColorArgb(int i) {
		graphics.setColor(i);
	}

	public final void drawLine(int i, int j, int k, int l) {
		int i4 = i + offsetX;
		int i5 = j + offsetY;
		int i6 = k + offsetX;
		int i7 = l + offsetY;
		graphics.drawLine(i4, i5, i6, i7);
	}

	public final void fillRect(int i, int j, int k, int l) {
		int i4 = i + offsetX;
		int i5 = j + offsetY;
		graphics.fillRect(i4, i5, k, l);
	}

	public final void drawRect(int i, int j, int k, int l) {
		int i4 = i + offsetX;
		int i5 = j + offsetY;
		graphics.drawRect(i4, i5, k, l);
	}

	public final void fillArc(int i, int j, int k, int l, int i1, int j1) {
		int i6 = i + offsetX;
		int i7 = j + offsetY;
		graphics.fillArc(i6, i7, k, l, 0, 360);
	}

	public final void drawArc(int i, int j, int k, int l, int i1, int j1) {
		int i6 = i + offsetX;
		int i7 = j + offsetY;
		graphics.drawArc(i6, i7, k, l, 0, 360);
	}

	public final void drawString(String s, int i, int j, int k) {
		int i4 = i + offsetX;
		int i5 = j + offsetY;
		// Text has no VCENTER anchor: turn it into TOP and shift up by half the font height
		if ((k & 2) != 0) {
			k &= -3;
			k |= 16;
			i5 -= graphics.getFont().getHeight() >> 1;
		}
		graphics.drawString(s, i4, i5, k);
	}

	public final void drawShadowString(String s, int i, int j, int k, int l, int i1) {
		int i10 = k + offsetX;
		int i11 = l + offsetY;
		Font font = graphics.getFont();
		graphics.setFont(defaultFont);
		if ((i1 & 2) != 0) {
			i1 &= -3;
			i1 |= 16;
			i11 -= defaultFont.getHeight() >> 1;
		}
		graphics.setColor(i);
		graphics.drawString(s, i10 - 1, i11, i1);
		graphics.drawString(s, i10 + 1, i11, i1);
		graphics.drawString(s, i10, i11 - 1, i1);
		graphics.drawString(s, i10, i11 + 1, i1);
		graphics.setColor(j);
		graphics.drawString(s, i10, i11, i1);
		graphics.setFont(font);
	}

	public final void drawChar(char c, int i, int j, int k) {
		int i2 = i + offsetX;
		int j2 = j + offsetY;
		graphics.drawChar(c, i2, j2, 0);
	}

	public final void drawImage(Image image, int i, int j, int k) {
		int i2 = i + offsetX;
		int j2 = j + offsetY;
		graphics.drawImage(image, i2, j2, k);
	}

	public final void drawImageAnchored(Image image, int i, int j, int k, int l) {
		drawImageRegion(image, 0, 0, image.getWidth(), image.getHeight(), i, j, k, l);
	}

	public final void drawImageRegion(Image image, int i, int j, int k, int l, int i1, int j1, int k1, int l1) {
		int j2 = j1 + offsetX;
		int k2 = k1 + offsetY;
		if (i1 == 0) {
			if ((l1 & 1) != 0) {
				j2 -= k >> 1;
			} else if ((l1 & 8) != 0) {
				j2 -= k;
			}
			if ((l1 & 2) != 0) {
				k2 -= l >> 1;
			} else if ((l1 & 32) != 0) {
				k2 -= l;
			}
			Rect rect = buildClip(null);
			graphics.clipRect(j2, k2, k, l);
			graphics.drawImage(image, j2 - i, k2 - j, 20);
			setClipRegion(rect);
		} else {
			graphics.drawRegion(image, i, j, k, l, i1, j2, k2, l1);
		}
	}

	public final void drawRgb(int[] ai, int i, int j, int k, int l, int i1, int j1, boolean flag) {
		int l2 = 0 + offsetX;
		int i3 = l + offsetY;
		graphics.drawRGB(ai, 0, j, l2, i3, i1, j1, true);
	}

	static {
		defaultFont = Font.getFont(0, 0, 8);
	}
}
