package unnamed;

/**
 * A spark of the archer's aimed barrage; it plays once and goes.
 */
public final class Particle extends EffectSprite {
    public Particle(BattleScene scene, int x, int y, int z) {
        super(scene, (byte) 25, x, y, z);
    }
}
