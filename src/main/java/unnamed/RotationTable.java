/*
 * Static table that combines two of eight transform codes: lookup(t, a) reads row t, column a.
 * swapsAxes treats codes 4 and above as swapping width and height.
 */
package unnamed;

public final class RotationTable {
    private static final int[][] rotationTable;

    public static final int lookup(int transform, int applied) {
        return rotationTable[transform][applied];
    }

    public static final boolean swapsAxes(int transform) {
        if (transform >= 4) {
            return true;
        } else {
            return false;
        }
    }

    private RotationTable() {
    }

    static {
        int[][] altTable = new int[][]{new int[]{5, 4, 7, 6, 2, 3, 0, 1}, new int[]{6, 7, 4, 5, 1, 0, 1, 2}};

        // Row 0 is the identity, so lookup(0, a) returns a; lookup(1, 2) gives 3.
        rotationTable = new int[][]{new int[]{0, 1, 2, 3, 4, 5, 6, 7}, new int[]{1, 0, 3, 2, 5, 4, 7, 6}, new int[]{2, 3, 0, 1, 6, 7, 4, 5}, new int[]{3, 2, 1, 0, 7, 6, 5, 4}, new int[]{4, 6, 5, 7, 3, 2, 1, 0}, new int[]{5, 7, 4, 6, 2, 3, 0, 1}, new int[]{6, 4, 7, 5, 1, 0, 3, 2}, new int[]{7, 5, 6, 4, 0, 1, 2, 3}};
    }
}
