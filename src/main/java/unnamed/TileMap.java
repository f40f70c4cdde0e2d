/*
 * Holds a layered tile map that load reads from a binary resource. It answers how far a box can
 * move before it touches a blocking tile, and it paints the map for a moving view. Lower layers
 * are drawn into an off-screen cache image that wraps around in both directions, so scrolling only
 * redraws the newly exposed columns and rows. Layers flagged as on top are drawn straight to the
 * canvas by drawOverlay on each call. The expected order is load, then onStart to fetch each
 * layer's tileset image, then paint and drawOverlay, and finally onHide to release everything.
 */
package unnamed;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TileMap
extends Entity {
    private int tileWidth;
    private int tileHeight;
    private int columns;
    private int rows;
    /**
     * Collision type of each cell, indexed [row][column] and read after the layers; getTileRect
     * turns it into the cell's blocking area.
     */
    private byte[][] tileTypes;
    private String[] layerNames;
    /**
     * One array per layer in row-major order (index row * columns + column). A value of -1 marks
     * an empty cell; otherwise the high 4 bits hold a draw transform and the low 12 bits hold a
     * tileset index.
     */
    private short[][] layerData;
    /**
     * Layers flagged true are skipped by the cache and drawn only by drawOverlay.
     */
    private boolean[] layerOnTop;
    /**
     * Pixel position of each cell's top-left corner, filled in row-major order by load.
     */
    private short[] tileOffsetX;
    private short[] tileOffsetY;
    private Image[] layerImages;
    /**
     * Forces the next paint to redraw the whole visible range into the cache.
     */
    private boolean cacheDirty = true;
    private Image cacheImage;
    private Graphics cacheGraphics;
    private int cacheWidth;
    private int cacheHeight;
    /**
     * Inclusive column and row range whose tiles the cache currently holds.
     */
    private int cachedX0;
    private int cachedY0;
    private int cachedX1;
    private int cachedY1;
    /**
     * View size the cache was built for; a different size makes paint rebuild the cache.
     */
    private int lastWidth;
    private int lastHeight;
    private boolean hasTopLayer;

    public final int getPixelWidth() {
        return this.tileWidth * this.columns;
    }

    public final int getPixelHeight() {
        return this.tileHeight * this.rows;
    }

    /**
     * Returns the blocking area of one cell in map pixels. Types 1 and 6 to 9 fill the cell, types
     * 2 and 3 fill its top and bottom halves, and types 4 and 5 fill its left and right halves.
     * Any other type returns the rect as constructed. With 16x16 tiles, type 3 at column 2, row 3
     * gives (32, 56, 16, 8).
     */
    private Rect getTileRect(int column, int row) {
        Rect rect = new Rect();
        switch (this.tileTypes[row][column]) {
            case 1: 
            case 6: 
            case 7: 
            case 8: 
            case 9: {
                rect.x = column * this.tileWidth;
                rect.y = row * this.tileHeight;
                rect.width = this.tileWidth;
                rect.height = this.tileHeight;
                break;
            }
            case 2: {
                rect.x = column * this.tileWidth;
                rect.y = row * this.tileHeight;
                rect.width = this.tileWidth;
                rect.height = this.tileHeight >> 1;
                break;
            }
            case 3: {
                rect.x = column * this.tileWidth;
                rect.y = row * this.tileHeight + (this.tileHeight >> 1);
                rect.width = this.tileWidth;
                rect.height = this.tileHeight >> 1;
                break;
            }
            case 4: {
                rect.x = column * this.tileWidth;
                rect.y = row * this.tileHeight;
                rect.width = this.tileWidth >> 1;
                rect.height = this.tileHeight;
                break;
            }
            case 5: {
                rect.x = column * this.tileWidth + (this.tileWidth >> 1);
                rect.y = row * this.tileHeight;
                rect.width = this.tileWidth >> 1;
                rect.height = this.tileHeight;
            }
        }
        return rect;
    }

    /**
     * Returns the coordinate where a width x height box at (x, y) ends up after moving distance
     * pixels along one axis. Direction 0 is +x, 1 is +y, 2 is -x and 3 is -y. The target is first
     * clamped to the map edges. The box then advances one tile at a time, and each blocking tile
     * met on its leading edge pulls the target back so the box just touches it.
     */
    public final int resolveMove(int x, int y, int width, int height, int distance, int direction) {
        int target = 0;
        int position = 0;
        // Clamp both the goal and the starting point so that neither leaves the map; a box already
        // past an edge starts from that edge.
        switch (direction) {
            case 0: {
                target = x + distance;
                position = x;
                if (target > this.getPixelWidth() - width) {
                    target = this.getPixelWidth() - width;
                }
                if (x > this.getPixelWidth() - width) {
                    position = this.getPixelWidth() - width;
                    break;
                }
                break;
            }
            case 1: {
                target = y + distance;
                position = y;
                if (target > this.getPixelHeight() - height) {
                    target = this.getPixelHeight() - height;
                }
                if (y > this.getPixelHeight() - height) {
                    position = this.getPixelHeight() - height;
                    break;
                }
                break;
            }
            case 2: {
                target = x - distance;
                position = x;
                if (target < 0) {
                    target = 0;
                }
                if (x < 0) {
                    position = 0;
                    break;
                }
                break;
            }
            case 3: {
                target = y - distance;
                position = y;
                if (target < 0) {
                    target = 0;
                }
                if (y < 0) {
                    position = 0;
                }
            }
        }
        // advance one tile at a time, stopping in front of the first blocking tile
        while (target != position) {
            step : switch (direction) {
                case 0: {
                    // Trace with 16 pixel tiles, x 10, width 12 and distance 30: position becomes
                    // 26, and the leading column is (26 + 11) / 16 = 2. If that cell is full, its
                    // rect at x 32 overlaps the box and the target drops to 32 - 12 = 20. The next
                    // step gives min(42, 20) = 20 and checks column 1, so 20 is returned with the
                    // box's right edge touching the tile.
                    position = MathUtils.min(position + this.tileWidth, target);
                    int firstRow = y / this.tileHeight;
                    int lastRow = (y + height - 1) / this.tileHeight;
                    int column = (position + width - 1) / this.tileWidth;
                    for (int i = firstRow; i <= lastRow; ++i) {
                        Rect rect;
                        // Rows outside the map are skipped, and only cells whose blocking rect
                        // overlaps the box at its new position limit the target.
                        if (i < 0 || i >= this.rows || !(rect = this.getTileRect(column, i)).intersects(position, y, width, height)) continue;
                        target = MathUtils.min(target, rect.x - width);
                    }
                    break;
                }
                case 1: {
                    Rect rect;
                    // Works like moving right, but along y: the lowest row the box reaches is
                    // tested across every column it spans.
                    position = MathUtils.min(position + this.tileHeight, target);
                    int firstColumn = x / this.tileWidth;
                    int lastColumn = (x + width - 1) / this.tileWidth;
                    int row = (position + height - 1) / this.tileHeight;
                    int i = firstColumn;
                    while (true) {
                        if (i > lastColumn) break step;
                        if (i >= 0 && i < this.columns && (rect = this.getTileRect(i, row)).intersects(x, position, width, height)) {
                            target = MathUtils.min(target, rect.y - height);
                        }
                        ++i;
                    }
                }
                case 2: {
                    // When moving left, the leading column is the one under the box's left edge,
                    // and a hit moves the target to that tile's right edge.
                    position = MathUtils.max(position - this.tileWidth, target);
                    int firstRow = y / this.tileHeight;
                    int lastRow = (y + height - 1) / this.tileHeight;
                    int column = position / this.tileWidth;
                    for (int i = firstRow; i <= lastRow; ++i) {
                        Rect rect;
                        if (i < 0 || i >= this.rows || !(rect = this.getTileRect(column, i)).intersects(position, y, width, height)) continue;
                        target = MathUtils.max(target, rect.x + rect.width);
                    }
                    break;
                }
                case 3: {
                    Rect rect;
                    // When moving up, a hit moves the target to just below the tile's blocking
                    // area.
                    position = MathUtils.max(position - this.tileHeight, target);
                    int firstColumn = x / this.tileWidth;
                    int lastColumn = (x + width - 1) / this.tileWidth;
                    int row = position / this.tileHeight;
                    int i = firstColumn;
                    while (true) {
                        if (i > lastColumn) break step;
                        if (i >= 0 && i < this.columns && (rect = this.getTileRect(i, row)).intersects(x, position, width, height)) {
                            target = MathUtils.max(target, rect.y + rect.height);
                        }
                        ++i;
                    }
                }
            }
        }
        return target;
    }

    /**
     * Draws the non-top layers for the view given by the positioner, with the view's top-left
     * corner at the canvas origin. Nothing is drawn before onStart has supplied the images, or
     * when the view is empty.
     */
    public final void paint(Painter canvas, Positioner positioner) {
        if (this.layerData == null) {
            return;
        }
        if (this.layerImages == null) {
            return;
        }
        int viewX = positioner.getX();
        int viewY = positioner.getY();
        int viewWidth = positioner.getWidth();
        int viewHeight = positioner.getHeight();
        if (viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        Rect savedClip = canvas.getClip();
        canvas.setClipRect(0, 0, viewWidth, viewHeight);
        int toLayer = this.layerData.length - 1;
        int fromLayer = 0;
        boolean resize = false;
        if (this.cacheImage == null || viewWidth != this.lastWidth || viewHeight != this.lastHeight) {
            resize = true;
        }
        if (resize) {
            this.lastWidth = viewWidth;
            this.lastHeight = viewHeight;
            // Round the cache up to whole tiles with at least one spare tile, so it holds every
            // cell a view can touch. A 240 pixel view with 16 pixel tiles gives (240 + 31) / 16 *
            // 16 = 256, and a 250 pixel view gives 272.
            this.cacheWidth = (viewWidth + (this.tileWidth << 1) - 1) / this.tileWidth * this.tileWidth;
            this.cacheHeight = (viewHeight + (this.tileHeight << 1) - 1) / this.tileHeight * this.tileHeight;
            this.cacheImage = null;
            this.cacheGraphics = null;
            this.cacheImage = Image.createImage(this.cacheWidth, this.cacheHeight);
            this.cacheGraphics = this.cacheImage.getGraphics();
            this.cacheDirty = true;
            this.cachedX0 = 0;
            this.cachedY0 = 0;
            this.cachedX1 = 0;
            this.cachedY1 = 0;
            this.cacheGraphics.setClip(0, 0, this.cacheWidth, this.cacheHeight);
            this.cacheGraphics.setColor(0);
            // A new cache starts black and fully dirty, so the next step renders the whole visible
            // range.
            this.cacheGraphics.fillRect(0, 0, this.cacheWidth, this.cacheHeight);
        }
        int clipX = canvas.getClipX();
        int clipY = canvas.getClipY();
        int clipWidth = canvas.getClipWidth();
        int clipHeight = canvas.getClipHeight();
        // Inclusive cell range under the view; at x 8, with a 240 pixel view and 16 pixel tiles,
        // that is columns 0 to 15.
        int firstColumn = viewX / this.tileWidth;
        int firstRow = viewY / this.tileHeight;
        int lastColumn = (viewX + viewWidth) / this.tileWidth;
        int lastRow = (viewY + viewHeight) / this.tileHeight;
        if (this.cacheDirty) {
            this.cacheDirty = false;
            this.renderCache(fromLayer, toLayer, firstColumn, firstRow, lastColumn, lastRow);
            this.cachedX0 = firstColumn;
            this.cachedY0 = firstRow;
            this.cachedX1 = lastColumn;
            this.cachedY1 = lastRow;
        } else {
            // only redraw the columns and rows that scrolled into view
            int rangeStart;
            int rangeEnd;
            if (this.cachedX0 != firstColumn || this.cachedX1 != lastColumn) {
                // If the old range starts at or after the new one, the view scrolled left, so the
                // cells from the new first column up to the old first column are drawn; otherwise
                // the cells after the old last column are drawn. Scrolling right by one tile from
                // 0..15 to 1..16 renders column 16, which lands at 16 * 16 % 256 = 0, over the
                // slot that held column 0.
                if (this.cachedX0 >= firstColumn && this.cachedX1 >= lastColumn) {
                    rangeStart = firstColumn;
                    rangeEnd = this.cachedX0 - 1;
                } else {
                    rangeStart = this.cachedX1 + 1;
                    rangeEnd = lastColumn;
                }
                this.renderCache(fromLayer, toLayer, rangeStart, firstRow, rangeEnd, lastRow);
                this.cachedX0 = firstColumn;
                this.cachedX1 = lastColumn;
            }
            // Rows follow the same rule and are drawn across the new column range.
            if (this.cachedY0 != firstRow || this.cachedY1 != lastRow) {
                int rowRangeEnd;
                if (this.cachedY0 >= firstRow && this.cachedY1 >= lastRow) {
                    rangeStart = firstRow;
                    rowRangeEnd = this.cachedY0 - 1;
                } else {
                    rangeStart = this.cachedY1 + 1;
                    rowRangeEnd = lastRow;
                }
                this.renderCache(fromLayer, toLayer, firstColumn, rangeStart, lastColumn, rowRangeEnd);
                this.cachedY0 = firstRow;
                this.cachedY1 = lastRow;
            }
        }
        // Map the view onto the wrapped cache; wrapX and wrapY are where the view's right and
        // bottom edges fall in it.
        int srcX = viewX % this.cacheWidth;
        int srcY = viewY % this.cacheHeight;
        int wrapX = (viewX + viewWidth) % this.cacheWidth;
        int wrapY = (viewY + viewHeight) % this.cacheHeight;
        canvas.setClipRect(0, 0, viewWidth, viewHeight);
        // the cache wraps around, so the view may be split into up to four parts
        if (wrapX > srcX) {
            if (wrapY > srcY) {
                this.drawCached(canvas, srcX, srcY, viewWidth, viewHeight, 0, 0);
            } else {
                this.drawCached(canvas, srcX, srcY, viewWidth, viewHeight - wrapY, 0, 0);
                this.drawCached(canvas, srcX, 0, viewWidth, wrapY, 0, viewHeight - wrapY);
            }
        } else if (wrapY > srcY) {
            // Horizontal wrap only: with a 256 pixel cache, view x 24 and width 240, srcX is 24
            // and wrapX is 8. Cache pixels 24 to 255 fill the first 232 pixels of the view, and
            // cache pixels 0 to 7 fill the last 8.
            this.drawCached(canvas, srcX, srcY, viewWidth - wrapX, viewHeight, 0, 0);
            this.drawCached(canvas, 0, srcY, wrapX, viewHeight, viewWidth - wrapX, 0);
        } else {
            this.drawCached(canvas, srcX, srcY, viewWidth - wrapX, viewHeight - wrapY, 0, 0);
            this.drawCached(canvas, srcX, 0, viewWidth - wrapX, wrapY, 0, viewHeight - wrapY);
            this.drawCached(canvas, 0, srcY, wrapX, viewHeight - wrapY, viewWidth - wrapX, 0);
            this.drawCached(canvas, 0, 0, wrapX, wrapY, viewWidth - wrapX, viewHeight - wrapY);
        }
        canvas.setClipRect(clipX, clipY, clipWidth, clipHeight);
        canvas.setClipRegion(savedClip);
    }

    /**
     * Draws the layers flagged as on top straight onto the canvas, cell by cell, after the same
     * readiness checks as paint. It returns at once when load found no such layer.
     */
    public final void drawOverlay(Painter canvas, Positioner positioner) {
        if (!this.hasTopLayer) {
            return;
        }
        if (this.layerData == null) {
            return;
        }
        if (this.layerImages == null) {
            return;
        }
        int viewX = positioner.getX();
        int viewY = positioner.getY();
        int viewWidth = positioner.getWidth();
        int viewHeight = positioner.getHeight();
        if (viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        Rect savedClip = canvas.getClip();
        int firstRow = viewY / this.tileHeight;
        int firstColumn = viewX / this.tileWidth;
        int lastRow = firstRow + viewHeight / this.tileHeight;
        int lastColumn = firstColumn + viewWidth / this.tileWidth;
        for (int i = 0; i < this.layerData.length; ++i) {
            if (!this.layerOnTop[i]) continue;
            for (int j = firstRow; j <= lastRow; ++j) {
                int drawY = j * this.tileHeight - viewY;
                if (j >= this.rows) continue;
                for (int k = firstColumn; k <= lastColumn; ++k) {
                    int drawX = k * this.tileWidth - viewX;
                    if (k >= this.columns) break;
                    short tile = this.layerData[i][j * this.columns + k];
                    // Negative values, including the -1 empty marker, are skipped here.
                    if (tile < 0) continue;
                    // high 4 bits: transform, low 12 bits: tile index
                    byte transform = (byte)((tile & 0xF000) >> 12);
                    tile = (short)(tile & 0xFFF);
                    // Turn the tileset index into source pixels: a 128 pixel wide tileset with 16
                    // pixel tiles has 8 tiles per row, so index 19 starts at (48, 32).
                    int tilesPerRow = this.layerImages[i].getWidth() / this.tileWidth;
                    int srcX = tile % tilesPerRow * this.tileWidth;
                    int srcY = tile / tilesPerRow * this.tileHeight;
                    // Without a transform, the whole tileset is drawn offset so that only the
                    // wanted tile shows through the cell-sized clip; otherwise the region is drawn
                    // with the transform.
                    canvas.setClipRect(drawX, drawY, this.tileWidth, this.tileHeight);
                    if (transform == 0) {
                        canvas.drawImage(this.layerImages[i], drawX - srcX, drawY - srcY, 20);
                        continue;
                    }
                    canvas.drawImageRegion(this.layerImages[i], srcX, srcY, this.tileWidth, this.tileHeight, transform, drawX, drawY, 20);
                }
            }
        }
        canvas.setClipRegion(savedClip);
    }

    /**
     * Draws the cache image offset so that cache point (srcX, srcY) lands at canvas point (destX,
     * destY).
     */
    private void drawCached(Painter canvas, int srcX, int srcY, int width, int height, int destX, int destY) {
        this.cacheGraphics.setClip(destX, destY, width, height);
        canvas.drawImage(this.cacheImage, destX - srcX, destY - srcY, 0);
    }

    /**
     * Redraws the given inclusive cell range of every non-top layer from fromLayer to toLayer into
     * the cache. Each cell is placed at its map position modulo the cache size, so the cache wraps
     * around, and the cache's clip is restored afterwards.
     */
    private void renderCache(int fromLayer, int toLayer, int firstColumn, int firstRow, int lastColumn, int lastRow) {
        int tileW = this.tileWidth;
        int tileH = this.tileHeight;
        int clipX = this.cacheGraphics.getClipX();
        int clipY = this.cacheGraphics.getClipY();
        int clipWidth = this.cacheGraphics.getClipWidth();
        int clipHeight = this.cacheGraphics.getClipHeight();
        int startX = firstColumn * tileW % this.cacheWidth;
        for (int i = fromLayer; i <= toLayer; ++i) {
            if (this.layerOnTop[i]) continue;
            for (int j = firstRow; j <= lastRow; ++j) {
                if (j >= this.rows) continue;
                int drawX = startX;
                int drawY = j * tileH % this.cacheHeight;
                if (drawY >= this.cacheHeight) {
                    drawY -= this.cacheHeight;
                }
                for (int column = firstColumn; column <= lastColumn; ++column) {
                    if (column >= this.columns) continue;
                    short tile = this.layerData[i][j * this.columns + column];
                    // Layer 0 paints each cell black before drawing, and an empty layer 0 cell
                    // stays black, so a slot reused after wrapping never keeps its old tile.
                    // Higher layers draw over whatever the lower layers left.
                    if (tile == -1) {
                        if (i == 0) {
                            this.cacheGraphics.setClip(drawX, drawY, tileW, tileH);
                            this.cacheGraphics.setColor(0);
                            this.cacheGraphics.fillRect(drawX, drawY, tileW, tileH);
                        }
                    } else {
                        byte transform = (byte)((tile & 0xF000) >> 12);
                        tile = (short)(tile & 0xFFF);
                        int tilesPerRow = this.layerImages[i].getWidth() / tileW;
                        int srcX = tile % tilesPerRow * tileW;
                        int srcY = tile / tilesPerRow * tileH;
                        this.cacheGraphics.setClip(drawX, drawY, tileW, tileH);
                        if (i == 0) {
                            this.cacheGraphics.setColor(0);
                            this.cacheGraphics.fillRect(drawX, drawY, tileW, tileH);
                        }
                        if (transform == 0) {
                            this.cacheGraphics.drawImage(this.layerImages[i], drawX - srcX, drawY - srcY, 20);
                        } else {
                            this.cacheGraphics.drawRegion(this.layerImages[i], srcX, srcY, tileW, tileH, transform, drawX, drawY, 20);
                        }
                    }
                    // Step to the next slot, wrapping to the cache's left edge.
                    drawX += tileW;
                    if (drawX >= this.cacheWidth) {
                        drawX -= this.cacheWidth;
                    }
                }
            }
        }
        this.cacheGraphics.setClip(clipX, clipY, clipWidth, clipHeight);
    }

    /**
     * Reads the map format in this order: tile width, tile height, columns and rows as shorts,
     * then a layer count byte. Each layer follows as a UTF name, an on-top boolean and columns *
     * rows shorts in row-major order, and the data ends with one type byte per cell. A read error
     * is only printed, so a partly filled map is still returned, and the stream is closed in every
     * case.
     */
    public static final TileMap load(String path) {
        TileMap map = new TileMap();
        DataInputStream dataInputStream = new DataInputStream(TileMap.class.getResourceAsStream(path));
        try {
            map.tileWidth = dataInputStream.readShort();
            map.tileHeight = dataInputStream.readShort();
            map.columns = dataInputStream.readShort();
            map.rows = dataInputStream.readShort();
            byte layerCount = dataInputStream.readByte();
            int tileCount = map.columns * map.rows;
            map.layerData = new short[layerCount][tileCount];
            map.layerNames = new String[layerCount];
            map.layerOnTop = new boolean[layerCount];
            int layer = 0;
            while (layer < layerCount) {
                map.layerNames[layer] = dataInputStream.readUTF();
                map.layerOnTop[layer] = dataInputStream.readBoolean();
                if (map.layerOnTop[layer]) {
                    map.hasTopLayer = true;
                }
                int index = 0;
                for (int i = 0; i < map.rows; ++i) {
                    for (int j = 0; j < map.columns; ++j) {
                        map.layerData[layer][index] = dataInputStream.readShort();
                        ++index;
                    }
                }
                ++layer;
            }
            int index = 0;
            short offsetX = 0;
            short offsetY = 0;
            map.tileOffsetX = new short[tileCount];
            map.tileOffsetY = new short[tileCount];
            map.tileTypes = new byte[map.rows][map.columns];
            // Cell offsets advance by one tile width along a row, then restart at 0 one tile
            // height lower on the next row.
            for (int i = 0; i < map.rows; ++i) {
                for (int j = 0; j < map.columns; ++j) {
                    map.tileTypes[i][j] = dataInputStream.readByte();
                    map.tileOffsetX[index] = offsetX;
                    map.tileOffsetY[index] = offsetY;
                    offsetX = (short)(offsetX + map.tileWidth);
                    ++index;
                }
                offsetX = 0;
                offsetY = (short)(offsetY + map.tileHeight);
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        finally {
            try {
                dataInputStream.close();
            }
            catch (Exception exception) {
            }
        }
        return map;
    }

    /**
     * Drops the cache, the tileset images (also removing them from ResourceManager by layer name)
     * and all data read by load, then asks for garbage collection. Since layerData is then null,
     * paint and drawOverlay draw nothing afterwards.
     */
    public final void onHide() {
        this.cacheImage = null;
        this.cacheGraphics = null;
        for (int i = 0; i < this.layerImages.length; ++i) {
            ResourceManager.removeImage(this.layerNames[i]);
            this.layerImages[i] = null;
        }
        this.layerImages = null;
        this.tileTypes = null;
        for (int i = 0; i < this.layerNames.length; ++i) {
            this.layerNames[i] = null;
        }
        this.layerNames = null;
        this.layerData = null;
        this.layerOnTop = null;
        this.tileOffsetX = null;
        this.tileOffsetY = null;
        System.gc();
    }

    /**
     * Fetches each layer's tileset image by layer name; paint and drawOverlay draw nothing until
     * this has run.
     */
    public final void onStart() {
        this.layerImages = new Image[this.layerData.length];
        for (int i = 0; i < this.layerImages.length; ++i) {
            this.layerImages[i] = ResourceManager.getImage(this.layerNames[i]);
        }
    }
}
