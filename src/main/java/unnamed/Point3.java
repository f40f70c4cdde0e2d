/*
 * Adds a z coordinate to Point; the no-argument constructor gives (0, 0, 0).
 */
package unnamed;

public final class Point3 extends Point {

    public int z;

    public Point3(int x, int y, int z) {
        super(x, y);
        this.z = z;
    }

    public Point3() {this(0, 0, 0);}

}
