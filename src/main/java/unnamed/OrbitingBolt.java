/*
 * A projectile that circles its owner on a widening path and hits nearby targets, then switches to
 * a second animation group that deals a separate blast damage. update moves it each tick while it
 * is in group 0, and onFrameChanged makes the attack for whichever group is active.
 */
package unnamed;

public final class OrbitingBolt extends ItemGroup {
    private int radius;
    private int angle;
    private int centerX;
    private int centerZ;
    private int timer;
    private int blastDamage;

    public OrbitingBolt(Creature owner, int x, int y, int z, int angle, int damage, int blastDamage) {
        super(owner, (byte) 8, x, -32, z, damage);
        setFrames(-1);
        this.centerX = x;
        this.centerZ = z;
        this.radius = 32;
        this.angle = angle;
        this.timer = 28;
        this.blastDamage = blastDamage;

        refreshTargets();
    }

    public final void update() {
        switch (getGroup()) {
            case 0:
                centerX = getOwner().getPosX();
                centerZ = getOwner().getPosZ();

                // circle around the owner while the radius and angle grow
                setPosition(centerX + (radius * MathUtils.cos(angle) >> 10), getPosY(), centerZ + (radius * MathUtils.sin(angle) >> 11));

                if (timer > 0) {
                    // Growth slows as timer falls: over 28 ticks the radius gains 39 (from 32 to
                    // 71) and the angle gains 406.
                    radius += timer >> 3;
                    angle += timer;
                    --timer;
                } else {
                    setGroup(1);
                    setFrames(0);
                }
                break;
        }
    }

    public final void onFrameChanged(int frame) {
        switch (getGroup()) {
            case 0:
                if (frame == 1) {
                    attack(createHitBox(-12, -12, -12, 24, 24, 24), 3, getDamage(), 0, 4);
                }
                break;
            case 1:
                if (frame == 2) {
                    attack(createHitBox(-16, -16, -16, 32, 32, 32), 3, blastDamage, 0, 4);
                }
                break;
        }
    }
}
