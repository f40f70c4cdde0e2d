/*
 * Plays a keyframed sprite animation: FrameData gives each group a list of frame ids with a tick
 * count for each step, and each frame id lists the image parts to draw. update first counts ticks,
 * then moves to the next step, and at the end of the group hands off to restart, firing the
 * onFrameChanged and onGroupChanged hooks on the way. paint draws nothing until onStart has loaded
 * the tile table and image for each sheet. onHide drops those references, and releaseImages evicts
 * the sheets from ResourceManager by name.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class AnimatedSprite extends Entity
{
    private FrameData data;
    /**
     * Starts at -1 from the constructor; setSequence keeps only the low 8 bits of its argument.
     */
    private byte sequence;
    private FrameTable[] partSets;
    private Image[] images;
    private int group;
    /**
     * A step index into data.stepFrames[group], not a frame id; paint maps it to the id that keys
     * the part tables.
     */
    private int frame;
    private int tick;
    /**
     * Bit 0x2 mirrors parts horizontally and bit 0x1 vertically in drawGroup.
     */
    private int flip;
    /**
     * Makes the first update a no-op, so a new sprite shows its first step for one extra update.
     */
    private boolean firstTick = true;
    
    public AnimatedSprite(final String name, final int x, final int y, final int z) {
        this(ResourceManager.getAnimation(name), x, y, z);
    }
    
    public AnimatedSprite(final FrameData data, final int x, final int y, final int z) {
        super(x, y, z);
        this.data = data;
        this.sequence = -1;
    }
    
    public final FrameData getData() {
        return this.data;
    }
    
    public final byte getSequence() {
        return this.sequence;
    }
    
    public final void setSequence(final int sequence) {
        this.sequence = (byte)sequence;
    }
    
    public final int getFlip() {
        return this.flip;
    }
    
    public void setFlip(final int flip) {
        this.flip = flip;
    }
    
    public final int getGroup() {
        return this.group;
    }
    
    /**
     * Always rewinds to step 0, even for the current group, but the hook fires only when the group
     * really changes; an id rejected by isValidGroup leaves everything untouched.
     */
    public final void setGroup(final int newGroup) {
        if (this.isValidGroup(newGroup)) {
            final int oldGroup = this.group;
            this.group = newGroup;
            this.setFrame(0);
            if (oldGroup != newGroup) {
                this.onGroupChanged(oldGroup, newGroup);
            }
        }
    }
    
    public final int getFrame() {
        return this.frame;
    }
    
    /**
     * Resets the tick count even when the step index is unchanged, so rewinding a one-step loop
     * still restarts its timing.
     */
    public final void setFrame(int newFrame) {
        final int oldFrame = this.frame;
        this.frame = newFrame;
        this.tick = 0;
        if (oldFrame != newFrame) {
            this.onFrameChanged(newFrame);
        }
    }
    
    public void update() {
        if (this.firstTick) {
            this.firstTick = false;
            return;
        }
        // A step with stepTicks 3 stays up for three updates: tick goes 0 to 1 to 2, and the third
        // call advances.
        if (this.tick < this.data.stepTicks[this.group][this.frame] - 1) {
            ++this.tick;
            return;
        }
        if (this.frame < this.data.stepFrames[this.group].length - 1) {
            this.setFrame(this.frame + 1);
            return;
        }
        this.restart(this.group);
    }
    
    public boolean isValidGroup(final int group) {
        return true;
    }
    
    public boolean isLooping() {
        return true;
    }
    
    /**
     * A looping sprite rewinds its group; otherwise setGroup(0) switches to group 0 and fires
     * onGroupChanged if that differs.
     */
    public void restart(final int group) {
        if (this.isLooping()) {
            this.setFrame(0);
        }
        else {
            this.setGroup(0);
        }
    }
    
    public void onGroupChanged(final int oldGroup, final int newGroup) {
    }
    
    public void onFrameChanged(final int frame) {
    }
    
    public void paint(final Painter canvas, final Positioner camera) {
        if (this.data == null) {
            return;
        }
        final int cameraX = (camera == null) ? 0 : camera.getX();
        final int cameraY = (camera == null) ? 0 : camera.getY();
        try {
            // Translating by the negated camera position turns world coordinates into screen ones;
            // a null camera leaves them as they are.
            this.drawGroup(canvas, this.data.stepFrames[this.group][this.frame], this.flip, -cameraX, -cameraY);
        }
        catch (Exception ex) {
            System.out.println("\u663e\u793a\u9519\u8bef " + this.data.getName());
        }
    }
    
    public final void drawGroup(final Painter canvas, final int frameId, final int flip, final int dx, final int dy) {
        if (this.partSets == null) {
            return;
        }
        canvas.translate(dx, dy);
        for (int length = this.data.partSheets[frameId].length, i = 0; i < length; ++i) {
            final int partSet = this.data.partSheets[frameId][i];
            final int tile = this.data.partTiles[frameId][i];
            int x = this.data.partX[frameId][i];
            int y = this.data.partY[frameId][i];
            int transform = this.data.partTransforms[frameId][i];
            final int srcX = this.partSets[partSet].srcX[tile];
            final int srcY = this.partSets[partSet].srcY[tile];
            final int width = this.partSets[partSet].width[tile];
            final int height = this.partSets[partSet].height[tile];
            // Mirrors about x = 0: a part at x 5 with width 10 moves to -15 and covers -15 to -5.
            // When the transform swaps axes, the drawn width is the tile's height, so that extent
            // is used.
            if ((flip & 0x2) != 0x0) {
                x = -x - (RotationTable.swapsAxes(transform = RotationTable.lookup(transform, 2)) ? height : width);
            }
            if ((flip & 0x1) != 0x0) {
                y = -y - (RotationTable.swapsAxes(transform = RotationTable.lookup(transform, 1)) ? width : height);
            }
            this.drawPart(canvas, partSet, srcX, srcY, width, height, transform, x, y);
        }
        // Restores the shared canvas offset for later drawing.
        canvas.translate(-dx, -dy);
    }
    
    public void drawPart(final Painter canvas, final int partSet, final int srcX, final int srcY, final int width, final int height, final int transform, final int x, final int y) {
        canvas.drawImageRegion(this.images[partSet], srcX, srcY, width, height, transform, x, y, 0);
    }
    
    public final void setImage(final int index, final Image image) {
        this.images[index] = image;
    }
    
    public void onStart() {
        if (this.partSets == null) {
            // One tile table and one image per sheet name, in the same order, so a part's sheet
            // index selects both.
            this.partSets = new FrameTable[this.data.sheetNames.length];
            for (int i = 0; i < this.partSets.length; ++i) {
                this.partSets[i] = ResourceManager.getTileData(this.data.sheetNames[i]);
            }
        }
        if (this.images == null) {
            this.images = new Image[this.partSets.length];
            for (int j = 0; j < this.images.length; ++j) {
                this.images[j] = this.loadImage(j);
            }
        }
    }
    
    public Image loadImage(final int index) {
        return ResourceManager.getImage(this.partSets[index].name);
    }
    
    public final Image getImage(final int index) {
        return this.images[index];
    }
    
    /**
     * Clears only this sprite's references; the ResourceManager cache is left as it is.
     */
    public void onHide() {
        if (this.partSets != null) {
            for (int i = 0; i < this.partSets.length; ++i) {
                this.partSets[i] = null;
            }
            this.partSets = null;
        }
        if (this.images != null) {
            for (int j = 0; j < this.images.length; ++j) {
                this.images[j] = null;
            }
            this.images = null;
        }
    }
    
    /**
     * Reads partSets, so it must run before onHide nulls them; called afterwards it does nothing.
     */
    public final void releaseImages() {
        if (this.partSets != null) {
            for (int i = 0; i < this.partSets.length; ++i) {
                ResourceManager.removeImage(this.partSets[i].name);
            }
        }
    }
}
