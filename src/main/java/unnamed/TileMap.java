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
    private byte[][] tileTypes;
    private String[] layerNames;
    private short[][] layerData;
    private boolean[] layerVisible;
    private short[] tileOffsetX;
    private short[] tileOffsetY;
    private Image[] layerImages;
    private boolean cacheDirty = true;
    private Image cacheImage;
    private Graphics cacheGraphics;
    private int cacheWidth;
    private int cacheHeight;
    private int cachedX0;
    private int cachedY0;
    private int cachedX1;
    private int cachedY1;
    private int lastWidth;
    private int lastHeight;
    private boolean hasVisibleLayer;

    public final int getPixelWidth() {
        return this.tileWidth * this.columns;
    }

    public final int getPixelHeight() {
        return this.tileHeight * this.rows;
    }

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

    public final int clampScroll(int x, int y, int width, int height, int distance, int direction) {
        int target = 0;
        int position = 0;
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
                    position = MathUtils.min(position + this.tileWidth, target);
                    int firstRow = y / this.tileHeight;
                    int lastRow = (y + height - 1) / this.tileHeight;
                    int column = (position + width - 1) / this.tileWidth;
                    for (int i = firstRow; i <= lastRow; ++i) {
                        Rect rect;
                        if (i < 0 || i >= this.rows || !(rect = this.getTileRect(column, i)).intersects(position, y, width, height)) continue;
                        target = MathUtils.min(target, rect.x - width);
                    }
                    break;
                }
                case 1: {
                    Rect rect;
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

    public final void paint(Canvas2 canvas, Positioner positioner) {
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
        int lastLayer = this.layerData.length - 1;
        int areaHeight = viewHeight;
        int areaWidth = viewWidth;
        int areaY = viewY;
        int areaX = viewX;
        int toLayer = lastLayer;
        int fromLayer = 0;
        Canvas2 targetCanvas = canvas;
        TileMap map = this;
        boolean resize = false;
        if (map.cacheImage == null || areaWidth != map.lastWidth || areaHeight != map.lastHeight) {
            resize = true;
        }
        if (resize) {
            map.lastWidth = areaWidth;
            map.lastHeight = areaHeight;
            map.cacheWidth = (areaWidth + (map.tileWidth << 1) - 1) / map.tileWidth * map.tileWidth;
            map.cacheHeight = (areaHeight + (map.tileHeight << 1) - 1) / map.tileHeight * map.tileHeight;
            map.cacheImage = null;
            map.cacheGraphics = null;
            map.cacheImage = Image.createImage(map.cacheWidth, map.cacheHeight);
            map.cacheGraphics = map.cacheImage.getGraphics();
            map.cacheDirty = true;
            map.cachedX0 = 0;
            map.cachedY0 = 0;
            map.cachedX1 = 0;
            map.cachedY1 = 0;
            map.cacheGraphics.setClip(0, 0, map.cacheWidth, map.cacheHeight);
            map.cacheGraphics.setColor(0);
            map.cacheGraphics.fillRect(0, 0, map.cacheWidth, map.cacheHeight);
        }
        int clipX = targetCanvas.getClipX();
        int clipY = targetCanvas.getClipY();
        int clipWidth = targetCanvas.getClipWidth();
        int clipHeight = targetCanvas.getClipHeight();
        int firstColumn = areaX / map.tileWidth;
        int firstRow = areaY / map.tileHeight;
        int lastColumn = (areaX + areaWidth) / map.tileWidth;
        int lastRow = (areaY + areaHeight) / map.tileHeight;
        if (map.cacheDirty) {
            map.cacheDirty = false;
            map.renderCache(fromLayer, toLayer, firstColumn, firstRow, lastColumn, lastRow);
            map.cachedX0 = firstColumn;
            map.cachedY0 = firstRow;
            map.cachedX1 = lastColumn;
            map.cachedY1 = lastRow;
        } else {
            // only redraw the columns and rows that scrolled into view
            int rangeStart;
            int rangeEnd;
            if (map.cachedX0 != firstColumn || map.cachedX1 != lastColumn) {
                if (map.cachedX0 >= firstColumn && map.cachedX1 >= lastColumn) {
                    rangeStart = firstColumn;
                    rangeEnd = map.cachedX0 - 1;
                } else {
                    rangeStart = map.cachedX1 + 1;
                    rangeEnd = lastColumn;
                }
                map.renderCache(fromLayer, toLayer, rangeStart, firstRow, rangeEnd, lastRow);
                map.cachedX0 = firstColumn;
                map.cachedX1 = lastColumn;
            }
            if (map.cachedY0 != firstRow || map.cachedY1 != lastRow) {
                int rowRangeEnd;
                if (map.cachedY0 >= firstRow && map.cachedY1 >= lastRow) {
                    rangeStart = firstRow;
                    rowRangeEnd = map.cachedY0 - 1;
                } else {
                    rangeStart = map.cachedY1 + 1;
                    rowRangeEnd = lastRow;
                }
                map.renderCache(fromLayer, toLayer, firstColumn, rangeStart, lastColumn, rowRangeEnd);
                map.cachedY0 = firstRow;
                map.cachedY1 = lastRow;
            }
        }
        int srcX = areaX % map.cacheWidth;
        int srcY = areaY % map.cacheHeight;
        int wrapX = (areaX + areaWidth) % map.cacheWidth;
        int wrapY = (areaY + areaHeight) % map.cacheHeight;
        canvas.setClipRect(0, 0, areaWidth, areaHeight);
        // the cache wraps around, so the view may be split into up to four parts
        if (wrapX > srcX) {
            if (wrapY > srcY) {
                map.drawCached(targetCanvas, srcX, srcY, areaWidth, areaHeight, 0, 0);
            } else {
                map.drawCached(targetCanvas, srcX, srcY, areaWidth, areaHeight - wrapY, 0, 0);
                map.drawCached(targetCanvas, srcX, 0, areaWidth, wrapY, 0, areaHeight - wrapY);
            }
        } else if (wrapY > srcY) {
            map.drawCached(targetCanvas, srcX, srcY, areaWidth - wrapX, areaHeight, 0, 0);
            map.drawCached(targetCanvas, 0, srcY, wrapX, areaHeight, areaWidth - wrapX, 0);
        } else {
            map.drawCached(targetCanvas, srcX, srcY, areaWidth - wrapX, areaHeight - wrapY, 0, 0);
            map.drawCached(targetCanvas, srcX, 0, areaWidth - wrapX, wrapY, 0, areaHeight - wrapY);
            map.drawCached(targetCanvas, 0, srcY, wrapX, areaHeight - wrapY, areaWidth - wrapX, 0);
            map.drawCached(targetCanvas, 0, 0, wrapX, wrapY, areaWidth - wrapX, areaHeight - wrapY);
        }
        canvas.setClipRect(clipX, clipY, clipWidth, clipHeight);
        canvas.setClipRegion(savedClip);
    }

    public final void drawOverlay(Canvas2 canvas, Positioner positioner) {
        if (!this.hasVisibleLayer) {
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
            if (!this.layerVisible[i]) continue;
            for (int j = firstRow; j <= lastRow; ++j) {
                int drawY = j * this.tileHeight - viewY;
                if (j >= this.rows) continue;
                for (int k = firstColumn; k <= lastColumn; ++k) {
                    int drawX = k * this.tileWidth - viewX;
                    if (k >= this.columns) break;
                    short tile = this.layerData[i][j * this.columns + k];
                    if (tile < 0) continue;
                    // high 4 bits: transform, low 12 bits: tile index
                    byte transform = (byte)((tile & 0xF000) >> 12);
                    tile = (short)(tile & 0xFFF);
                    int tilesPerRow = this.layerImages[i].getWidth() / this.tileWidth;
                    int srcX = tile % tilesPerRow * this.tileWidth;
                    int srcY = tile / tilesPerRow * this.tileHeight;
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

    private void drawCached(Canvas2 canvas, int srcX, int srcY, int width, int height, int destX, int destY) {
        this.cacheGraphics.setClip(destX, destY, width, height);
        canvas.drawImage(this.cacheImage, destX - srcX, destY - srcY, 0);
    }

    private void renderCache(int fromLayer, int toLayer, int firstColumn, int firstRow, int lastColumn, int lastRow) {
        int tileW = this.tileWidth;
        int tileH = this.tileHeight;
        int clipX = this.cacheGraphics.getClipX();
        int clipY = this.cacheGraphics.getClipY();
        int clipWidth = this.cacheGraphics.getClipWidth();
        int clipHeight = this.cacheGraphics.getClipHeight();
        int startX = firstColumn * tileW % this.cacheWidth;
        for (int i = fromLayer; i <= toLayer; ++i) {
            if (this.layerVisible[i]) continue;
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
                    drawX += tileW;
                    if (drawX >= this.cacheWidth) {
                        drawX -= this.cacheWidth;
                    }
                }
            }
        }
        this.cacheGraphics.setClip(clipX, clipY, clipWidth, clipHeight);
    }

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
            map.layerVisible = new boolean[layerCount];
            int layer = 0;
            while (layer < layerCount) {
                map.layerNames[layer] = dataInputStream.readUTF();
                map.layerVisible[layer] = dataInputStream.readBoolean();
                if (map.layerVisible[layer]) {
                    map.hasVisibleLayer = true;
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
        this.layerVisible = null;
        this.tileOffsetX = null;
        this.tileOffsetY = null;
        System.gc();
    }

    public final void onStart() {
        this.layerImages = new Image[this.layerData.length];
        for (int i = 0; i < this.layerImages.length; ++i) {
            this.layerImages[i] = ResourceManager.getImage(this.layerNames[i]);
        }
    }
}
