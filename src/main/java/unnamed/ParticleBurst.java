/*
 * Twelve-particle flash at a world point. start resets it, and each render call reveals one more
 * particle, draws every live one relative to the camera and shrinks it. Indexes 0, 4 and 8 are
 * shrinking circles; the rest are short radial streaks at random angles.
 */
package unnamed;

public final class ParticleBurst {
	private int originX;
	private int originY;
	private int[] angles;
	private int[] lifetimes;
	private boolean[] isRing;
	private int count;
	private boolean active;

	public ParticleBurst() {
		this.angles = new int[12];
		this.lifetimes = new int[12];
		this.isRing = new boolean[12];
		for (int i = 0; i < 12; i++) {
			if (i % 4 == 0) {
				isRing[i] = true;
			} else {
				isRing[i] = false;
			}
		}
	}

	public final void start(int x, int y) {
		originX = x;
		originY = y;
		count = 0;
		for (int i = 0; i < 12; i++) {
			angles[i] = MathUtils.randomInt(360);
			lifetimes[i] = 120;
		}
		active = true;
	}

	public final void render(Painter painter, Positioner camera) {
		if (!active) {
			return;
		}
		int cameraX = camera.getX();
		int cameraY = camera.getY();
		painter.setColorArgb(0xFFFFFFFF);

		if (count < 12) {
			count++;
		}
		int drawn = 0;

		for (int i = 0; i < count; i++) {
			if (lifetimes[i] > 0) {
				if (isRing[i]) {
					painter.drawArc(originX - (lifetimes[i] >> 1) - cameraX, originY - (lifetimes[i] >> 1) - cameraY, lifetimes[i], lifetimes[i], 0, 360);
				} else {
					int extra = lifetimes[i] >> 2;
					int x = originX + (lifetimes[i] * MathUtils.cos(angles[i]) >> 10) - cameraX;
					int y = originY + (lifetimes[i] * MathUtils.sin(angles[i]) >> 10) - cameraY;
					int x2 = originX + ((lifetimes[i] + extra) * MathUtils.cos(angles[i]) >> 10) - cameraX;
					int y2 = originY + ((lifetimes[i] + extra) * MathUtils.sin(angles[i]) >> 10) - cameraY;
					painter.drawLine(x, y, x2, y2);
				}
				// Lifetime 120 drops by 30 per call, so each particle is drawn four times; the
				// last one appears on call 12, and call 16 draws nothing and deactivates the
				// burst.
				lifetimes[i] -= 30;
				drawn++;
			}
		}
		System.out.println(drawn);
		if (drawn <= 0) {
			active = false;
		}
	}

}
