package unnamed;

public final class MonsterAi extends Walker {

    private int frame;

    public MonsterAi(BattleScene bs, int x, int y, int z, int r) {
        super(bs, 44, x, y, z, r);
    }

    private void selectFrame(int index) {
        switch (index) {
            case 0: {
                setGroup(3);
                break;
            }
            case 1: {
                setGroup(4);
                break;
            }
            case 2: {
                setGroup(5);
                break;
            }
        }
    }

    public final void chooseAttack() {
        clearState();
        if (canStep(getTarget())) {
            selectFrame(MathUtils.randomRange(0, 2));
        } else if (canDrop(getTarget())) {
            selectFrame(MathUtils.randomRange(1, 2));
        }
    }

    public final void onHit(Creature target, int force, boolean active) {
        switch (getGroup()) {
            case 3:
                target.trySpin(12, MathUtils.angleBetween(getPosX(), getPosZ(), target.getPosX(), target.getPosZ()));
                target.tryJump(3);
                return;
            case 4:
                target.trySpin(8, MathUtils.angleBetween(getPosX(), getPosZ(), target.getPosX(), target.getPosZ()));
                return;
        }
    }

    public final void onEffectHit(EffectSprite effect, Creature target) {
        switch (effect.getEffectIndex()) {
            case 32:
                target.trySpin(4, MathUtils.angleBetween(getPosX(), getPosZ(), target.getPosX(), target.getPosZ()));
                return;
        }
    }

    public final void onAction(int frameIndex) {
        switch (getGroup()) {
            case 3:
                if (frameIndex == 1) {
                    playEffect(15, -128);
                }
                if (frameIndex == 4) {
                    getHudLayer().addChild(new EffectSprite(getHudLayer(), (byte) 31, getPosX(), 0, getPosZ() + 1));
                    GameMidlet.getCurrentScreen().startShake(4, 4);
                    spawnHitBox(makeBox(-44, -70, -24, 88, 70, 48), 0, scaleTime(200), 1, 4);
                }
                return;
            case 4:
                if (frameIndex == 1) {
                    playEffect(0, -72);
                    frame = 4;
                    return;
                }
                if (frameIndex == 4) {
                    Creature ally = findAllyTarget();
                    frame--;
                    int tx = ally.getPosX() + MathUtils.randomRange(-8, 8);
                    int tz = ally.getPosZ() + MathUtils.randomRange(-4, 4);
                    TimedEffect2 strike = new TimedEffect2(this, tx, 0, tz, scaleTime(100));
                    getHudLayer().addChild(strike);
                    spawnHitBox(makeBox(-32, -64, -16, 64, 64, 32), 3, scaleTime(100), 0, 2);
                }
                if (frameIndex == 8 && frame > 0) {
                    setFrame(2);
                    return;
                }
                return;
            case 5:
                if (frameIndex == 2) {
                    playEffect(40, -111);
                }
                if (frameIndex >= 3 && frameIndex <= 9) {
                    int z1 = getPosZ() - 36;
                    int x = getPosX();
                    int t = scaleTime(150);
                    int m = (frameIndex - 2) * (getFacing() == 0 ? 1 : -1);
                    int rx = x + (40 * m);
                    for (int i = 0; i < 4; i++) {
                        Minion minion = new Minion(this, rx, 0, z1, t);
                        Billboard ballmob = (Billboard) minion;
                        minion.setDirection(getFacing() == 0 ? 2 : 0);
                        ballmob.setVelX(frameIndex - 2);
                        ballmob.setVelY(frameIndex - 2);
                        getHudLayer().addChild(ballmob);
                        z1 = z1 + 24;
                    }
                    return;
                }
                return;
        }
    }
}
