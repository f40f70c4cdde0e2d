/*
 * An arrow that moves each tick along its current angle and hits whatever its box touches. Each
 * hit spends a bounce and re-aims at the first target found in a wide box around it. Leaving the
 * board or running out of bounces hides it.
 */
package unnamed;

import java.util.Vector;

/**
 * The archer's bouncing arrow (skill 1): it flies ahead, and after each hit turns to the
 * next target it has not hit yet, until its bounces run out.
 */
public final class BouncingMonster extends ItemGroup {
    private int bounces;
    private int angle;

    public BouncingMonster(Creature owner, int x, int y, int z, int bounces, int damage) {
        super(owner, (byte) 16, x, y, z, damage);
        setFrames(-1);
        setFacing(owner.getFacing());
        this.bounces = bounces;
        angle = owner.getFacingAngle();
        refreshTargets();
    }

    public final boolean isTrackingTargets() {
        return true;
    }

    public final void tick() {
        // Speed 16 along the angle; the z step is shifted one bit further, so depth moves at half
        // the x rate.
        move(16 * MathUtils.cos(angle) >> 10, 0, 16 * MathUtils.sin(angle) >> 11);
        attack(createHitBox(-16, -8, -8, 32, 16, 16), 0, getDamage(), 1, 2);
        if (getPosX() < 0 || getPosX() > getScene().getBoardSize()) {
            setVisible(false);
        }
    }

    public final void onHit(Creature target, int damage, boolean critical) {
        super.onHit(target, damage, critical);
        Vector next = findTargets(createHitBox(-160, -200, -48, 320, 400, 96));
        // Decrements before testing: built with 3 bounces, it re-aims after the first two hits and
        // hides on the third.
        if (--bounces <= 0 || next.size() == 0) {
            setVisible(false);
            return;
        }
        Billboard other = (Billboard) next.elementAt(0);
        angle = MathUtils.angleBetween(getPosX(), getPosZ(), other.getPosX(), other.getPosZ());
        // Facing follows the new target so that the hit box at the next tick points toward it.
        setFacing(other.getPosX() < getPosX() ? 2 : 0);
    }
}
