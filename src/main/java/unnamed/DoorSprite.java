package unnamed;

/**
 * The exit arrow of a dungeon room; its group is the direction (0 right, 1 down, 2 left, 3 up).
 */
public final class DoorSprite extends Billboard {
    // the cell link bit of each direction (1 up, 2 down, 4 left, 8 right)
    public static final int[] DIRECTIONS = {8, 2, 4, 1};
    // where the hero appears when he comes in through the door, from the door
    private static final int[] SPAWN_X = {-48, 0, 48, 0};
    private static final int[] SPAWN_Z = {0, -24, 0, 24};

    public DoorSprite(BattleScene scene, String name, int x, int z) {
        super(scene, name, x, 0, z);
    }

    public final boolean containsPoint(int x, int z) {
        return MathUtils.abs(x - getPosX()) <= 32 && MathUtils.abs(z - getPosZ()) <= 24;
    }

    public final int getSpawnX() {
        return getPosX() + SPAWN_X[getGroup()];
    }

    public final int getSpawnY() {
        return getPosZ() + SPAWN_Z[getGroup()];
    }
}
