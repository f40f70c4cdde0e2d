package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Map screen with a cursor for choosing a tile to teleport to.
 */
public final class TeleportMapPanel extends MiniMapPanel {

    /** Tile the cursor started on. */
    private int homeX;
    private int homeY;

    /** Current cursor position on the map. */
    private int cursorX;
    private int cursorY;

    /** Map marker image. */
    private Image markerImage;

    /** Floating sprites around the selection cursor. */
    private ObjectList marker = new ObjectList();

    public TeleportMapPanel(BattleScene scene) {
        super(scene);

        // Initialize cursor at the current tile
        cursorX = scene.getCellAt(scene.getCurrentIndex()).getCellX();
        cursorY = scene.getCellAt(scene.getCurrentIndex()).getCellY();
        // The starting tile is kept so that confirming on it does nothing.
        homeX = cursorX;
        homeY = cursorY;

        try {
            markerImage = GameMidlet.loadImage("/res/img/ui/map_mao.png");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void paintTiles(Painter g) {
        super.paintTiles(g);

        // Draw selection cursor on current tile
        int drawX = 26 + (cursorX * 52);
        // Tiles are 52 by 42 pixels, offset by 26 and 21. Tile (2, 1) is drawn at (130, 63).
        int drawY = 21 + (cursorY * 42);
        g.drawImage(markerImage, drawX, drawY, 36);

        // Spawn floating particle at random offset
        marker.add(new FloatingEffect(drawX + MathUtils.randomRange(-20, 20), drawY + MathUtils.randomRange(-20, 20), 0));
        marker.update();
        marker.paint(g, null);
    }

    public final boolean onKeyHeld(int key) {
        // Held keys are swallowed, so the cursor moves one tile per press.
        return true;
    }

    /**
     * Handle cursor movement, confirm (teleport), and cancel keys.
     */
    public final boolean onKeyPressed(int key) {
        switch (key) {
            case 1: case 1024:
                if (cursorY > 0) {
                    cursorY--;
                    centerOn(cursorX, cursorY);
                }
                break;

            case 2: case 65536:
                if (cursorY < getMap().getGridHeight() - 1) {
                    cursorY++;
                    centerOn(cursorX, cursorY);
                }
                break;

            case 4: case 4096:
                if (cursorX > 0) {
                    cursorX--;
                    centerOn(cursorX, cursorY);
                }
                break;

            case 8: case 16384:
                if (cursorX < getMap().getGridWidth() - 1) {
                    cursorX++;
                    centerOn(cursorX, cursorY);
                }
                break;

            case 16: case 32: case 8192:
                // Confirm does nothing while the cursor is on the starting tile or on the current
                // cell.
                if ((homeX != cursorX || homeY != cursorY) &&
                    (cursorX != getMap().getCellAt(getMap().getCurrentIndex()).getCellX() || cursorY != getMap().getCellAt(getMap().getCurrentIndex()).getCellY())) {

                    int targetIndex = getMap().getCurrentIndex();
                    // No break, so the last cell at the cursor wins. If none lies there, the
                    // current cell stays the target.
                    for (int i = 0; i < getMap().getCellCount(); i++) {
                        if (getMap().getCellAt(i).getCellX() == cursorX && getMap().getCellAt(i).getCellY() == cursorY) {
                            targetIndex = i;
                        }
                    }

                    // Tiles of type 2 cannot be teleported to
                    if (GameData.instance.cellKinds[getCellIndex(targetIndex)] == 2) {
                        GameMidlet.getCurrentScreen().showDialog(new MessageBox("无法传送到领主房间", (byte) 0));
                    } else {
                        // Only a teleport that goes ahead spends one Prop 2. It also clears the
                        // return portal before moving.
                        close();
                        SaveData.addProps(2, -1);
                        getMap().clearReturnPortal();
                        getMap().teleportTo(targetIndex);
                    }
                }
                break;

            case 64:
                close();
                break;
        }
        return true;
    }
}
