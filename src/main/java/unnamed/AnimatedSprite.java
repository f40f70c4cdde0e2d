package unnamed;

import javax.microedition.lcdui.Image;

public class AnimatedSprite extends Entity
{
    private FrameData data;
    private byte sequence;
    private FrameTable[] partSets;
    private Image[] images;
    private int group;
    private int frame;
    private int tick;
    private int delay;
    private boolean firstTick = true;
    
    public AnimatedSprite(final String s, final int n, final int n2, final int n3) {
        this(ResourceManager.getAnimation(s), n, n2, n3);
    }
    
    public AnimatedSprite(final FrameData data, final int n, final int n2, final int n3) {
        super(n, n2, n3);
        this.data = data;
        this.sequence = -1;
    }
    
    public final FrameData getData() {
        return this.data;
    }
    
    public final byte getSequence() {
        return this.sequence;
    }
    
    public final void setSequence(final int n) {
        this.sequence = (byte)n;
    }
    
    public final int getDelay() {
        return this.delay;
    }
    
    public void setDelay(final int delay) {
        this.delay = delay;
    }
    
    public final int getGroup() {
        return this.group;
    }
    
    public final void setGroup(final int n) {
        if (this.isValidGroup(n)) {
            final int group = this.group;
            this.group = n;
            this.setFrame(0);
            if (group != n) {
                this.onGroupChanged(group, n);
            }
        }
    }
    
    public final int getFrame() {
        return this.frame;
    }
    
    public final void setFrame(int newFrame) {
        final int frame = this.frame;
        this.frame = newFrame;
        this.tick = 0;
        if (frame != newFrame) {
            this.onFrameChanged(newFrame);
        }
    }
    
    public void update() {
        if (this.firstTick) {
            this.firstTick = false;
            return;
        }
        if (this.tick < this.data.indexB[this.group][this.frame] - 1) {
            ++this.tick;
            return;
        }
        if (this.frame < this.data.indexA[this.group].length - 1) {
            this.setFrame(this.frame + 1);
            return;
        }
        this.restart(this.group);
    }
    
    public boolean isValidGroup(final int n) {
        return true;
    }
    
    public boolean isLooping() {
        return true;
    }
    
    public void restart(final int n) {
        if (this.isLooping()) {
            this.setFrame(0);
        }
        else {
            this.setGroup(0);
        }
    }
    
    public void onGroupChanged(final int n, final int n2) {
    }
    
    public void onFrameChanged(final int n) {
    }
    
    public void paint(final Canvas2 canvas2, final Positioner positioner) {
        if (this.data == null) {
            return;
        }
        final int n = (positioner == null) ? 0 : positioner.getX();
        final int n2 = (positioner == null) ? 0 : positioner.getY();
        try {
            this.drawGroup(canvas2, this.data.indexA[this.group][this.frame], this.delay, -n, -n2);
        }
        catch (Exception ex) {
            System.out.println("\u663e\u793a\u9519\u8bef " + this.data.getName());
        }
    }
    
    public final void drawGroup(final Canvas2 canvas2, final int n, final int n2, final int n3, final int n4) {
        if (this.partSets == null) {
            return;
        }
        canvas2.translate(n3, n4);
        for (int length = this.data.typeBytes[n].length, i = 0; i < length; ++i) {
            final int n5 = this.data.typeBytes[n][i];
            final int n6 = this.data.shortsA[n][i];
            int n7 = this.data.shortsB[n][i];
            int n8 = this.data.shortsC[n][i];
            int n9 = this.data.byteData[n][i];
            final int n10 = this.partSets[n5].srcX[n6];
            final int n11 = this.partSets[n5].srcY[n6];
            final int n12 = this.partSets[n5].width[n6];
            final int n13 = this.partSets[n5].height[n6];
            if ((n2 & 0x2) != 0x0) {
                n7 = -n7 - (RotationTable.isBackFace(n9 = RotationTable.lookup(n9, 2)) ? n13 : n12);
            }
            if ((n2 & 0x1) != 0x0) {
                n8 = -n8 - (RotationTable.isBackFace(n9 = RotationTable.lookup(n9, 1)) ? n12 : n13);
            }
            this.drawPart(canvas2, n5, n10, n11, n12, n13, n9, n7, n8);
        }
        canvas2.translate(-n3, -n4);
    }
    
    public void drawPart(final Canvas2 canvas2, final int n, final int n2, final int n3, final int n4, final int n5, final int n6, final int n7, final int n8) {
        canvas2.drawImageRegion(this.images[n], n2, n3, n4, n5, n6, n7, n8, 0);
    }
    
    public final void setImage(final int n, final Image image) {
        this.images[n] = image;
    }
    
    public void onStart() {
        if (this.partSets == null) {
            this.partSets = new FrameTable[this.data.strings.length];
            for (int i = 0; i < this.partSets.length; ++i) {
                this.partSets[i] = ResourceManager.getTileData(this.data.strings[i]);
            }
        }
        if (this.images == null) {
            this.images = new Image[this.partSets.length];
            for (int j = 0; j < this.images.length; ++j) {
                this.images[j] = this.loadImage(j);
            }
        }
    }
    
    public Image loadImage(final int n) {
        return ResourceManager.getImage(this.partSets[n].name);
    }
    
    public final Image getImage(final int n) {
        return this.images[n];
    }
    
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
    
    public final void releaseImages() {
        if (this.partSets != null) {
            for (int i = 0; i < this.partSets.length; ++i) {
                ResourceManager.removeImage(this.partSets[i].name);
            }
        }
    }
}
