/*
 * Keeps an index into the GameData.instance cell tables plus counters, flags and four lists that
 * other code fills; the room's position is looked up from those tables on each call, not stored
 * here.
 */
package unnamed;

import java.util.Vector;

// One room of a GridLevel dungeon: its cell definition and what is left in it.
public final class GridCell {
    public int index;
    public int eliteCount;
    public int lordCount;
    public boolean hasChest;
    public boolean done;
    public boolean visited;
    public Vector monsters;
    public Vector drops;
    public Vector goldPiles;
    public Vector rewards;

    /**
     * The four Vectors start empty, so callers can add to them without creating them first.
     */
    public GridCell(int index) {
        this.index = index;
        this.monsters = new Vector();
        this.drops = new Vector();
        this.goldPiles = new Vector();
        this.rewards = new Vector();
    }

    public final int getCellX() {
        return GameData.instance.cellX[this.index];
    }

    public final int getCellY() {
        return GameData.instance.cellY[this.index];
    }

    /**
     * True only when both looked-up coordinates equal the given ones.
     */
    public final boolean matchesCell(int x, int y) {
        return getCellX() == x && getCellY() == y;
    }
}
