/*
 * Waits 16 ticks, then checks a fixed trigger box each tick; once a target is inside, it fires,
 * starts a two-frame animation and reports itself removed to its owner. On frame 1 it spawns a
 * ring of effect sprites and strikes a box around the ring.
 */
package unnamed;

public final class BurstAttack extends ItemGroup {
	private int cooldown;
	private HitBox triggerBox;
	private boolean fired;

	public BurstAttack(Creature owner, int posX, int posY, int z, int damage) {
		super(owner, (byte) 14, posX, posY, z, damage);
		setFrames(-1);
		cooldown = 16;
		triggerBox = createHitBox(-24, -8, -10, 48, 16, 20);
		refreshTargets();
	}

	@Override
	public final boolean isTrackingTargets() {
		return true;
	}

	@Override
	public final void onFrameChanged(int frame) {
		if (frame == 1 && fired) {
			// Power p gives 6 + 2p sprites at radius 24p, so p = 1 gives 8 sprites 45 degrees
			// apart; z takes one extra shift, halving the ring's depth.
			int power = 3 - getFrames();
			int count = 6 + (power << 1);
			int radius = power * 24;
			int angle = 0;
			int step = 360 / count;
			for (int i = 0; i < count; i++) {
				int x = getPosX() + (radius * MathUtils.cos(angle) >> 10);
				int z = getPosZ() + (radius * MathUtils.sin(angle) >> 11);
				EffectSprite effect;
				(effect = new EffectSprite(getScene(), (byte) 7, x, 0, z, 1)).setGroup(frame);
				effect.setFrames(frame);
				getScene().addDisplayable(effect);
				angle += step;
			}
			attack(createHitBox(-radius, -radius >> 1, -20, radius << 1, 48, radius), 1, getDamage(), 1, 4);
		}
	}

	@Override
	public final void tick() {
		if (fired) {
			return;
		}
		if (cooldown > 0) {
			cooldown--;
			return;
		}

		if (findTargets(triggerBox).size() > 0) {
			fired = true;
			setFrame(0);
			setFrames(2);
			getOwner().onChildRemoved(this);
		}
	}
}
