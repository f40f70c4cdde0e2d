package unnamed;

// The return portal: where the hero comes back to in a level, and the level saved for the trip to town.
public final class SpawnZone {
    public int typeId;
    public int index;
    public int x;
    public int y;
    public boolean transition;
    public boolean enabled = true;
    public GridCell[] cells;

    public SpawnZone(int typeId, int index, int x, int y, boolean transition) {
        this.typeId = typeId;
        this.index = index;
        this.x = x;
        this.y = y;
        this.transition = transition;
    }

    public final boolean canEnter(BattleUnit unit) {
        return Math.abs(unit.getPosX() - this.x) <= 48 && Math.abs(unit.getPosZ() - this.y) <= 24;
    }
}
