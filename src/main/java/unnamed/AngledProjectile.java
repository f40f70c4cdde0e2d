package unnamed;

/**
 * Projectile that flies in a straight line along a fixed heading.
 */
public final class AngledProjectile extends ItemGroup {

    /** Direction heading angle. */
    private int heading;

    /** Starting X, Y, and Z coordinates. */
    private int originX;
    /**
     * The projectile keeps this height for its whole flight, because tick never changes Y.
     */
    private int baseY;
    private int originZ;

    /** Distance traveled since spawn. */
    private int age;

    /**
     * Owner, origin X/Y/Z, heading, and damage.
     * @param owner the creature shooting this projectile
     * @param originX starting X position
     * @param baseY starting Y position
     * @param originZ starting Z position
     * @param heading direction angle
     * @param damage the damage of its hit
     */
    public AngledProjectile(Creature owner, int originX, int baseY, int originZ, int heading, int damage) {
        super(owner, (byte) 26, originX, baseY, originZ, damage);

        // Store origin position and heading angle
        this.originX = originX;
        this.baseY = baseY;
        this.originZ = originZ;
        // Each tick moves the projectile 4 units from this origin. At age 12 with cos 1024 (1.0 in
        // 10-bit fixed point), X is originX + (12 * 1024 >> 10) = originX + 12.
        this.heading = heading;

        // Set physics and activate
        setFrames(4);
        setSize(24, 24, 12);
        setVisible(true);
        refreshTargets();
    }

    /**
     * Move along the heading and place the hit box.
     */
    public final void tick() {
        // Advance distance along heading direction
        age += 4;

        // Compute position using cosine and sine of heading angle (fixed point, 10 bits)
        setPosition(originX + ((age * MathUtils.cos(heading)) >> 10), baseY, originZ + ((age * MathUtils.sin(heading)) >> 10));
        // The box runs from -12 to +12 in X and Y and from -6 to +6 in Z around the current
        // position. This matches the 24x24x12 size set at spawn.
        attack(createHitBox(-12, -12, -6, 24, 24, 12), 0, getDamage(), 1, 1);
    }

    /**
     * Remove a child creature and hide this projectile.
     */
    public final void onMiss(Creature target) {
        super.onMiss(target);
        setVisible(false);
    }

    public final void onHit(Creature target, int damage, boolean critical) {
        super.onHit(target, damage, critical);
        setVisible(false);
    }
}
