/*
 * Controls an enemy walker of type 45. tryAttack picks attack group 3, 4 or 5 depending on how
 * close the target is. onFrameChanged places hit boxes and projectiles at frame events, and onHit
 * applies knockback or a launch to whoever is struck. restart drives a chain from group 5 through
 * 10: after groups 5, 7 and 9 the unit reappears beside its target, and after 6 and 8 it simply
 * advances.
 */
package unnamed;

/**
 * Enemy unit (type 45) that starts one of three attack states (3, 4, 5)
 * depending on the distance to its target.
 */
public final class EnemyUnit extends Walker {
    public EnemyUnit(BattleScene scene, int level, int x, int y, int z) {
        super(scene, 45, level, x, y, z);
    }

    public final void onHit(Creature target, int damage, boolean critical) {
        // Knockback direction is 0 or 180 degrees depending on facing.
        int frame = getFrame();
        switch (getGroup()) {
            case 3:
                target.trySpin(4, getFacing() == 0 ? 0 : 180);
                return;
            case 4:
                // In the three-hit group 4, the hit at frame 9 launches the target and the one at
                // frame 14 knocks it back.
                if (frame == 9) {
                    target.tryJump(8);
                } else if (frame == 14) {
                    target.trySpin(8, getFacing() == 0 ? 0 : 180);
                }
                return;
            case 6:
            case 8:
            case 10:
                target.trySpin(8, getFacing() == 0 ? 0 : 180);
                return;
            default:
        }
    }

    public final void restart(int group) {
        switch (group) {
            // Places the unit 32–64 to a random side of the target, facing it (facing 0 when
            // placed at lower X), then advances to the next group. If the target is gone or dead
            // it falls back to group 0. The handled cases return before super.restart is reached.
            case 5:
            case 7:
            case 9:
                resetSpin();
                if (getTarget() == null || getTarget().getHp() <= 0) {
                    setGroup(0);
                } else {
                    int targetX = getTarget().getX();
                    int targetZ = getTarget().getZ();
                    int landX;
                    if (MathUtils.randomInt(2) == 0) {
                        landX = targetX - MathUtils.randomRange(32, 64);
                        setFacing(0);
                    } else {
                        landX = targetX + MathUtils.randomRange(32, 64);
                        setFacing(2);
                    }
                    setPosition(landX, 0, targetZ);
                    setGroup(group + 1);
                }
                return;
            case 6:
            case 8:
                // Groups 6 and 8 continue straight on to 7 and 9.
                setGroup(group + 1);
                return;
            default:
        }
        super.restart(group);
    }

    public final void tryAttack() {
        faceTarget();
        // Near targets can draw any of the three attacks. Targets that are only in sight draw from
        // 1–2, so group 3 is never chosen at that distance. Otherwise nothing starts.
        if (inRangeBase(getTarget())) {
            startAttack(MathUtils.randomRange(0, 2));
        } else if (inSight(getTarget())) {
            startAttack(MathUtils.randomRange(1, 2));
        }
    }

    public final void onFrameChanged(int event) {
        switch (getGroup()) {
            case 3:
                if (event == 1) {
                    startTrail(0, -75);
                }
                if (event == 2) {
                    attack(createHitBox(-110, -92, -12, 202, 100, 24), 0, scaleAttack(100), 1, 4);
                    // The ring starts on the facing side and steps 45 degrees, with the sign
                    // flipped by facing so the order of release mirrors. The Z offset shifts one
                    // bit further than X, so the ring is half as deep as it is wide. Delays run 0,
                    // 2, …, 14.
                    int dir = getFacing() == 0 ? 0 : 180;
                    int stepA = getFacing() == 0 ? 45 : -45;
                    int ox = getX();
                    int oz = getZ();
                    int dmg = scaleAttack(100);
                    // eight shots in a ring around the unit, each released a little later
                    for (int k = 0; k < 8; k++) {
                        int sx = ox + (64 * MathUtils.cos(dir) >> 10);
                        int sz = oz + (64 * MathUtils.sin(dir) >> 11);
                        Billboard shot = new EnemyShot(this, sx, 0, sz, dmg);
                        shot.setShowDelay(k << 1);
                        shot.setSpawnDelay(k << 1);
                        getScene().addDisplayable(shot);
                        dir += stepA;
                    }
                }
                return;
            case 4:
                if (event == 1) {
                    startTrail(-15, -64);
                }
                // Group 4 is a three-hit sequence. The unit turns around at events 8 and 13 before
                // the second and third hits, and the last hit uses knockback level 2.
                if (event == 3) {
                    setSpin(16, getFacingAngle());
                } else if (event == 4) {
                    attack(createHitBox(-70, -94, -12, 200, 100, 24), 0, scaleAttack(100), 1, 4);
                }
                if (event == 8) {
                    setFacing(getFacing() == 0 ? 2 : 0);
                    setSpin(16, getFacingAngle());
                } else if (event == 9) {
                    attack(createHitBox(12, -120, -8, 80, 120, 16), 0, scaleAttack(100), 1, 4);
                }
                if (event == 13) {
                    setFacing(getFacing() == 0 ? 2 : 0);
                    setSpin(16, getFacingAngle());
                    return;
                }
                if (event == 14) {
                    attack(createHitBox(-110, -92, -12, 202, 100, 24), 0, scaleAttack(100), 2, 4);
                }
                return;
            case 5:
                if (event == 1) {
                    startTrail(-17, -74);
                    return;
                }
                return;
            // Groups 6, 8 and 10 each land one hit at event 2, reusing the box shapes from group
            // 4.
            case 6:
                if (event == 2) {
                    attack(createHitBox(-70, -94, -12, 200, 100, 24), 0, scaleAttack(100), 1, 4);
                    return;
                }
                return;
            case 8:
                if (event == 2) {
                    attack(createHitBox(12, -120, -8, 80, 120, 16), 0, scaleAttack(100), 1, 4);
                    return;
                }
                return;
            case 10:
                if (event == 2) {
                    attack(createHitBox(-110, -92, -12, 202, 100, 24), 0, scaleAttack(100), 2, 4);
                }
                return;
            default:
        }
    }

    /** Starts one of the three attack states. */
    private void startAttack(int kind) {
        // Kinds 0, 1 and 2 map to groups 3, 4 and 5. Any other kind is ignored.
        switch (kind) {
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
        }
    }
}
