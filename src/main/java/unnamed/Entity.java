/*
 * A positioned drawable with x, y and z coordinates and a visibility flag; drawAt shifts the
 * painter to the entity's screen position and calls paint, which subclasses override.
 */
package unnamed;

public class Entity {
    private int x, y, z;
    private boolean visible;

    public Entity() {this(0,  0,  0);}
    public Entity(int x, int y, int z) {
        visible = true;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() {return x;}
    public final int getZ() {return z;}
    public final boolean isVisible() {return visible;}

    public void setVisible(boolean visible) {
        this.visible = visible;
        // Hiding calls onHide; showing calls no hook.
        if (!visible) onHide();

    }

    public void setPosition(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Goes through setPosition, so subclass overrides of it see relative moves too.
     */
    public final void move(int dx, int dy, int dz) {
        setPosition(x + dx,  y + dy,  z + dz);
    }

    public final int getPosX() {return x;}
    public final int getPosY() {return y;}
    public final int getPosZ() {return z;}


    public void update() {}

    public void drawAt(Painter cv, Positioner cam) {
        if (!visible) return;
        final int px = x;
        // Screen y adds depth z to height y, so entities with greater z draw lower; the translate
        // is undone after paint so later draws start from the same origin.
        final int py = y + z;
        cv.translate(px, py);
        paint(cv, cam);
        cv.translate(-px, -py);
    }
    public void paint(Painter cv, Positioner cam) {}

    public void onStart() {}
    public void onHide() {}

}
