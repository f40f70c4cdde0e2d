/*
 * Screen that darkens a level's image under a translucent black overlay, switches the level to
 * another cell once fully dark, then lightens again and closes.
 */
package unnamed;

public final class FadeTransition extends Screen {
	private GridLevel scene;
	private byte state;
	private int sceneId;
	private int[] pixels;
	private int width, height;
	private int alpha;

	public static final FadeTransition create(GridLevel scene, int sceneId) {
		return new FadeTransition(scene, sceneId);
	}
	private FadeTransition(GridLevel scene, int sceneId) {
		super(0, 0, GameMidlet.getScreenWidth(), GameMidlet.getScreenHeight());
		this.scene = scene;
		this.sceneId = sceneId;
		width = this.scene.getWidth();
		height = this.scene.getHeight();
		pixels = new int[width * height];
	}

	// Fades to black, switches the scene's cell, then fades back in and closes.
	@Override
	public final void update() {
		switch (state) {
			case 0:
				// Alpha rises 32 per update and is clamped at 255, so the cell switch comes on the
				// eighth update; the fade-in below takes eight more steps down to 0.
				alpha = Math.min(255, alpha + 32);
				if (alpha < 255) {
					for (int i = 0; i < pixels.length; i++) {
						// Each overlay pixel is black with only the alpha byte set.
						pixels[i] = alpha << 24;
					}
					break;
				}
				scene.selectCell(sceneId);
			scene.drawBuffer();
				state = 1;
				break;

			case 1:
				alpha = Math.max(0, alpha - 32);
				if (alpha > 0) {
					for (int i = 0; i < pixels.length; i++) {
						pixels[i] = alpha << 24;
					}
					break;
				}
				close();
				break;
			default:
				break;
		}
	}

	@Override
	protected final void paint(Painter painter) {
		painter.setColorArgb(0x00000000);
		painter.fillRect(0, 0, getWidth(), getHeight());

		switch (state) {
			case 0:
			case 1:
				
				painter.drawImage(scene.getImage(), 0, 0, 0);
				// The last argument enables per-pixel alpha, so the overlay blends over the level
				// image.
				painter.drawRgb(pixels, 0, width, 0, 0, width, height, true);
				break;
			default:
				break;
		}
	}

}
