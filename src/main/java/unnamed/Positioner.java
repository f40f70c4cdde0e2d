package unnamed;

public final class Positioner
{
    private int anchorFlags;
    private Rect bounds;
    private Rect area;
    private Entity target;
    private boolean following;
    
    public Positioner(final Rect bounds, final Rect area) {
        this.anchorFlags = 1;
        this.bounds = bounds;
        this.area = area;
        this.area.x = Math.min(this.area.x, this.bounds.x);
        this.area.y = Math.min(this.area.y, this.bounds.y);
        this.area.width = Math.max(this.area.width, this.bounds.width);
        this.area.height = Math.max(this.area.height, this.bounds.height);
    }
    
    public final void setAnchorMode(final int anchorFlags) {
        this.anchorFlags = anchorFlags;
    }
    
    public final void disableFollow(final boolean following) {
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
                int n = this.bounds.x;
                int n2 = this.bounds.y;
                if ((this.anchorFlags & 0x1) != 0x0) {
                    n = x - (this.bounds.width >> 1);
                }
                if ((this.anchorFlags & 0x2) != 0x0) {
                    n2 = z - (this.bounds.height >> 1);
                }
                int n3 = this.bounds.x;
                int n4 = this.bounds.y;
                if (this.bounds.x != n || this.bounds.y != n2) {
                    if (this.bounds.x != n) {
                        if (this.bounds.x > n) {
                            n3 = -Math.min(8, Math.max(1, Math.abs(n - this.bounds.x) >> 2));
                        }
                        else {
                            n3 = Math.min(8, Math.max(1, Math.abs(n - this.bounds.x) >> 2));
                        }
                    }
                    if (this.bounds.y != n2) {
                        if (this.bounds.y > n2) {
                            n4 = -Math.min(8, Math.max(1, Math.abs(n2 - this.bounds.y) >> 2));
                        }
                        else {
                            n4 = Math.min(8, Math.max(1, Math.abs(n2 - this.bounds.y) >> 2));
                        }
                    }
                    this.moveTo(this.bounds.x + n3, this.bounds.y + n4);
                }
                return;
            }
            this.anchorTo(this.target.getX(), this.target.getZ());
        }
    }
    
    public final void anchorTo(final int n, final int n2) {
        int newX = this.bounds.x;
        int n3 = this.bounds.y;
        if ((this.anchorFlags & 0x1) != 0x0) {
            newX = n - (this.bounds.width >> 1);
        }
        if ((this.anchorFlags & 0x2) != 0x0) {
            n3 = n2 - (this.bounds.height >> 1);
        }
        this.moveTo(newX, n3);
    }
    
    public final void moveTo(final int x, final int y) {
        this.bounds.x = x;
        this.bounds.y = y;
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
