package unnamed;

/**
 * Detail row of an item: its type, its required level (red when the hero is below it)
 * and its main stat (coloured when affixes raise it).
 */
public final class ItemDetail extends DetailRow {
    private Item item;

    public ItemDetail(Item item) {
        this.item = item;
    }

    public final int getHeight() {
        // Three lines: type, required level and main stat.
        return Painter.getDefaultFont().getHeight() * 3;
    }

    public final void draw(Painter canvas, int x, int y, int width) {
        int lineHeight = Painter.getDefaultFont().getHeight();
        // Each line is centred on the middle of the row width.
        int centerX = width >> 1;
        canvas.setColorArgb(16777215);
        canvas.drawString(item.getTypeText(), centerX, y, 17);
        // The level line changes colour when the selected hero's level does not meet the item's.
        canvas.setColorArgb(item.meetsLevel(SaveData.getSelectedHeroLevel()) ? 16777215 : 16711680);
        canvas.drawString(item.getLevelText(), centerX, y + lineHeight, 17);
        canvas.setColorArgb(item.hasBonus() ? 3179999 : 16777215);
        // lineHeight << 1 puts the stat on the third line, two heights down.
        canvas.drawString(item.getStatText(), centerX, y + (lineHeight << 1), 17);
    }
}
