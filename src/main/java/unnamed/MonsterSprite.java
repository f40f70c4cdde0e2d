/*
 * Monster walker of kind 43. tryAttack chooses its attacks as animation groups, and onFrameChanged
 * fires their hits, effects and loops at given frames. Group 3 is a close strike that spins and
 * launches the target. Group 4 rains lightning strikes around the monster. Groups 5 and 6 move
 * onto the target and slam. counter and timer count the loops of groups 4 and 6, which repeat by
 * rewinding the frame.
 */
package unnamed;

public final class MonsterSprite extends Walker {
    private int counter;
    private int timer;

    public MonsterSprite(BattleScene scene, int level, int x, int y, int z) {
        super(scene, 43, level, x, y, z);
    }

    @Override
    public final void tryAttack() {
        faceTarget();
        // In base range, choices 0 to 1 give groups 3 to 4. When the target is only in sight,
        // choices 1 to 2 give groups 4 to 5.
        if (inRangeBase(getTarget())) {
            applyChoice(MathUtils.randomRange(0, 1));
            return;
        }
        if (inSight(getTarget())) {
            applyChoice(MathUtils.randomRange(1, 2));
        }
    }

    private void applyChoice(int choice) {
        switch (choice) {
            case 0:
                setGroup(3);
                return;
            case 1:
                setGroup(4);
                return;
            case 2:
                setGroup(5);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onHit(Creature creature, int damage, boolean critical) {
        switch (getGroup()) {
            case 3:
                creature.trySpin(8, getSideDirection(creature.getPosX()));
                creature.tryJump(8);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onFrameChanged(int frame) {
        switch (getGroup()) {
            case 3:
                if (frame == 1) {
                    startTrail(22, -50);
                    return;
                }
                if (frame == 4) {
                    startTrail(8, getFacing());
                    attack(createHitBox(-22, -104, -8, 128, 113, 16), 0, scaleAttack(100), 1, 4);
                    return;
                }
                return;
            case 4:
                if (frame == 1) {
                    startTrail(-12, -110);
                    // This sets up ten strikes. Each frame 4 spends one count and spawns a
                    // LightningStrike within 80 x and 32 z of the monster, and frame 5 rewinds to
                    // frame 3 while counts remain, so the tenth strike ends the loop.
                    counter = 10;
                    return;
                }
                if (frame == 4) {
                    counter--;
                    getScene().addDisplayable(new LightningStrike(this, this.getPosX() + MathUtils.randomRange(-80, 80), 0, this.getPosZ() + MathUtils.randomRange(-32, 32), this.scaleAttack(50)));
                    return;
                }
                if (frame == 5 && counter > 0) {
                    setFrame(3);
                    return;
                } else {
                    return;
                }
            case 5:
                if (frame == 1) {
                    // timer 3 gives three slams. Each frame 7 of group 6 spends one, and frame 10
                    // moves onto the target and restarts group 6 while any remain.
                    timer = 3;
                    return;
                }
                if (frame == 10) {
                    seekTarget();
                    setGroup(6);
                    return;
                }
                return;
            case 6:
                if (frame == 6) {
                    startTrail(42, -86);
                }
                if (frame == 7) {
                    timer--;
                    GameMidlet.getCurrentScreen().startShake(8, 8);
                    getScene().addDisplayable(new EffectSprite(getScene(), (byte) 31, getPosX(), 0, getPosZ() + 1));
                    attack(createHitBox(-44, -70, -24, 88, 70, 48), 0, scaleAttack(300), 1, 4);
                    return;
                }
                if (frame == 10 && timer > 0) {
                    seekTarget();
                    setFrame(0);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Moves onto a living target at ground height. With no live target the monster stays in place
     * and falls back to group 0.
     */
    private void seekTarget() {
        resetSpin();
        int x = getPosX();
        int z = getPosZ();
        if (getTarget() != null && getTarget().getHp() > 0) {
            x = getTarget().getPosX();
            z = getTarget().getPosZ();
        } else {
            setGroup(0);
        }
        setPosition(x, 0, z);
    }
}
