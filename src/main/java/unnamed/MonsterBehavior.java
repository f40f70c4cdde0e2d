/*
 * A walking enemy with three attack patterns picked at random when its target is in range. Each
 * pattern is set as an animation group and played frame by frame in onFrameChanged. Group 3 swings
 * and fires angled projectiles, group 4 puts a status timer on the nearest target, and group 5
 * drops shots at the target's position. shotCount and burstCount are set on frame 1 of their group
 * and count down on each loop back.
 */
package unnamed;

public final class MonsterBehavior extends Walker {

    private int shotCount;

    private int burstCount;

    public MonsterBehavior(BattleScene scene, int level, int x, int y, int z) {
	super(scene, 40, level, x, y, z);
        this.shotCount = 0;
	this.burstCount = 0;
    }

    public final void tryAttack() {
	faceTarget();
	if (inRangeBase(getTarget())) {
	    // randomRange is inclusive, so groups 3, 4 and 5 are equally likely; when the target is
	    // out of range the group is left unchanged.
	    int choice = MathUtils.randomRange(0, 2);
	    switch (choice) {
	    case 0:
		setGroup(3);
		return;
	    case 1:
		setGroup(4);
		return;
	    case 2:
		setGroup(5);
		break;
	    default:
		break;
	    }
	}
    }

    public final void onFrameChanged(int frame) {
        switch (getGroup()) {
        case 3:
            if (frame == 1) {
                shotCount = 3;
                return;
            } else if (frame == 5) {
                startTrail(-14, -55);
                return;
            } else if (frame == 6) {
                attack(createHitBox(4, -70, -8, 59, 31, 16), 0, scaleAttack(100), 1, 4);
                return;
            } else if (frame == 7) {
                shotCount--;
                // The projectile starts 54 units ahead on the facing side, at a random height of
                // 44 to 52 and a depth offset of -8 to 8, with its heading spread up to 15 degrees
                // either way.
                int heading = getFacingAngle() + MathUtils.randomRange(-15, 15);
                int originX = getPosX() + (getFacing() == 0 ? 54 : -54);
                int baseY = -MathUtils.randomRange(44, 52);
                int originZ = getPosZ() + MathUtils.randomRange(-8, 8);
                AngledProjectile projectile = new AngledProjectile(this, originX, baseY, originZ, heading, scaleAttack(100));
                getScene().addDisplayable(projectile);
                return;
            } else if (frame == 8) {
                // With shotCount at 3, frame 8 jumps back to 5 while shots remain, so frames 5 to
                // 8, including the hit on frame 6, run three times and fire three projectiles.
                if (shotCount > 0) {
                    setFrame(5);
                    return;
                }
            }
            break;
        case 4:
            if (frame == 1) {
                startTrail(0, -50);
                return;
            } else if (frame == 3) {
                acquireNearestTarget();
                // Status 2 is applied only to a living target, for fps << 1 ticks, which is twice
                // the frame rate.
                if (getTarget() != null && getTarget().getHp() > 0) {
                    getTarget().setStatusTimer(2, GameMidlet.getFps() << 1);
                    return;
                }
            }
            break;
        case 5:
            if (frame == 1) {
                startTrail(0, -50);
                // The target is picked only here, so all five shots of the burst aim at that one
                // creature.
                burstCount = 5;
                acquireNearestTarget();
                return;
            } else if (frame == 5) {
                burstCount--;
                if (getTarget() != null && getTarget().getHp() > 0) {
                    int targetX = getTarget().getPosX();
                    int targetZ = getTarget().getPosZ();
                    getScene().addDisplayable(new ShotSprite(this, targetX, 0, targetZ, scaleAttack(100)));
                    return;
                }
                break;
            } else if (frame == 6 && burstCount > 0) {
                setFrame(2);
            }
            break;
        default:
            break;
        }
    }

    public final void onEffectHit(EffectSprite effect, Creature target) {
        // Effect 5 spins the target with 2 and effect 26 with 8, the direction coming from
        // getSideDirection of the target's x; other effects add nothing.
        switch (effect.getEffectIndex()) {
        case 5:
            target.trySpin(2, effect.getSideDirection(target.getPosX()));
            break;
        case 26:
            target.trySpin(8, effect.getSideDirection(target.getPosX()));
            return;
        default:
            break;
        }
    }
}
