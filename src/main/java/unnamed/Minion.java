/*
 * Summoned creatures: create returns Companion or Hero for kinds 0 and 1 and a plain Minion
 * otherwise. On spawn a minion copies its owner's max hit points, defense and agility and heals
 * fully; on start it joins the scene's unit list and on death leaves it.
 */
package unnamed;

import java.util.Vector;

/**
 * A creature the hero summons (kind 0 Companion, 1 Hero, 2 the archer's summon). It fights the
 * scene's monsters and follows its owner while there is none.
 */
public class Minion extends Enemy {
    /**
     * Indexed by kind, so kind must be 0 to 2; kinds 0 and 1 share one sprite.
     */
    private static final String[] SPRITES = {"FS_qilang2", "FS_qilang2", "GJS_zhaohuan"};
    private byte kind;
    private BattleUnit owner;

    public static final Minion create(Creature owner, byte kind, int x, int y, int z) {
        switch (kind) {
        case 0:
            return new Companion(owner, x, y, z);
        case 1:
            return new Hero(owner, x, y, z);
        default:
            return new Minion(owner, kind, x, y, z);
        }
    }

    public Minion(Creature owner, byte kind, int x, int y, int z) {
        super(owner.getScene(), SPRITES[kind], x, y, z);
        this.kind = kind;
        // The cast requires the owner to be a BattleUnit, or construction throws
        // ClassCastException.
        this.owner = (BattleUnit) owner;
    }

    public final byte getKind() {
        return kind;
    }

    public final BattleUnit getOwner() {
        return owner;
    }

    public void onSpawn(int level) {
        super.onSpawn(level);
        setMaxHp(owner.getMaxHp());
        setDefense(owner.getDefense());
        setAgility(owner.getAgility());
        updateRatio();
        fullHeal();
    }

    public void onStart() {
        super.onStart();
        // The contains check stops a minion that starts again from being listed twice.
        if (!getScene().getUnits().contains(this)) {
            getScene().getUnits().addElement(this);
        }
    }

    public final void die() {
        // The isDead guard makes a second die call do nothing, so removeUnit runs once.
        if (!isDead()) {
            super.die();
            getScene().removeUnit(this);
        }
    }

    public final int getRangeX() {
        return 48;
    }

    public final int getRangeY() {
        return 8;
    }

    public final Point getIdlePoint() {
        return new Point(owner.clampX(), owner.clampY());
    }

    protected final Creature findNearestTarget() {
        Vector targets = getScene().getObjects();
        Creature nearest = null;
        for (int i = 0; i < targets.size(); ++i) {
            Creature candidate = (Creature) targets.elementAt(i);
            // Only x distance counts and ties keep the earlier object; e.g. at x 100, objects at
            // 130 and 80 are 30 and 20 away, so the one at 80 wins. An empty list gives null.
            if (nearest == null || MathUtils.abs(getPosX() - candidate.getPosX()) < MathUtils.abs(getPosX() - nearest.getPosX())) {
                nearest = candidate;
            }
        }
        return nearest;
    }
}
