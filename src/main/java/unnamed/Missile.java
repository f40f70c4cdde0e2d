package unnamed;

public final class Missile extends ItemGroup {
    private int lifeSpan;
    private int stepCount;
    private int baseX;
    private int baseY;

    public Missile(Creature target, int startX, int skillLevel, int damage, int element) {
        super(target, (byte)7, startX, 0, damage, element);
        setFrames(-1);
        lifeSpan = MathUtils.randomRange(64, 72);
        baseX = startX;
        baseY = 0;
        setVisible(true);
        setSize(24, 10, 12);
        refreshChildren();
    }

    public final void setFacing(int direction) {
        super.setFacing(direction);
        setPosition(baseX + (direction == 2 ? -lifeSpan : lifeSpan),
            baseY - (lifeSpan << 2),
            getPosZ());
    }

    public final void tick() {
        switch (getGroup()) {
            case 0:
                if (lifeSpan > 0) {
                    if (lifeSpan > 32) {
                        EffectSprite effect;
                        (effect = new EffectSprite(getScene(), (byte)17,
                            getPosX() + (getFacing() == 2 ? -8 : 8),
                            getPosY(), getPosZ())).setFrames(1);
                        effect.setGroup(1);
                        getScene().addDisplayable(effect);
                    }
                    lifeSpan = MathUtils.max(0, lifeSpan - stepCount);
                    setPosition(baseX + (getFacing() == 2 ? -lifeSpan : lifeSpan),
                        baseY - (lifeSpan << 2),
                        getPosZ());
                    ++stepCount;
                } else {
                    setFrames(0);
                    setGroup(1);
                    if (getLevel() > 0) {
                        attack(createHitBox(-120, -40, -40, 240, 40, 80), 1, getLevel(), 0, 2);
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
