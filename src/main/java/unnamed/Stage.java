/*
 * A stage built from StageData. onStart creates the area entries, loads the tile background,
 * builds a Positioner from the screen and map sizes, and fills one ObjectList per layer with
 * sprites. update and paint then walk the background, layers and overlay, and resolveMove clips
 * movement against solid areas and the background. onHide drops the data, background and overlay,
 * so onStart must run before the other methods.
 */
package unnamed;

import java.util.Vector;

public class Stage extends Entity {
    private StageData data;
    private TileMap background;
    /**
     * One list per entry of layerSizes, drawn in index order between the background and its
     * overlay, so higher indexes appear on top.
     */
    private ObjectList[] layers;
    private ObjectList overlay;
    private Vector sprites;
    /**
     * Viewport over the map, built in onStart from the screen size and the background's pixel
     * size; render draws through it.
     */
    private Positioner bounds;

    public Stage(String name) {
        this(ResourceManager.getStage(name));
    }

    public Stage(StageData data) {
        this.data = data;
    }

    public final Positioner getBounds() {
        return this.bounds;
    }

    public final TileMap getBackground() {
        return this.background;
    }

    public final ObjectList getLayer(int index) {
        return this.layers[index];
    }

    public final ObjectList getOverlay() {
        return this.overlay;
    }

    /**
     * Each part is null-checked so that update skips parts onStart has not built yet or onHide has
     * cleared.
     */
    public final void update() {
        if (this.background != null) {
            this.background.update();
        }

        if (this.layers != null) {
            for (int i = 0; i < this.layers.length; ++i) {
                this.layers[i].update();
            }
        }

        if (this.overlay != null) {
            this.overlay.update();
        }

        if (this.bounds != null) {
            this.bounds.update();
        }
    }

    public void onStart() {
        this.sprites = new Vector(this.data.areaNames.length);

        for (int i = 0; i < this.data.areaNames.length; ++i) {
            // Entry i comes from index i of areaNames, areaSolid and areaRects, so all three
            // arrays must have the same length.
            this.sprites.addElement(this.createEntry(i, this.data.areaNames[i], this.data.areaSolid[i], this.data.areaRects[i]));
        }

        this.background = ResourceManager.loadBackground(this.data.tileMapName);
        this.background.onStart();

        Rect screen = new Rect(0, 0, GameMidlet.getScreenWidth(), GameMidlet.getScreenHeight());

        Rect mapContent = new Rect(0, 0, this.background.getPixelWidth(), this.background.getPixelHeight());
        this.bounds = new Positioner(screen, mapContent);
        this.overlay = new ObjectList();
        this.layers = new ObjectList[this.data.layerSizes.length];

        for (int i = 0; i < this.layers.length; ++i) {
            this.layers[i] = this.createLayer(i);

            for (int j = 0; j < this.data.spriteNames[i].length; ++j) {
                // Sprite arrays are indexed by layer and then by sprite; the layer count comes
                // from layerSizes and the per-layer count from spriteNames[i], and a null result
                // from an overriding createSprite is skipped.
                AnimatedSprite sprite = this.createSprite(this.data.spriteNames[i][j], this.data.spriteSequences[i][j], this.data.spriteXs[i][j], this.data.spriteYs[i][j], this.data.spriteGroups[i][j], this.data.spriteDelays[i][j]);

                if (sprite != null) {
                    this.layers[i].add(sprite);
                }
            }
        }
    }

    /**
     * Layers are cleared but the array and bounds are kept. With data now null, paint draws
     * nothing, while resolveMove and onStart read data and must not be called on this instance
     * again.
     */
    public void onHide() {
        this.data = null;

        this.background.onHide();
        this.background = null;

        this.overlay.onHide();
        this.overlay = null;

        this.sprites.removeAllElements();

        for (int i = 0; i < this.layers.length; ++i) {
            this.layers[i].clear();
        }
    }

    public final void render(Painter canvas) {
        this.drawAt(canvas, this.bounds);
    }

    public final void paint(Painter canvas, Positioner positioner) {
        if (this.data == null) {
            return;
        }

        if (this.background == null) {
            return;
        }

        // The clip is narrowed to the positioner's size and restored at the end, so drawing stays
        // inside the view and the caller's clip is left as it was.
        Rect prevClip = canvas.getClip();

        canvas.setClipRect(0, 0, positioner.getWidth(), positioner.getHeight());

        this.background.drawAt(canvas, positioner);

        for (int i = 0; i < this.layers.length; ++i) {
            this.layers[i].drawAt(canvas, positioner);
        }

        this.background.drawOverlay(canvas, positioner);
        this.overlay.drawAt(canvas, positioner);

        canvas.setClipRegion(prevClip);
    }

    /**
     * Returns the new x (directions 0 and 2) or y (1 and 3) after moving the box by amount: 0 is
     * +x, 1 is +y, 2 is -x, 3 is -y.
     */
    public final int resolveMove(int xPos, int yPos, int width, int height, int amount, int direction) {
        Rect moved = new Rect(xPos, yPos, width, height);

        int newPos = 0;

        switch (direction) {
            case 0:
                newPos = xPos + amount;
                moved.x += amount;

                break;
            case 1:
                newPos = yPos + amount;
                moved.y += amount;

                break;
            case 2:
                newPos = xPos - amount;
                moved.x -= amount;

                break;
            case 3:
                newPos = yPos - amount;
                moved.y -= amount;

                break;
        }

        // stop the move at the edge of any solid area it would enter
        for (int i = 0; i < this.data.areaSolid.length; ++i) {
            // Only solid areas that the moved box overlaps can clamp the move, and min or max
            // keeps the tightest limit. Example: a 10-wide box at x 40 moving 8 toward +x overlaps
            // an area starting at x 55, so the result is min(48, 55 - 10) = 45.
            if (this.data.areaSolid[i] && moved.intersects(this.data.areaRects[i][0], this.data.areaRects[i][1], this.data.areaRects[i][2], this.data.areaRects[i][3])) {
                switch (direction) {
                    case 0:
                        newPos = Math.min(newPos, this.data.areaRects[i][0] - width);

                        break;
                    case 1:
                        newPos = Math.min(newPos, this.data.areaRects[i][1] - height);

                        break;
                    case 2:
                        newPos = Math.max(newPos, this.data.areaRects[i][0] + this.data.areaRects[i][2]);

                        break;
                    case 3:
                        newPos = Math.max(newPos, this.data.areaRects[i][1] + this.data.areaRects[i][3]);

                        break;
                }
            }
        }

        // The background's own result is combined the same way, the smaller value for forward
        // moves and the larger for backward ones, so the most restrictive limit wins.
        if (this.background != null) {
            switch (direction) {
                case 0:
                case 1:
                    return MathUtils.min(newPos, this.background.resolveMove(xPos, yPos, width, height, amount, direction));
                case 2:
                case 3:
                    return MathUtils.max(newPos, this.background.resolveMove(xPos, yPos, width, height, amount, direction));
            }
        }

        return newPos;
    }

    protected ShortRect createEntry(int index, String name, boolean solid, short[] coords) {
        return new ShortRect(index, name, solid, coords);
    }

    protected AnimatedSprite createSprite(String anim, byte sequence, int x, int y, int group, int frameDuration) {
        // The stored y becomes the sprite's z, with height 0, and frameDuration is passed to
        // setFlip unchanged.
        AnimatedSprite sprite = new AnimatedSprite(ResourceManager.getAnimation(anim), x, 0, y);
        sprite.setGroup(group);
        sprite.setFlip(frameDuration);
        sprite.setSequence(sequence);

        return sprite;
    }

    protected ObjectList createLayer(int index) {
        return new ObjectList();
    }

    /**
     * Returns a new ObjectList holding whatever filterInto adds from each layer, in layer order;
     * the overlay is not searched.
     */
    public final ObjectList collectSprites(Filter filter) {
        ObjectList output = new ObjectList();

        for (int i = 0; i < this.layers.length; ++i) {
            this.layers[i].filterInto(output, filter);
        }

        return output;
    }
}
