package unnamed;

import java.util.Vector;

// One room of a GridLevel dungeon: its cell definition and what is left in it.
public final class GridCell {
    public int index;
    public int level;
    public int count;
    public boolean visible;
    public boolean done;
    public boolean visited;
    public Vector items;
    public Vector doors;
    public Vector leaderEffects;
    public Vector rewards;

    public GridCell(int index) {
        this.index = index;
        this.items = new Vector();
        this.doors = new Vector();
        this.leaderEffects = new Vector();
        this.rewards = new Vector();
    }

    public final int getCellX() {
        return GameData.instance.cellX[this.index];
    }

    public final int getCellY() {
        return GameData.instance.cellY[this.index];
    }

    public final boolean matchesCell(int x, int y) {
        return getCellX() == x && getCellY() == y;
    }
}
