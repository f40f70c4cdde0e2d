package unnamed;

import java.util.Vector;

public final class BurstAttack extends ItemGroup {
	private int cooldown;
	private Rect path;
	private boolean fired;

	public BurstAttack(Renderer owner, int posX, int posY, int facing, int size) {
		super(owner, (byte) 14, posX, posY, facing, size);
		setLevel(-1);
		cooldown = 16;
		path = createRect(-24, -8, -10, 48, 16, 20);
		refreshChildren();
	}

	@Override
	public final boolean isStationary() {
		return true;
	}

	@Override
	public final void spawnRing(int mode) {
		if (mode == 1 && fired) {
			int power = 3 - getPower();
			int count = 6 + (power << 1);
			int radius = power * 24;
			int angle = 0;
			int step = 360 / count;
			for (int i = 0; i < count; i++) {
				int x = getPosX() + (radius * MathUtils.cos(angle) >> 10);
				int z = getPosZ() + (radius * MathUtils.sin(angle) >> 11);
				Billboard effect;
				(effect = new EffectSprite(getLayer(), (byte) 7, x, 0, z, 1)).setPhase(mode);
				effect.setStep(mode);
				getLayer().addChild(effect);
				angle += step;
			}
			spawnBurst(createRect(-radius, -radius >> 1, -20, radius << 1, 48, radius), 1, getLevel(), 1, 4);
		}
	}

	@Override
	public final void startAttack() {
		if (fired) {
			return;
		}
		if (cooldown > 0) {
			cooldown--;
			return;
		}

		Vector items;
		if ((items = findItems(path)).size() > 0) {
			fired = true;
			setFrame(0);
			setLevel(2);
			getOwner().removeChild(this);
		}
	}
}
