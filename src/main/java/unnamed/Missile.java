/*
 * A falling projectile that starts offset to one side and high above its base point. It closes in
 * with growing speed, leaving trail effects, and then strikes a wide area once on landing. Each
 * placement is computed from baseX, baseY and distance rather than by moving step by step.
 */
package unnamed;

public final class Missile extends ItemGroup {
    private int distance;
    private int speed;
    private int baseX;
    private int baseY;

    public Missile(Creature owner, int x, int y, int z, int damage) {
        // Height is forced to 0; the y argument is not used.
        super(owner, (byte)7, x, 0, z, damage);
        setFrames(-1);
        // Start offset is 64 to 72. The vertical offset is four times this, so 64 gives y = -256.
        distance = MathUtils.randomRange(64, 72);
        baseX = x;
        baseY = 0;
        setVisible(true);
        setSize(24, 10, 12);
        refreshTargets();
    }

    public final void setFacing(int direction) {
        super.setFacing(direction);
        // Facing 2 places the missile on the negative-x side; any other facing places it on the
        // positive side.
        setPosition(baseX + (direction == 2 ? -distance : distance),
            baseY - (distance << 2),
            getPosZ());
    }

    public final void tick() {
        switch (getGroup()) {
            case 0:
                if (distance > 0) {
                    // Trail sprites spawn only while distance exceeds 32, during the early, higher
                    // part of the fall.
                    if (distance > 32) {
                        EffectSprite effect;
                        (effect = new EffectSprite(getScene(), (byte)17,
                            getPosX() + (getFacing() == 2 ? -8 : 8),
                            getPosY(), getPosZ())).setFrames(1);
                        effect.setGroup(1);
                        getScene().addDisplayable(effect);
                    }
                    // speed starts at 0 and grows by one each tick, so after k ticks distance has
                    // dropped by k(k-1)/2. From 64 it reaches 0 on the 12th tick (66 ≥ 64),
                    // clamped at 0 by max.
                    distance = MathUtils.max(0, distance - speed);
                    setPosition(baseX + (getFacing() == 2 ? -distance : distance),
                        baseY - (distance << 2),
                        getPosZ());
                    ++speed;
                } else {
                    setFrames(0);
                    // Switching to group 1 makes later ticks skip this case, so the impact runs
                    // once.
                    setGroup(1);
                    // A missile with zero damage lands with no hit box, shake or effect.
                    if (getDamage() > 0) {
                        attack(createHitBox(-120, -40, -40, 240, 40, 80), 1, getDamage(), 0, 2);
                        GameMidlet.getCurrentScreen().startShake(4, 4);
                        if (MathUtils.randomInt(2) == 0) {
                            getScene().addDisplayable(new EffectSprite(getScene(), (byte)4,
                                getPosX(), 0, getPosZ(), 0, getFacing()));
                        }
                    }
                }
                break;
        }
    }
}
