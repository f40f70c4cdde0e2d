package unnamed;

public final class TextBlock extends Slot2 {
    private String[] lines;
    private int color;

    public TextBlock(String text, int c) {
        lines = MathUtils.wrapText(text, 196);
        color = c;
    }

    public final int getMax() {
        return lines.length * Canvas2.getDefaultFont().getHeight();
    }

    public final void drawIcon(Canvas2 g, int x, int y, int w) {
        g.setColorArgb(color);
        int py = y;
        int px = 0 + (w >> 1);
        for (int i = 0; i < lines.length; ++i) {
            g.drawString(lines[i], px, py, 17);
            py += Canvas2.getDefaultFont().getHeight();
        }
    }
}
