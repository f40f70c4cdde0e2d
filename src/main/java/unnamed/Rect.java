/*
 * Mutable rectangle with public position and size, testing overlap against another rectangle
 * passed as four integers.
 */
package unnamed;

public class Rect {

    public int x;
    public int y;
    public int width;
    public int height;

    public Rect(int x, int y, int width, int height) {
	this.x = x;
	this.y = y;
	this.width = width;
	this.height = height;
    }

    public Rect() {
	this(0, 0, 0, 0);
    }

    public final boolean intersects(int otherX, int otherY, int otherWidth, int otherHeight) {
	if (otherWidth > 0 && otherHeight > 0 && this.width > 0 && this.height > 0) {
	    // Touching edges do not count as overlap: x=0, width=10 against otherX=10 fails otherX <
	    // 10.
	    if (otherX + otherWidth > this.x && otherY + otherHeight > this.y && otherX < this.x + this.width && otherY < this.y + this.height) {
		return true;
	    }
	    return false;
	}
	return false;
    }
}
