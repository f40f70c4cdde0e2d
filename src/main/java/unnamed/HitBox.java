package unnamed;

/**
 * A {@link Rect} with an extra depth range; two boxes overlap only when both
 * their rectangles and their depth ranges intersect.
 */
public final class HitBox extends Rect {
    private int top;        // start of the depth range
    private int height2;    // length of the depth range

    public HitBox(int x, int y, int top, int width, int height, int height2) {
        super(x, y, width, height);
        this.top = top;
        this.height2 = height2;
    }

    public HitBox() {
        this(0, 0, 0, 0, 0, 0);
    }

    // only translates the box; the size deltas are not applied
    public final void move(int deltaX, int deltaY, int deltaTop, int deltaW, int deltaH, int deltaH2) {
    	int dX = deltaX;
    	int dY = deltaY;
    	Rect rect = this;
        rect.x += dX;
        rect.y += dY;
        rect.width += 0;
        rect.height += 0;
        top += deltaTop;
        height2 = height2;
    }

    public final boolean intersects(HitBox other) {
        return overlaps(other.x, other.y, other.top, other.width, other.height, other.height2);
    }

    public final boolean overlaps(int x, int y, int otherTop, int w, int h, int h2) {
        if (h2 <= 0 || height2 <= 0) {
            return false;
        }
        if (otherTop + h2 <= top || otherTop >= top + height2) {
            return false;
        }
        return super.intersects(x, y, w, h);
    }
}
