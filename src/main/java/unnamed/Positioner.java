/*
 * Keeps a viewport rectangle inside a larger area and moves it to track an entity, mapping the
 * entity's x and z onto the view's x and y. Anchor bit 0x1 centres the view horizontally and bit
 * 0x2 vertically. update either snaps through anchorTo or, with following on, eases toward the
 * centred spot. Every move passes through moveTo, which clamps the view to the area.
 */
package unnamed;

public final class Positioner
{
    /**
     * Defaults to 1, which tracks horizontally only.
     */
    private int anchorFlags;
    private Rect bounds;
    private Rect area;
    private Entity target;
    private boolean following;
    
    public Positioner(final Rect bounds, final Rect area) {
        this.anchorFlags = 1;
        this.bounds = bounds;
        this.area = area;
        // Grows the area so its origin is no larger and its size no smaller than the view's, which
        // keeps moveTo's clamp range from being empty.
        this.area.x = Math.min(this.area.x, this.bounds.x);
        this.area.y = Math.min(this.area.y, this.bounds.y);
        this.area.width = Math.max(this.area.width, this.bounds.width);
        this.area.height = Math.max(this.area.height, this.bounds.height);
    }
    
    public final void setAnchorMode(final int anchorFlags) {
        this.anchorFlags = anchorFlags;
    }
    
    public final void setFollowing(final boolean following) {
        this.following = following;
    }
    
    public final void setTarget(final Entity target) {
        this.target = target;
    }
    
    public final void update() {
        if (this.target != null) {
            if (this.following) {
                final int x = this.target.getX();
                final int z = this.target.getZ();
                int targetX = this.bounds.x;
                int targetY = this.bounds.y;
                if ((this.anchorFlags & 0x1) != 0x0) {
                    targetX = x - (this.bounds.width >> 1);
                }
                if ((this.anchorFlags & 0x2) != 0x0) {
                    targetY = z - (this.bounds.height >> 1);
                }
                int stepX = this.bounds.x;
                int stepY = this.bounds.y;
                if (this.bounds.x != targetX || this.bounds.y != targetY) {
                    if (this.bounds.x != targetX) {
                        if (this.bounds.x > targetX) {
                            // Moves a quarter of the gap, held between 1 and 8 pixels: a gap of
                            // 100 steps 8, a gap of 12 steps 3, and a gap of 2 steps 1, so the gap
                            // still closes.
                            stepX = -Math.min(8, Math.max(1, Math.abs(targetX - this.bounds.x) >> 2));
                        }
                        else {
                            stepX = Math.min(8, Math.max(1, Math.abs(targetX - this.bounds.x) >> 2));
                        }
                    }
                    if (this.bounds.y != targetY) {
                        if (this.bounds.y > targetY) {
                            stepY = -Math.min(8, Math.max(1, Math.abs(targetY - this.bounds.y) >> 2));
                        }
                        else {
                            stepY = Math.min(8, Math.max(1, Math.abs(targetY - this.bounds.y) >> 2));
                        }
                    }
                    this.moveTo(this.bounds.x + stepX, this.bounds.y + stepY);
                }
                return;
            }
            this.anchorTo(this.target.getX(), this.target.getZ());
        }
    }
    
    /**
     * An axis whose anchor bit is clear keeps its current position.
     */
    public final void anchorTo(final int x, final int y) {
        int newX = this.bounds.x;
        int newY = this.bounds.y;
        if ((this.anchorFlags & 0x1) != 0x0) {
            newX = x - (this.bounds.width >> 1);
        }
        if ((this.anchorFlags & 0x2) != 0x0) {
            newY = y - (this.bounds.height >> 1);
        }
        this.moveTo(newX, newY);
    }
    
    public final void moveTo(final int x, final int y) {
        this.bounds.x = x;
        this.bounds.y = y;
        // Lower bound first, then upper: with area x 0, area width 480 and view width 240, x ends
        // between 0 and 240.
        this.bounds.x = Math.max(this.bounds.x, this.area.x);
        this.bounds.y = Math.max(this.bounds.y, this.area.y);
        this.bounds.x = Math.min(this.bounds.x, this.area.x + this.area.width - this.bounds.width);
        this.bounds.y = Math.min(this.bounds.y, this.area.y + this.area.height - this.bounds.height);
    }
    
    public final int getX() {
        return this.bounds.x;
    }
    
    public final int getY() {
        return this.bounds.y;
    }
    
    public final int getWidth() {
        return this.bounds.width;
    }
    
    public final int getHeight() {
        return this.bounds.height;
    }
}
