/*
 * Attack logic for walker type 39. tryAttack chooses among groups 3, 4 and 5, and onFrameChanged
 * lands each group's hits on fixed frames. Group 4 hits twice and pushes the target sideways, and
 * group 5 spawns smoke on frame 3 instead of using a hit box.
 */
package unnamed;

public final class NpcAi extends Walker {

    public NpcAi(BattleScene game, int level, int x, int y, int z) {
        super(game, 39, level, x, y, z);
    }

    /**
     * Choices 0, 1 and 2 map to groups 3, 4 and 5; any other value returns with the group
     * unchanged.
     */
    private void selectAttack(int index) {
        switch (index) {
            default: {
                return;
            }
            case 0: {
                setGroup(3);
                return;
            }
            case 1: {
                setGroup(4);
                return;
            }
            case 2: {
                setGroup(5);
            }
        }
    }

    public final void tryAttack() {
        faceTarget();
        // Up close, randomRange(0, 1) is used, and at sight range randomRange(1, 2). Group 3 can
        // therefore come only up close and group 5 only at sight range.
        if (inRangeBase(getTarget())) {
            selectAttack(MathUtils.randomRange(0, 1));
        } else if (inSight(getTarget())) {
            selectAttack(MathUtils.randomRange(1, 2));
        }
    }

    public final void onHit(Creature target, int damage, boolean critical) {
        switch (getGroup()) {
            case 4:
                // Only group 4 hits add a spin: strength 8, toward the side that getSideDirection
                // gives for the target's x.
                target.trySpin(8, getSideDirection(target.getPosX()));
            default:
        }
    }

    public final void onFrameChanged(int frame) {
        switch (getGroup()) {
            case 3:
                if (frame == 1) {
                    startTrail(-16, -96);
                }
                if (frame == 2) {
                    attack(createHitBox(19, -109, -8, 113, 117, 16), 0, scaleAttack(100), 1, 4);
                }
                return;
            case 4:
                if (frame == 1) {
                    startTrail(0, -60);
                    return;
                } else if (frame == 2) {
                    // Group 4 strikes on frame 2 and again on frame 3, with different boxes and
                    // with scaleAttack(75) and then scaleAttack(125) as damage.
                    attack(createHitBox(13, -80, -16, 164, 64, 32), 0, scaleAttack(75), 1, 4);
                    return;
                } else if (frame == 3) {
                    attack(createHitBox(34, -64, -12, 164, 28, 24), 0, scaleAttack(125), 1, 4);
                    return;
                } else {
                    return;
                }
            case 5:
                if (frame == 1) {
                    startTrail(0, -60);
                    return;
                } else if (frame == 3) {
                    // Group 5 does no direct hit; on frame 3 it calls spawnSmoke(125, 0).
                    spawnSmoke(125, 0);
                } else {
                    return;
                }
            default:
        }
    }
}
