package unnamed;

public final class PoisonSkill
extends TimedEffect {
    public PoisonSkill(Creature source, Creature target, int value) {
        super("Poison", source, target, value, GameMidlet.getFps(), 5);
    }

    @Override
    public final int getDamage() {
        return 28;
    }
}
