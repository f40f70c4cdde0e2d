package unnamed;

public final class Missile extends ItemGroup {
    private int lifeSpan;
    private int stepCount;
    private int baseX;
    private int baseY;

    public Missile(Creature target, int startX, int skillLevel, int damage, int element) {
        super(target, (byte)7, startX, 0, damage, element);
        setLevel(-1);
        lifeSpan = MathUtils.randomRange(64, 72);
        baseX = startX;
        baseY = 0;
        setActive(true);
        setHitBox(24, 10, 12);
        refreshChildren();
    }

    public final void updatePosition(int direction) {
        super.updatePosition(direction);
        setPosition(baseX + (direction == 2 ? -lifeSpan : lifeSpan),
            baseY - (lifeSpan << 2),
            getPosZ());
    }

    public final void tick() {
        switch (getState()) {
            case 0:
                if (lifeSpan > 0) {
                    if (lifeSpan > 32) {
                        EffectSprite effect;
                        (effect = new EffectSprite(getObjectList(), (byte)17,
                            getPosX() + (getDirection() == 2 ? -8 : 8),
                            getPosY(), getPosZ())).setMode(1);
                        effect.setSpeed(1);
                        getObjectList().add(effect);
                    }
                    lifeSpan = MathUtils.max(0, lifeSpan - stepCount);
                    setPosition(baseX + (getDirection() == 2 ? -lifeSpan : lifeSpan),
                        baseY - (lifeSpan << 2),
                        getPosZ());
                    ++stepCount;
                } else {
                    setLevel(0);
                    setGroup(1);
                    if (getDefense() > 0) {
                        attack(createHitArea(-120, -40, -40, 240, 40, 80), 1, getDefense(), 0, 2);
                        GameMidlet.getCurrentScreen().shake(4, 4);
                        if (MathUtils.randomInt(2) == 0) {
                            getObjectList().add(new EffectSprite(getObjectList(), (byte)4,
                                getPosX(), 0, getPosZ(), 0, getDirection()));
                        }
                    }
                }
                break;
        }
    }
}
