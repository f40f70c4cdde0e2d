package unnamed;

public final class SlitSkill extends TimedEffect {

    public SlitSkill(Creature owner, Creature target, int delay) {
	super("Slit", owner, target, delay, 8, 3);
    }

    public final void onStart() {
	super.onStart();
	GameMidlet.getCurrentScreen().setSubState(2, 2);
    }

    public final int getTypeId() {
	return 21;
    }
}
