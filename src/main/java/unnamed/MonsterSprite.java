package unnamed;

public final class MonsterSprite extends Walker {
    private int counter;
    private int timer;

    public MonsterSprite(BattleScene scene, int x, int y, int minY, int maxY) {
        super(scene, 43, x, y, minY, maxY);
    }

    @Override
    public final void updateAi() {
        updateTarget();
        if (isInCloseRange(getTarget())) {
            applyChoice(MathUtils.randomRange(0, 1));
            return;
        }
        if (isInFarRange(getTarget())) {
            applyChoice(MathUtils.randomRange(1, 2));
        }
    }

    private void applyChoice(int choice) {
        switch (choice) {
            case 0:
                setState(3);
                return;
            case 1:
                setState(4);
                return;
            case 2:
                setState(5);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onHitTarget(Creature creature, int i, boolean flag) {
        switch (getState()) {
            case 3:
                creature.trySpin(8, getFacingTo(creature.getPosX()));
                creature.tryJump(8);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onFrameEvent(int weaponIdx) {
        switch (getState()) {
            case 3:
                if (weaponIdx == 1) {
                    setVelocity(22, -50);
                    return;
                }
                if (weaponIdx == 4) {
                    playEffect(8, getDirection());
                    attack(createHitBox(-22, -104, -8, 128, 113, 16), 0, getDamage(100), 1, 4);
                    return;
                }
                return;
            case 4:
                if (weaponIdx == 1) {
                    setVelocity(-12, -110);
                    counter = 10;
                    return;
                }
                if (weaponIdx == 4) {
                    counter--;
                    getScene().addSprite(new TimedEffect2(this, this.getPosX() + MathUtils.randomRange(-80, 80), 0, this.getPosZ() + MathUtils.randomRange(-32, 32), this.getDamage(50)));
                    return;
                }
                if (weaponIdx == 5 && counter > 0) {
                    setFrame(3);
                    return;
                } else {
                    return;
                }
            case 5:
                if (weaponIdx == 1) {
                    timer = 3;
                    return;
                }
                if (weaponIdx == 10) {
                    seekTarget();
                    setState(6);
                    return;
                }
                return;
            case 6:
                if (weaponIdx == 6) {
                    setVelocity(42, -86);
                }
                if (weaponIdx == 7) {
                    timer--;
                    GameMidlet.getCamera().shake(8, 8);
                    getScene().addSprite(new EffectSprite(getScene(), (byte) 31, getPosX(), 0, getPosZ() + 1));
                    attack(createHitBox(-44, -70, -24, 88, 70, 48), 0, getDamage(300), 1, 4);
                    return;
                }
                if (weaponIdx == 10 && timer > 0) {
                    seekTarget();
                    setFrame(0);
                    return;
                }
                return;
            default:
                return;
        }
    }

    private void seekTarget() {
        stopMoving();
        int x = getPosX();
        int y = getPosZ();
        if (getTarget() != null && getTarget().getHp() > 0) {
            x = getTarget().getPosX();
            y = getTarget().getPosZ();
        } else {
            setState(0);
        }
        moveTo(x, 0, y);
    }
}
