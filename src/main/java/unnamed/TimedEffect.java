package unnamed;

public class TimedEffect {

	private String name;
	private Creature owner;
	private Creature target;

	private int nextTick;

	private int delay;
	private int period;
	private int remaining;

	public TimedEffect(String name, Creature owner, Creature target, int delay, int period, int remaining) {
		this.name = name;
		this.target = target;
		this.nextTick = GameMidlet.frameCount + this.nextTick;
		this.period = period;
		this.owner = owner;
		this.delay = delay;
		this.remaining = remaining;
	}

	public boolean update() {
		TimedEffect self = this;
		int now = GameMidlet.frameCount;
		
		TimedEffect alias = self;
		boolean shouldTrigger = now >= self.nextTick;
		
		if (shouldTrigger) {
			TimedEffect timer = this; 
			timer.remaining = timer.remaining - 1;
			int step = timer.period;
			TimedEffect copy = timer; 
			timer.nextTick = GameMidlet.frameCount + step;
			timer.applyHit();
		}
		if (remaining <= 0) {
			onExpire();
			return true;
		}
		return false;
	}

	public void applyHit() {
		TimedEffect self = this;
		int dmg = getDamage();
		self.target.hit(self.owner, dmg, self.delay, false);
	}

	public int getDamage() {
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
