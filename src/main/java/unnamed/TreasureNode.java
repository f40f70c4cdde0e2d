package unnamed;

/**
 * A jar (kind 0) or a chest (kind 1) on a room's floor. A hit opens it; when it has opened, the
 * scene rolls its drops (removeExtra).
 */
public final class TreasureNode extends Billboard {
    // per kind: the chance in percent of each drop roll and what it drops
    // (0 equipment of drop table getType(), 1 Prop 0, 2 Prop 1)
    private static final int[][] CHANCES = {{20, 10}, {100, 50, 30}};
    /**
     * Rows line up with CHANCES: a jar rolls twice, a chest three times.
     */
    private static final int[][] DROPS = {{1, 2}, {0, 1, 2}};
    public Slot data;
    private boolean opened;

    public TreasureNode(BattleScene scene, Slot data) {
        super(scene, "CJ_baoxiang", data.x, 0, data.y);
        this.data = data;
        setSize(32, 32, 16);
        setGroup(data.kind);
    }

    public final void hit(Billboard attacker, int effect, int damage, boolean highlight) {
        // Only the first hit opens it. Later hits do nothing.
        if (!opened) {
            opened = true;
            setGroup(data.kind + 2);
        }
    }

    public final void restart(int group) {
        // Once opened, restart removes it from the scene instead of replaying a group.
        if (opened) {
            setVisible(false);
            getScene().removeExtra(this);
        } else {
            super.restart(group);
        }
    }

    public final int getDropRollCount() {
        // The number of rolls comes from the CHANCES row of the kind.
        return CHANCES[data.kind].length;
    }

    public final int getDropChance(int index) {
        return CHANCES[data.kind][index];
    }

    public final int getDropKind(int index) {
        return DROPS[data.kind][index];
    }

    public final int getType() {
        return data.kind;
    }
}
