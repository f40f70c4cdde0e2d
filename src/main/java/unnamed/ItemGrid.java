/*
 * A fixed-size grid of items with a single cursor, used for bag and depot storage. Cells are
 * stored row by row, created as Equipment, serialized one by one in index order, and drawn on
 * 22-pixel squares. Cursor moves stop at the grid edges and report failure, so callers can hand
 * focus to another grid. The static factories build grids of 8 columns and 3 rows.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class ItemGrid {
    /**
     * Row-major: cell (row, column) is at row * columns + column.
     */
    private Item[] cells;

    private int columns;

    private int rows;
    /**
     * Index into cells; moves and setCursor keep it between 0 and count - 1.
     */
    private int cursor;

    public ItemGrid(Item[] cells, int columns, int rows) {
        this.cells = cells;
        this.columns = columns;
        this.rows = rows;
    }

    public ItemGrid(int columns, int rows) {
        this.cells = new Equipment[columns * rows];

        for(int i = 0; i < this.cells.length; ++i) {
            this.cells[i] = new Equipment();
        }

        this.columns = columns;
        this.rows = rows;
    }

    /**
     * Reads one Equipment per cell, in the same index order that write saves them.
     */
    private ItemGrid(DataInputStream in, int columns, int rows) throws IOException {
        this.cells = new Equipment[columns * rows];

        for(int i = 0; i < this.cells.length; ++i) {
            this.cells[i] = new Equipment(in);
        }

        this.columns = columns;
        this.rows = rows;
    }

    public final void write(DataOutputStream out) throws IOException {
        for(int i = 0; i < this.cells.length; ++i) {
            this.cells[i].save(out);
        }

    }

    // Copies the item into the first empty slot; returns that slot or -1.
    public final int addItem(Item item) {
        int slot;
        if ((slot = this.findEmptySlot()) >= 0) {
            item.copyTo(this.cells[slot]);
        }

        return slot;
    }

    public final int findEmptySlot() {
        for(int i = 0; i < this.cells.length; ++i) {
            if (this.cells[i].isEmpty()) {
                return i;
            }
        }

        return -1;
    }

    public final Item getSlot(int index) {
        return this.cells[index];
    }

    public final Item getCurrent() {
        return this.cells[this.cursor];
    }

    public final int getPixelWidth() {
        return this.columns * 22;
    }

    public final int getPixelHeight() {
        return this.rows * 22;
    }

    public final int getColumns() {
        return this.columns;
    }

    public final int getCount() {
        return this.columns * this.rows;
    }

    public final int findSpecialSlot(int id) {
        for(int i = 0; i < this.cells.length; ++i) {
            // Matches only non-empty cells above quality 3, cast to Equipment to compare the
            // special index; returns the first match or -1.
            if (!this.cells[i].isEmpty() && this.cells[i].getQualityIndex() > 3 && ((Equipment) this.cells[i]).getSpecialIndex() == id) {
                return i;
            }
        }

        return -1;
    }

    public final boolean moveUp() {
        // Fails on row 0: with 8 columns, cursor 5 is in row 0 and stays put.
        if (this.cursor / this.columns > 0) {
            this.cursor -= this.columns;
            return true;
        } else {
            return false;
        }
    }

    public final boolean moveDown() {
        // Fails on the last row and leaves the cursor unchanged.
        if (this.cursor / this.columns < this.rows - 1) {
            this.cursor += this.columns;
            return true;
        } else {
            return false;
        }
    }

    public final boolean moveLeft() {
        // Left and right stop at row ends instead of wrapping to the neighbouring row.
        if (this.cursor % this.columns > 0) {
            --this.cursor;
            return true;
        } else {
            return false;
        }
    }

    public final boolean moveRight() {
        if (this.cursor % this.columns < this.columns - 1) {
            ++this.cursor;
            return true;
        } else {
            return false;
        }
    }

    public final int getCursor() {
        return this.cursor;
    }

    public final void setCursor(int cursor) {
        // Out-of-range values are clamped to the first or last cell.
        if (cursor < 0) {
            cursor = 0;
        }

        if (cursor > this.getCount() - 1) {
            cursor = this.getCount() - 1;
        }

        this.cursor = cursor;
    }

    public final int getCursorColumn() {
        return this.cursor % this.columns;
    }

    public final int getCursorX(int originX) {
        return originX + this.cursor % this.columns * 22;
    }

    public final int getCursorY(int originY) {
        return originY + this.cursor / this.columns * 22;
    }

    public final int indexAt(int x, int y, int originX, int originY) {
        x -= originX;
        y -= originY;
        if (x >= 0 && y >= 0) {
            int column;
            // x is reused to hold the row. For example, origin (10, 20) and point (55, 70) give
            // offsets 45 and 50, so column 2 and row 2, and the index is 2 * columns + 2. Points
            // left of or above the origin, or past the grid, give -1.
            if ((column = x / 22) >= 0 && column < this.columns && (x = y / 22) >= 0 && x < this.rows) {
                return x * this.columns + column;
            }
        }

        return -1;
    }

    public final void paint(Painter graphics, int ox, int oy) {
        // Icons are inset 1 pixel in each 22-pixel cell and drawn row by row.
        int x = ox + 1;
        int y = oy + 1;
        graphics.setColorArgb(16777215);
        int index = 0;

        for(int i = 0; i < this.rows; ++i) {
            for(int j = 0; j < this.columns; ++j) {
                this.cells[index++].drawIcon(graphics, x, y, 20);
                x += 22;
            }

            x = ox + 1;
            y += 22;
        }

    }

    public static final ItemGrid readFrom(DataInputStream in, int columns, int rows) throws IOException {
        // Always 8 columns by 3 rows, so it reads 24 entries.
        return new ItemGrid(in, 8, 3);
    }

    public static final ItemGrid create(int columns, int rows) {
        return new ItemGrid(8, 3);
    }

    public static final ItemGrid wrap(Item[] cells, int columns, int rows) {
        return new ItemGrid(cells, 8, 3);
    }
}
