/*
 * Projectile that moves in a straight line from its spawn point and checks for hits on each of six
 * updates before it hides. After each hit, miss or turn check it disappears unless its pierce roll
 * succeeded. It then rolls again, so every target it reaches is a fresh pierceChance-percent
 * chance to keep flying.
 */
package unnamed;

public final class Bullet extends ItemGroup {

    private int angle;
    private int originX;
    private int originZ;
    private int moveStep;
    /**
     * Distance from the origin. Each update recomputes the position from the origin rather than
     * stepping it, so rounding does not build up.
     */
    private int distance;
    private int lifeTime;
    private int pierceChance;
    private boolean piercing;

    /**
     * Facing is taken from the owner. For type 10, a random group is also picked from
     * randomInt(3).
     */
    public Bullet(Creature owner, byte type, int x, int y, int z, int direction, int damage, int pierceChance) {
        super(owner, type, x, y, z, damage);
        originX = x;
        originZ = z;
        distance = 0;
        setFrames(-1);
        setFacing(owner.getFacing());
        lifeTime = 6;
        this.pierceChance = pierceChance;
        refreshTargets();
        setVisible(true);
        setSize(24, 12, 8);
        rollPierce();
        if (type == 10) {
            setGroup(MathUtils.randomInt(3));
        }
    }

    public final int getDamage(Billboard target, int amount) {
        return super.getDamage(target, amount) + (getOwner().getBonusDamage(target));
    }

    private void rollPierce() {
        // pierceChance works as a percentage compared against randomInt(100).
        piercing = MathUtils.randomInt(100) < pierceChance;
    }

    public final void setFacing(int direction) {
        super.setFacing(direction);
        moveStep = 24;
        // Facing 0 moves along angle 0 and any other facing along 180. Only when getEffectIndex()
        // is 10 is the angle shifted by up to 5 degrees, which gives the path a z drift.
        if (direction == 0) {
            angle = 0;
        } else {
            angle = 180;
        }
        if (getEffectIndex() == 10) {
            angle += MathUtils.randomRange(-5, 5);
        }
    }

    public final boolean isTrackingTargets() {
        return true;
    }

    public final void update() {
        if (lifeTime > 0) {
            distance += moveStep;
            // The products are shifted right by 10, treating the trig results as fixed point with
            // 1024 as one. On that basis, at angle 0 after two updates the bullet is 48 units past
            // originX.
            int cx = originX + ((MathUtils.cos(angle) * distance) >> 10);
            int cz = originZ + ((MathUtils.sin(angle) * distance) >> 10);
            setPosition(cx, getPosY(), cz);
            lifeTime--;
            // The box is 32x16x16 around the bullet and is rebuilt at each new position.
            HitBox hitBox = createHitBox(-16, -8, -8, 32, 16, 16);
            attack(hitBox, 0, getDamage(), 0, 1);
            return;
        }
        // After six updates, 144 units of travel, the bullet hides even if it hit nothing.
        setVisible(false);
    }

    public final void onMiss(Creature target) {
        super.onMiss(target);
        if (!piercing) {
            setVisible(false);
        }
        rollPierce();
    }

    public final void onHit(Creature target, int damage, boolean critical) {
        super.onHit(target, damage, critical);
        if (!piercing) {
            setVisible(false);
        }
        rollPierce();
    }

    /**
     * Uses the same pierce rule as a hit or a miss.
     */
    public final void checkTurn() {
        if (!piercing) {
            setVisible(false);
        }
        rollPierce();
    }
}
