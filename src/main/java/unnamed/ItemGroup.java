package unnamed;

import java.util.Vector;

public class ItemGroup extends EffectSprite {
    private Creature owner;
    private Vector children;
    private int level;

    public ItemGroup(Creature creature, byte b, int x, int y, int z, int i) {
        super(creature.getScene(), b, x, y, z);
        owner = creature;
        level = i;
    }

    public final Creature getOwner() {
        return owner;
    }

    public final int getLevel() {
        return level;
    }

    public final void refreshChildren() {
        children = owner.getPath();
    }

    public final Vector findTargets(HitBox hitBox) {
        Vector v = new Vector(10);
        if (children != null) {
            int index = children.size();
            while (--index >= 0) {
                Billboard item;
                if ((item = (Billboard) children.elementAt(index)).intersects(hitBox)) {
                    v.addElement(item);
                }
            }
        }
        return v;
    }

    public boolean isTrackingChildren() {
        return false;
    }

    public final int calcDamage(Billboard structure, int p, int pp) {
        return owner.calcDamage(structure, p, pp);
    }

    public int getDamage(Billboard structure, int p) {
        return owner.getDamage(structure, p);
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

    public void onMiss(Creature creature) {
        if (isTrackingChildren()) {
            children.removeElement(creature);
        }
    }

    public void onHit(Creature creature, int i, boolean z) {
        if (owner != null) {
            owner.onEffectHit(this, creature);
        }
        if (isTrackingChildren()) {
            children.removeElement(creature);
        }
    }
}
