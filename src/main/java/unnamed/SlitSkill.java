/*
 * A timed effect named "Slit" with effect index 21 that, after the base start logic runs, shakes
 * the current screen when it starts.
 */
package unnamed;

public final class SlitSkill extends TimedEffect {

    public SlitSkill(Creature owner, Creature target, int damage) {
	super("Slit", owner, target, damage, 8, 3);
    }

    public final void onStart() {
	super.onStart();
	GameMidlet.getCurrentScreen().startShake(2, 2);
    }

    public final int getEffectIndex() {
	return 21;
    }
}
