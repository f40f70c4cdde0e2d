/*
 * Attack logic for walker type 44. tryAttack picks one of three animation groups by distance, and
 * onFrameChanged fires each group's hits and effects on fixed frames. Group 3 is a close blow with
 * an impact effect and screen shake. Group 4 repeats a lightning strike near the nearest target,
 * and group 5 fires columns of shots that move further out frame by frame. onHit and onEffectHit
 * add spins aimed away from this monster.
 */
package unnamed;

public final class MonsterAi extends Walker {

    private int repeatCount;

    public MonsterAi(BattleScene scene, int level, int x, int y, int z) {
        super(scene, 44, level, x, y, z);
    }

    /**
     * Choices 0, 1 and 2 map to groups 3, 4 and 5; any other value leaves the group unchanged.
     */
    private void selectAttack(int index) {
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

    public final void tryAttack() {
        faceTarget();
        // Up close, randomRange(0, 2) can choose group 3. When the target is only in sight,
        // randomRange(1, 2) limits the choice to the ranged groups.
        if (inRangeBase(getTarget())) {
            selectAttack(MathUtils.randomRange(0, 2));
        } else if (inSight(getTarget())) {
            selectAttack(MathUtils.randomRange(1, 2));
        }
    }

    public final void onHit(Creature target, int damage, boolean critical) {
        switch (getGroup()) {
            case 3:
                // Spin strength follows the attack: 12 plus a jump for group 3, and 8 for group 4.
                // Each spin is aimed along the angle from this monster to the target.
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

    public final void onFrameChanged(int frameIndex) {
        switch (getGroup()) {
            case 3:
                if (frameIndex == 1) {
                    // The trail starts on frame 1. On frame 4 come the impact effect, the hit and
                    // a shake that holds 4 pixels for four updates.
                    startTrail(15, -128);
                }
                if (frameIndex == 4) {
                    getScene().addDisplayable(new EffectSprite(getScene(), (byte) 31, getPosX(), 0, getPosZ() + 1));
                    GameMidlet.getCurrentScreen().startShake(4, 4);
                    attack(createHitBox(-44, -70, -24, 88, 70, 48), 0, scaleAttack(200), 1, 4);
                }
                return;
            case 4:
                if (frameIndex == 1) {
                    startTrail(0, -72);
                    // repeatCount is reset on frame 1. Frame 4 lowers it by one and frame 8 jumps
                    // back to frame 2 while it is still positive, so the counts run 3, 2, 1, 0 and
                    // one attack casts four strikes.
                    repeatCount = 4;
                    return;
                }
                if (frameIndex == 4) {
                    Creature ally = findNearestTarget();
                    repeatCount--;
                    // Each strike lands within 8 units in x and 4 in z of the found creature, so
                    // strikes scatter around it.
                    int tx = ally.getPosX() + MathUtils.randomRange(-8, 8);
                    int tz = ally.getPosZ() + MathUtils.randomRange(-4, 4);
                    LightningStrike strike = new LightningStrike(this, tx, 0, tz, scaleAttack(100));
                    getScene().addDisplayable(strike);
                    attack(createHitBox(-32, -64, -16, 64, 64, 32), 3, scaleAttack(100), 0, 2);
                }
                if (frameIndex == 8 && repeatCount > 0) {
                    setFrame(2);
                    return;
                }
                return;
            case 5:
                if (frameIndex == 2) {
                    startTrail(40, -111);
                }
                if (frameIndex >= 3 && frameIndex <= 9) {
                    int shotZ = getPosZ() - 36;
                    int x = getPosX();
                    int damage = scaleAttack(150);
                    // step grows from 1 on frame 3 to 7 on frame 9 and is negated unless facing is
                    // 0. Each frame's column therefore sits 40 units further out; frame 5, for
                    // example, places it 120 units in front.
                    int step = (frameIndex - 2) * (getFacing() == 0 ? 1 : -1);
                    int shotX = x + (40 * step);
                    // Each column has four shots 24 apart in z, starting 36 below the monster's z.
                    // They face 2 when the monster faces 0 and 0 otherwise, and their delays grow
                    // with the column, so later columns appear later.
                    for (int i = 0; i < 4; i++) {
                        EnemyShot shot = new EnemyShot(this, shotX, 0, shotZ, damage);
                        shot.setFacing(getFacing() == 0 ? 2 : 0);
                        shot.setSpawnDelay(frameIndex - 2);
                        shot.setShowDelay(frameIndex - 2);
                        getScene().addDisplayable(shot);
                        shotZ = shotZ + 24;
                    }
                    return;
                }
                return;
        }
    }
}
