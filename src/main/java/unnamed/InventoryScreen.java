/*
 * Shows the depot grid above the bag grid and moves one cursor between them. Arrow keys move
 * within the selected grid and cross to the other grid when a move fails at its edge. A select key
 * opens an item option dialog for a non-empty cell, and any other key closes the screen. Hiding
 * the screen saves hero, pack and depot.
 */
package unnamed;

public final class InventoryScreen extends ButtonBar {
    /**
     * 1 selects the bag and 0 the depot; the bag is selected at start.
     */
    private byte selectedPane = 1;
    private ItemGrid bagGrid = SaveData.getPack();
    private ItemGrid depotGrid = SaveData.getDepot();

    public InventoryScreen(String title) {
        super(title, GameMidlet.getScreenWidth() - 12, 220);
    }

    public final void paintExtra(Painter g, int width, int height) {
        // The bag is centred horizontally, 8 pixels above the bottom. The depot is centred using
        // the bag's width and starts 8 pixels from the top.
        int x1 = width - this.bagGrid.getPixelWidth() >> 1;
        int y1 = height - this.bagGrid.getPixelHeight() - 8;
        this.bagGrid.paint(g, x1, y1);
        int x2 = width - this.bagGrid.getPixelWidth() >> 1;
        this.depotGrid.paint(g, x2, 8);
        g.setColorArgb(11177312);
        // Separator lines just above the bag and just below the depot.
        g.fillRect(4, y1 - 8, width - 8, 1);
        g.fillRect(4, 8 + this.depotGrid.getPixelHeight() + 9, width - 8, 1);


        Item item = null;
        int cursorX = 0;
        int cursorY = 0;
        switch (this.selectedPane) {
            case 0: //DEPOT
                cursorX = this.depotGrid.getCursorX(x2);
                cursorY = this.depotGrid.getCursorY(8);
                item = this.depotGrid.getCurrent();
                break;

            case 1: //INVENTORY
                cursorX = this.bagGrid.getCursorX(x1);
                cursorY = this.bagGrid.getCursorY(y1);
                item = this.bagGrid.getCurrent();
        }
        // The corners sit 2 pixels outside the 22-pixel cell.
        UiResources.drawCursorCorners(g, cursorX - 2, cursorY - 2, 26, 26);
        if (item != null && !item.isEmpty())
            item.drawName(g, 0, height - 22 >> 1, width);
    }

    public final boolean onKeyPressed(int keycode) {
        switch (keycode) {
            case 1:
            case 1024:
                switch (this.selectedPane) {
                    case 0: //DEPOT
                        this.depotGrid.moveUp();
                        break;

                    case 1: //INVENTORY
                        if (!this.bagGrid.moveUp()) {
                            this.selectedPane = 0;
                            // Up from the bag's top row lands in the same column of the depot's
                            // last row. With 24 depot cells, 8 columns and bag cursor 3, the
                            // target is 24 - (8 - 3) = 19, which is column 3 of row 2.
                            this.depotGrid.setCursor(this.depotGrid.getCount() - (this.bagGrid.getColumns() - this.bagGrid.getCursor()));
                        }
                }
                break;

            case 2:
            case 65536:
                switch (this.selectedPane) {
                    case 0: //DEPOT
                        if (!this.depotGrid.moveDown()) {
                            this.selectedPane = 1;
                            // Down from the depot's bottom row enters the bag's top row at the
                            // same column.
                            this.bagGrid.setCursor(this.depotGrid.getCursorColumn());
                        }
                        break;

                    case 1: //INVENTORY
                        this.bagGrid.moveDown();
                        break;
                }
                break;

            case 4:
            case 4096:
                switch (this.selectedPane) {
                    case 0: //DEPOT
                        this.depotGrid.moveLeft();
                        break;

                    case 1: //INVENTORY
                        this.bagGrid.moveLeft();
                }
                break;

            case 8:
            case 16384:
                switch (this.selectedPane) {
                    case 0: //DEPOT
                        this.depotGrid.moveRight();
                        break;

                    case 1: //INVENTORY
                        this.bagGrid.moveRight();
                }
                break;
            case 16:
            case 32:
            case 8192:
                switch (this.selectedPane) {
                    case 0:
                        // Option dialog 7 is for depot items and 6 for bag items; an empty cell
                        // does nothing.
                        if (!this.depotGrid.getCurrent().isEmpty())
                            GameMidlet.getCurrentScreen().showDialog(new ItemOption(7, this.depotGrid.getCurrent()));
                        break;
                    case 1:
                        if (!this.bagGrid.getCurrent().isEmpty()) {
                            GameMidlet.getCurrentScreen().showDialog(new ItemOption(6, this.bagGrid.getCurrent()));
                        }
                }
                break;
            default:
                // Any unhandled key closes the screen, and every key is reported as consumed.
                this.close();
        }
        return true;
    }

    public final void hide() {
        super.hide();
        // Hiding saves hero, pack and depot, then shows a message that the game was auto-saved.
        SaveData.saveHero();
        SaveData.savePack();
        SaveData.saveDepot();
        GameMidlet.getCurrentScreen().showDialog(new MessageBox("游戏已自动保存", (byte) 0));
    }
}
