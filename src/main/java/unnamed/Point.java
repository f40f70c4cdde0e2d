/*
 * Mutable pair of int coordinates, defaulting to (0, 0).
 */
package unnamed;

public class Point {
	public int x;
	public int y;

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public Point() {
		this(0, 0);
	}
}
