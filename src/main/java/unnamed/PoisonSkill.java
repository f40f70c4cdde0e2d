/*
 * A timed effect named Poison carrying the given damage, reporting effect index 28.
 */
package unnamed;

public final class PoisonSkill
extends TimedEffect {
    public PoisonSkill(Creature source, Creature target, int damage) {
        super("Poison", source, target, damage, GameMidlet.getFps(), 5);
    }

    @Override
    public final int getEffectIndex() {
        return 28;
    }
}
