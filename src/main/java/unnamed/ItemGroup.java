/*
 * Effect sprite launched by a Creature; it takes its position, size and damage rules from that
 * owner. refreshTargets loads the owner's path Vector, findTargets returns the entries a hit box
 * touches, and onHit reports each hit back to the owner. Hit or missed targets are dropped from
 * that Vector only when a subclass makes isTrackingTargets return true.
 */
package unnamed;

import java.util.Vector;

public class ItemGroup extends EffectSprite {
    private Creature owner;
    private Vector targets;
    private int damage;

    public ItemGroup(Creature owner, byte effectIndex, int x, int y, int z, int damage) {
        super(owner.getScene(), effectIndex, x, y, z);
        this.owner = owner;
        this.damage = damage;
    }

    public final Creature getOwner() {
        return owner;
    }

    public final int getDamage() {
        return damage;
    }

    public final void refreshTargets() {
        // Must run before findTargets; while targets is null, findTargets returns an empty Vector.
        targets = owner.getPath();
    }

    public final Vector findTargets(HitBox hitBox) {
        Vector v = new Vector(10);
        if (targets != null) {
            int index = targets.size();
            // Scans from the last entry down, so results come out in reverse order. Every entry
            // must be a Billboard or the cast throws.
            while (--index >= 0) {
                Billboard target;
                if ((target = (Billboard) targets.elementAt(index)).intersects(hitBox)) {
                    v.addElement(target);
                }
            }
        }
        return v;
    }

    public boolean isTrackingTargets() {
        return false;
    }

    public final int calcDamage(Billboard target, int kind, int amount) {
        return owner.calcDamage(target, kind, amount);
    }

    public int getDamage(Billboard target, int amount) {
        return owner.getDamage(target, amount);
    }

    @Override
    public final int getWidth() {
        return owner.getWidth();
    }

    @Override
    public final int getHeight() {
        return owner.getHeight();
    }

    @Override
    public final int getX() {
        return owner.getX();
    }

    @Override
    public final int getY() {
        return owner.getY();
    }

    public void onMiss(Creature target) {
        if (isTrackingTargets()) {
            targets.removeElement(target);
        }
    }

    public void onHit(Creature target, int damage, boolean critical) {
        if (owner != null) {
            owner.onEffectHit(this, target);
        }
        if (isTrackingTargets()) {
            targets.removeElement(target);
        }
    }
}
