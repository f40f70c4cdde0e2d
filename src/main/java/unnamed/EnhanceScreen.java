/*
 * Shows the worn equipment row and the pack grid with one shared selection. Pane 0 is the row,
 * indexed by selectedSlot; pane 1 is the grid, which keeps its own cursor. The chosen item's name
 * and enhance information are painted below the row. A confirm key opens an ItemOption for a
 * non-empty item: kind 4 from the row, kind 10 from the pack.
 */
package unnamed;

/**
 * 装备强化: the worn equipment (top row) and the pack; the chosen piece shows its
 * enhance cost and opens the 强化 menu.
 */
public final class EnhanceScreen extends ButtonBar {
    /**
     * Starts on the pack grid.
     */
    private byte selectedPane = 1;
    private int selectedSlot;
    private Item[] equipSlots = SaveData.getEquipment();
    private ItemGrid bagGrid = SaveData.getPack();

    public EnhanceScreen(String title, byte mode) {
        super(title, GameMidlet.getScreenWidth() - 12, 220);
    }

    public final void paintExtra(Painter g, int width, int height) {
        // Centres 22-pixel cells: 7 slots in a width of 228 start at (228 - 154) / 2 = 37.
        int x0 = width - this.equipSlots.length * 22 >> 1;
        for (int i = 0; i < this.equipSlots.length; ++i) {
            this.equipSlots[i].drawItem(g, x0 + i * 22, 8, 20);
        }
        int x1 = width - this.bagGrid.getPixelWidth() >> 1;
        // The grid sits 8 pixels above the bottom edge; the two divider lines are drawn relative
        // to the row and to this y.
        int y1 = height - this.bagGrid.getPixelHeight() - 8;
        this.bagGrid.paint(g, x1, y1);
        g.setColorArgb(11177312);
        g.fillRect(4, 34, width - 8, 1);
        g.fillRect(4, y1 - 8, width - 8, 1);

        Item item;
        if (this.selectedPane == 0) {
            item = this.equipSlots[this.selectedSlot];
            UiResources.drawCursorCorners(g, x0 + this.selectedSlot * 22 - 2, 6, 26, 26);
        } else {
            item = this.bagGrid.getCurrent();
            UiResources.drawCursorCorners(g, this.bagGrid.getCursorX(x1) - 2, this.bagGrid.getCursorY(y1) - 2, 26, 26);
        }
        // An empty selection shows no details. The 60-pixel shift is reversed right away so that
        // later drawing is not moved.
        if (!item.isEmpty()) {
            item.drawName(g, 0, 36, width);
            g.translate(0, 60);
            item.drawEnhanceInfo(g, 0, 0, width);
            g.translate(0, -60);
        }
    }

    public final boolean onKeyPressed(int keycode) {
        switch (keycode) {
            case 1:
            case 1024:
                // Up from the grid's top row, where moveUp returns false, jumps to the equipment
                // row; up on the row does nothing.
                if (this.selectedPane == 1 && !this.bagGrid.moveUp()) {
                    this.selectedPane = 0;
                }
                break;
            case 2:
            case 65536:
                // Down from the row returns to the grid at the cursor it last had.
                if (this.selectedPane == 0) {
                    this.selectedPane = 1;
                } else {
                    this.bagGrid.moveDown();
                }
                break;
            case 4:
            case 4096:
                if (this.selectedPane == 0) {
                    if (this.selectedSlot > 0) {
                        --this.selectedSlot;
                    }
                } else {
                    this.bagGrid.moveLeft();
                }
                break;
            case 8:
            case 16384:
                if (this.selectedPane == 0) {
                    if (this.selectedSlot < this.equipSlots.length - 1) {
                        ++this.selectedSlot;
                    }
                } else {
                    this.bagGrid.moveRight();
                }
                break;
            case 16:
            case 32:
            case 8192:
                // Empty slots and cells open nothing.
                if (this.selectedPane == 0) {
                    if (!this.equipSlots[this.selectedSlot].isEmpty()) {
                        GameMidlet.getCurrentScreen().showDialog(new ItemOption(4, this.equipSlots[this.selectedSlot]));
                    }
                } else if (!this.bagGrid.getCurrent().isEmpty()) {
                    GameMidlet.getCurrentScreen().showDialog(new ItemOption(10, this.bagGrid.getCurrent()));
                }
                break;
            default:
                // Any other key closes the screen.
                this.close();
        }
        return true;
    }
}
