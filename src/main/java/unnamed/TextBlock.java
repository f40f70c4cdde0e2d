/*
 * A detail row that shows text wrapped to 196 pixels in a single colour, each wrapped line centred
 * and spaced by the default font height.
 */
package unnamed;

public final class TextBlock extends DetailRow {
    private String[] lines;
    private int color;

    public TextBlock(String text, int color) {
        lines = MathUtils.wrapText(text, 196);
        this.color = color;
    }

    public final int getHeight() {
        // Line count times font height, matching the spacing used by draw.
        return lines.length * Painter.getDefaultFont().getHeight();
    }

    public final void draw(Painter g, int x, int y, int w) {
        g.setColorArgb(color);
        // Lines are centred at w / 2 measured from 0.
        int px = 0 + (w >> 1);
        for (int i = 0; i < lines.length; ++i) {
            g.drawString(lines[i], px, y, 17);
            y += Painter.getDefaultFont().getHeight();
        }
    }
}
