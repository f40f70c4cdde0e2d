/*
 * Periodic damage on a creature. On each update, once GameMidlet.frameCount reaches nextTick, one
 * of the remaining hits is spent, the next is scheduled period frames later, and damage goes
 * through target.hit. After onExpire runs, update returns true when remaining is zero or below, so
 * the caller can drop the effect.
 */
package unnamed;

public class TimedEffect {

	private String name;
	private Creature owner;
	private Creature target;

	private int nextTick;

	private int damage;
	private int period;
	private int remaining;

	public TimedEffect(String name, Creature owner, Creature target, int damage, int period, int remaining) {
		this.name = name;
		this.target = target;
		this.nextTick = GameMidlet.frameCount + this.nextTick;
		this.period = period;
		this.owner = owner;
		this.damage = damage;
		this.remaining = remaining;
	}

	public boolean update() {
		int now = GameMidlet.frameCount;
		
		// Example: with period 30 and remaining 3 there are three hits, each 30 frames after the
		// one before, and the update that deals the third returns true.
		boolean shouldTrigger = now >= nextTick;
		
		if (shouldTrigger) {
			remaining--;
			nextTick = GameMidlet.frameCount + period;
			applyHit();
		}
		if (remaining <= 0) {
			onExpire();
			return true;
		}
		return false;
	}

	public void applyHit() {
		// The effect index tags the hit; the base class passes -1 and subclasses can override it.
		int effect = getEffectIndex();
		target.hit(owner, effect, damage, false);
	}

	public int getEffectIndex() {
		return -1;
	}

	public void onStart() {
	}

	public void onExpire() {

	}

	public final String getName() {
		return name;
	}

	public final Creature getTarget() {
		return target;
	}
}
