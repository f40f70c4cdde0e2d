/*
 * Wraps a MIDP Graphics and shifts the coordinates of its drawing and clip-setting calls by an
 * offset that translate accumulates, so callers draw in local coordinates while the Graphics keeps
 * device coordinates. Construction switches the Graphics to one shared small plain system font,
 * created once in the static initializer. buildClip turns the device clip back into local
 * coordinates, which lets drawImageRegion save the clip, narrow it to one image region and restore
 * it through setClipRegion. The string helpers accept a vertical-centre anchor by switching it to
 * top and moving the text up half a font height.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Painter {
	private static boolean defaultFontSet = false;
	private static final Font defaultFont;
	private Graphics graphics;
	/**
	 * Sum of every translate call; added to each x sent to Graphics and subtracted from the clip x
	 * that buildClip reads back.
	 */
	private int offsetX;
	private int offsetY;

	public static Font getDefaultFont() {
		return defaultFont;
	}

	public Painter(Graphics graphics) {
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

	/**
	 * Returns the device clip in local coordinates: with a device clip x of 30 and offsetX 10 it
	 * reports 20, and setClipRegion adds the 10 back, so the round trip restores the same device
	 * clip.
	 */
	private Rect buildClip(Rect rect) {
		return new Rect(graphics.getClipX() - offsetX, graphics.getClipY() - offsetY, graphics.getClipWidth(),
				graphics.getClipHeight());
	}

	public final void setClipRegion(Rect rect) {
		setClipRect(rect.x, rect.y, rect.width, rect.height);
	}

	/**
	 * Replaces the clip, while intersectClipRect below can only narrow it.
	 */
	public final void setClipRect(int x, int y, int width, int height) {
		graphics.setClip(x + offsetX, y + offsetY, width, height);
	}

	public final void intersectClipRect(int x, int y, int width, int height) {
		graphics.clipRect(x + offsetX, y + offsetY, width, height);
	}

	/**
	 * Offsets only accumulate and are never reset here, so returning to an earlier origin takes
	 * the negated deltas.
	 */
	public final void translate(int dx, int dy) {
		offsetX += dx;
		offsetY += dy;
	}

	public final void setColorRgb(int red, int green, int blue) {
		graphics.setColor(red, green, blue);
	}

	public final void setColorArgb(int color) {
		graphics.setColor(color);
	}

	public final void drawLine(int x1, int y1, int x2, int y2) {
		graphics.drawLine(x1 + offsetX, y1 + offsetY, x2 + offsetX, y2 + offsetY);
	}

	public final void fillRect(int x, int y, int width, int height) {
		graphics.fillRect(x + offsetX, y + offsetY, width, height);
	}

	public final void drawRect(int x, int y, int width, int height) {
		graphics.drawRect(x + offsetX, y + offsetY, width, height);
	}

	public final void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		graphics.fillArc(x + offsetX, y + offsetY, width, height, 0, 360);
	}

	public final void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		graphics.drawArc(x + offsetX, y + offsetY, width, height, 0, 360);
	}

	public final void drawString(String s, int x, int y, int anchor) {
		int drawX = x + offsetX;
		int drawY = y + offsetY;
		// Text has no VCENTER anchor: turn it into TOP and shift up by half the font height
		if ((anchor & Graphics.VCENTER) != 0) {
			anchor &= ~Graphics.VCENTER;
			anchor |= Graphics.TOP;
			// With a font height of 13 the text moves up 6 pixels.
			drawY -= graphics.getFont().getHeight() >> 1;
		}
		graphics.drawString(s, drawX, drawY, anchor);
	}

	/**
	 * Draws the text four times in outlineColor, one pixel left, right, up and down, then once in
	 * color on top. The default font is used whatever font was set, the caller's font is restored
	 * afterwards, and the current colour is left as color.
	 */
	public final void drawShadowString(String s, int outlineColor, int color, int x, int y, int anchor) {
		int drawX = x + offsetX;
		int drawY = y + offsetY;
		Font font = graphics.getFont();
		graphics.setFont(defaultFont);
		if ((anchor & Graphics.VCENTER) != 0) {
			anchor &= ~Graphics.VCENTER;
			anchor |= Graphics.TOP;
			// The height comes from defaultFont because that font was just set for this text.
			drawY -= defaultFont.getHeight() >> 1;
		}
		graphics.setColor(outlineColor);
		graphics.drawString(s, drawX - 1, drawY, anchor);
		graphics.drawString(s, drawX + 1, drawY, anchor);
		graphics.drawString(s, drawX, drawY - 1, anchor);
		graphics.drawString(s, drawX, drawY + 1, anchor);
		graphics.setColor(color);
		graphics.drawString(s, drawX, drawY, anchor);
		graphics.setFont(font);
	}

	public final void drawChar(char c, int x, int y, int anchor) {
		graphics.drawChar(c, x + offsetX, y + offsetY, 0);
	}

	public final void drawImage(Image image, int x, int y, int anchor) {
		graphics.drawImage(image, x + offsetX, y + offsetY, anchor);
	}

	public final void drawImageAnchored(Image image, int transform, int x, int y, int anchor) {
		drawImageRegion(image, 0, 0, image.getWidth(), image.getHeight(), transform, x, y, anchor);
	}

	public final void drawImageRegion(Image image, int srcX, int srcY, int width, int height, int transform, int x, int y, int anchor) {
		int drawX = x + offsetX;
		int drawY = y + offsetY;
		// Untransformed images resolve the anchor here: a 32-pixel-wide region with HCENTER moves
		// drawX left by 16, and with RIGHT by 32.
		if (transform == Sprite.TRANS_NONE) {
			if ((anchor & Graphics.HCENTER) != 0) {
				drawX -= width >> 1;
			} else if ((anchor & Graphics.RIGHT) != 0) {
				drawX -= width;
			}
			if ((anchor & Graphics.VCENTER) != 0) {
				drawY -= height >> 1;
			} else if ((anchor & Graphics.BOTTOM) != 0) {
				drawY -= height;
			}
			// The clip is saved, narrowed to the destination rectangle, and the whole image is
			// drawn shifted so that (srcX, srcY) lands on (drawX, drawY). Restoring the clip
			// afterwards is needed, or later drawing would be cut to this region.
			Rect rect = buildClip(null);
			graphics.clipRect(drawX, drawY, width, height);
			graphics.drawImage(image, drawX - srcX, drawY - srcY, 20);
			setClipRegion(rect);
		} else {
			// Transformed regions go through drawRegion, which applies the anchor itself.
			graphics.drawRegion(image, srcX, srcY, width, height, transform, drawX, drawY, anchor);
		}
	}

	public final void drawRgb(int[] rgbData, int offset, int scanLength, int x, int y, int width, int height, boolean processAlpha) {
		graphics.drawRGB(rgbData, 0, scanLength, 0 + offsetX, y + offsetY, width, height, true);
	}

	static {
		defaultFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	}
}
