/*
 * Draws a scrollable overview of the battle grid inside a fixed 208 by 168 panel, showing links
 * between cells, one tile per cell and small status icons. The constructor copies each cell's
 * index and pixel centre once, sizes the content at 52 by 42 pixels per grid cell, works out how
 * far the view may scroll and centres it on the current cell. Held keys then move scrollX and
 * scrollY in 8-pixel steps. paint offsets and clips by those values, and paintTiles draws
 * everything in content coordinates. Any of the listed key presses closes the panel.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public class MiniMapPanel extends Screen {
    private BattleScene map;
    /**
     * For each scene position i, the cell's own index field; it keys the GameData link lookup and
     * the mini-map tile lookup, and getCellIndex returns it.
     */
    private short[] cellIndices;
    /**
     * Centre of each cell in content pixels, [i][0] for x and [i][1] for y, fixed at construction.
     */
    private short[][] tilePositions;
    private Image miniMapImage;
    private Image tileBorderImage;
    private Image iconImage;
    private Image worldImage;
    private int scrollX;
    private int scrollY;
    /**
     * Largest scroll offsets; they stay 0 on an axis where the content fits, which pins scrolling
     * on that axis.
     */
    private int maxScrollX;
    private int maxScrollY;
    /**
     * Scene position of the current cell, read once at construction; the centring and the hero
     * icon both use it.
     */
    private int playerIndex;

    public MiniMapPanel(BattleScene scene) {
        this(scene, 208, 168);
    }

    private MiniMapPanel(BattleScene scene, int width, int height) {
        // Subtraction binds before the shift, so x is (screen width - 208) / 2, which centres the
        // panel; y is centred the same way and then moved 30 pixels down. A 240-pixel-wide screen
        // gives x = 16.
        super(GameMidlet.getScreenWidth() - 208 >> 1, (GameMidlet.getScreenHeight() - 168 >> 1) + 30, 208, 168);
        this.map = scene;
        playerIndex = map.getCurrentIndex();

        try {
            miniMapImage = GameMidlet.loadImage("/res/img/ui/ui_mini_map.png");
            tileBorderImage = GameMidlet.loadImage("/res/img/ui/ui_mini_map_lu.png");
            iconImage = GameMidlet.loadImage("/res/img/ui/ui_mini_map_icon.png");
            worldImage = GameMidlet.loadImage("/res/img/Map_world_zidi.png");
        } catch (Exception e) {
            e.printStackTrace();
        }

        cellIndices = new short[this.map.getCellCount()];
        tilePositions = new short[this.map.getCellCount()][2];

        for (int i = 0; i < this.map.getCellCount(); i++) {
            GridCell cell = this.map.getCellAt(i);
            cellIndices[i] = (short) cell.index;
            // Cell centre is half a tile plus the column or row times the 52 by 42 tile size, so
            // cell (2, 1) gives (130, 63).
            tilePositions[i][0] = (short) (26 + cell.getCellX() * 52);
            tilePositions[i][1] = (short) (21 + cell.getCellY() * 42);
        }

        // The content spans the whole grid, so a 6-column grid is 312 pixels wide.
        this.setContentSize(this.map.getGridWidth() * 52, this.map.getGridHeight() * 42);

        if (this.getWidth() < this.getContentWidth()) {
            // For 312 pixels of content in the 208-pixel panel, maxScrollX is 104.
            maxScrollX = this.getContentWidth() - this.getWidth();
        }

        if (this.getHeight() < this.getContentHeight()) {
            maxScrollY = this.getContentHeight() - this.getHeight();
        }

        // Must run after the max scroll values are set, because centerOn clamps against them.
        this.centerOn(this.map.getCellAt(this.playerIndex).getCellX(), this.map.getCellAt(this.playerIndex).getCellY());
    }

    public final BattleScene getMap() {
        return this.map;
    }

    public final void centerOn(int cellX, int cellY) {
        // Puts the cell centre at the middle of the panel, then clamps into [0, max]. For cell (3,
        // 0) in the 208-wide panel: 3*52+26-104 = 78, which is kept if maxScrollX is at least 78;
        // cell (0, 0) gives -78, which is clamped to 0.
        this.scrollX = cellX * 52 + 26 - (this.getWidth() >> 1);
        this.scrollY = cellY * 42 + 21 - (this.getHeight() >> 1);
        this.scrollX = MathUtils.clamp(this.scrollX, 0, this.maxScrollX);
        this.scrollY = MathUtils.clamp(this.scrollY, 0, this.maxScrollY);
    }

    @Override
    public boolean onKeyPressed(int key) {
        switch (key) {
            // Each listed code closes the panel; every key press, listed or not, is reported as
            // handled.
            case 16: case 32: case 64: case 8192: case 1048576: this.close();
        }

        return true;
    }

    @Override
    public boolean onKeyHeld(int keyCode) {
        switch (keyCode) {
            // Each held event moves 8 pixels and stops at 0 or at the axis maximum, keeping the
            // same range that centerOn enforces.
            case 1: case 1024: this.scrollY = MathUtils.max(0, this.scrollY - 8); break;
            case 2: case 65536: this.scrollY = MathUtils.min(this.maxScrollY, this.scrollY + 8); break;
            case 4: case 4096: this.scrollX = MathUtils.max(0, this.scrollX - 8); break;
            case 8: case 16384: this.scrollX = MathUtils.min(this.maxScrollX, this.scrollX + 8); break;
        }

        return true;
    }

    @Override
	protected final void paint(Painter g) {
        int centerX = this.getWidth() >> 1;
        // The world image is drawn twice at the panel's centre x, 8 pixels above its top edge:
        // once directly and once through drawImageAnchored.
        g.drawImage(this.worldImage, centerX, -8, 40);
        g.drawImageAnchored(this.worldImage, 2, centerX, -8, 36);
        UiResources.drawPanelFrame(g, -8, -8, this.getWidth() + 16, this.getHeight() + 8);
        g.setColorArgb(16777215);
        g.drawString(this.map.getLabel(), this.getWidth() >> 1, -26, 33);
        int offsetX = 0;
        int offsetY = 0;
        // On an axis where the content fits, it is centred instead of scrolled; a 156-pixel-wide
        // grid in 208 pixels gets offsetX = (208-156)/2 = 26.
        boolean scrollsX = this.getWidth() < this.getContentWidth();
        boolean scrollsY = this.getHeight() < this.getContentHeight();
        if (!scrollsX) {
            offsetX = this.getWidth() - this.getContentWidth() >> 1;
        }

        if (!scrollsY) {
            offsetY = this.getHeight() - this.getContentHeight() >> 1;
        }

        g.translate(offsetX, offsetY);
        // The clip is saved and later restored, and each translate is undone in reverse order, so
        // the arrows are drawn in the panel's own coordinates. The clip leaves a 4-pixel margin
        // inside the panel.
        Rect savedClip = g.getClip();
        g.setClipRect(4, 4, this.getWidth() - 8, this.getHeight() - 8);
        g.translate(-this.scrollX, -this.scrollY);
        this.paintTiles(g);
        g.translate(this.scrollX, this.scrollY);
        g.setClipRegion(savedClip);
        g.translate(-offsetX, -offsetY);
        // Arrows appear only on a scrolling axis and only toward a side with hidden content; for
        // example, the left arrow shows once scrollX is above 0.
        if (scrollsX) {
            if (this.scrollX > 0) {
                UiResources.drawArrow(g, 0, this.getHeight() >> 1, 2, 8);
            }

            if (this.scrollX < this.maxScrollX) {
                UiResources.drawArrow(g, this.getWidth(), this.getHeight() >> 1, 0, 8);
            }
        }

        if (scrollsY) {
            if (this.scrollY > 0) {
                UiResources.drawArrow(g, this.getWidth() >> 1, 0, 3, 8);
            }

            if (this.scrollY < this.maxScrollY) {
                UiResources.drawArrow(g, this.getWidth() >> 1, this.getHeight(), 1, 8);
            }
        }
    }

    /**
     * Maps a scene position to that cell's index field.
     */
    public final int getCellIndex(int cellIndex) {
        return this.cellIndices[cellIndex];
    }

    /**
     * Draws in content coordinates in three passes over all cells: links first, then tiles over
     * them, then icons on top. Each later layer covers what the earlier ones drew.
     */
    protected void paintTiles(Painter g) {
		// connections to neighbouring cells: 1 up, 2 down, 4 left, 8 right
		for (int i = 0; i < this.map.getCellCount(); i++) {
            byte links;
            // Each set bit in the cell's link byte draws tileBorderImage from the tile centre,
            // offset half a tile (21 or 26 pixels) toward that neighbour.
            if (((links = GameData.instance.cellLinks[this.cellIndices[i]]) & 1) != 0) {
                g.drawImageAnchored(this.tileBorderImage, 6, this.tilePositions[i][0], this.tilePositions[i][1] - 21, 17);
            }

            if ((links & 2) != 0) {
                g.drawImageAnchored(this.tileBorderImage, 4, this.tilePositions[i][0], this.tilePositions[i][1] + 21, 33);
            }

            if ((links & 4) != 0) {
                g.drawImageAnchored(this.tileBorderImage, 2, this.tilePositions[i][0] - 26, this.tilePositions[i][1], 6);
            }

            if ((links & 8) != 0) {
                g.drawImage(this.tileBorderImage, this.tilePositions[i][0] + 26, this.tilePositions[i][1], 10);
            }
        }

		for (int i = 0; i < this.map.getCellCount(); i++) {
            // Cells that are neither cleared nor current take the source row at y 32 of
            // miniMapImage, and all others take the row at y 0. The column is the cell's mini-map
            // tile number times 44, so tile 3 starts at x 132.
            if (!this.map.isCellCleared(i) && !this.map.isCurrentCell(i)) {
                g.drawImageRegion(this.miniMapImage, this.map.getMiniMapTile(this.cellIndices[i]) * 44, 32, 44, 32, 0, this.tilePositions[i][0], this.tilePositions[i][1], 3);
            } else {
                g.drawImageRegion(this.miniMapImage, this.map.getMiniMapTile(this.cellIndices[i]) * 44, 0, 44, 32, 0, this.tilePositions[i][0], this.tilePositions[i][1], 3);
            }
        }

        // One list is reused and emptied for every cell; each number in it selects a 14-pixel
        // column of iconImage.
        Vector icons = new Vector<>(4);

		for (int i = 0; i < this.map.getCellCount(); i++) {
			GridCell cell = this.map.getCellAt(i);
            icons.removeAllElements();
            // Icons are added in this order: the hero type, then 4 for a chest, then 6 for a lord
            // cell plus 8 while isCurrentCellCleared is true, or else 5 for an elite cell.
            if (i == this.playerIndex) {
                icons.addElement(new Integer(SaveData.getSelectedHeroType()));
            }

            if (cell.hasChest) {
                icons.addElement(new Integer(4));
            }

            if (cell.lordCount > 0) {
                icons.addElement(new Integer(6));
                if (this.map.isCurrentCellCleared()) {
                    icons.addElement(new Integer(8));
                }
            } else if (cell.eliteCount > 0) {
                icons.addElement(new Integer(5));
            }

            if (!icons.isEmpty()) {
                // Centres the row on the tile by starting 7 pixels left per extra icon, so 3 icons
                // land at centre-14, centre and centre+14.
                int iconX = this.tilePositions[i][0] + (-icons.size() * 7 + 7);

				for (int j = 0; j < icons.size(); j++) {
                    g.drawImageRegion(this.iconImage, ((Integer) icons.elementAt(j)).intValue() * 14, 0, 14, 14, 0, iconX, this.tilePositions[i][1], 3);
                    iconX += 14;
                }
            }
        }
    }
}
