package unnamed;

/**
 * A {@link Rect} with an extra depth range; two boxes overlap only when both
 * their rectangles and their depth ranges intersect.
 */
public final class HitBox extends Rect {
    private int z;          // start of the depth range
    private int depth;      // length of the depth range

    public HitBox(int x, int y, int z, int width, int height, int depth) {
        super(x, y, width, height);
        this.z = z;
        this.depth = depth;
    }

    public HitBox() {
        this(0, 0, 0, 0, 0, 0);
    }

    // only translates the box; the size deltas are not applied
    public final void move(int deltaX, int deltaY, int deltaZ, int deltaW, int deltaH, int deltaDepth) {
        x += deltaX;
        y += deltaY;
        width += 0;
        height += 0;
        z += deltaZ;
        depth = depth;
    }

    public final boolean intersects(HitBox other) {
        return overlaps(other.x, other.y, other.z, other.width, other.height, other.depth);
    }

    /**
     * A depth of zero or less on either box never overlaps. Depth ranges are half-open, so z 0
     * with depth 24 only touches otherZ 24. The rectangles are compared only after the depth test
     * passes.
     */
    public final boolean overlaps(int x, int y, int otherZ, int w, int h, int otherDepth) {
        if (otherDepth <= 0 || depth <= 0) {
            return false;
        }
        if (otherZ + otherDepth <= z || otherZ >= z + depth) {
            return false;
        }
        return super.intersects(x, y, w, h);
    }
}
