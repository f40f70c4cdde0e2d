package unnamed;

public final class FloatingText {
    private int lifeTicks;
    private int color;
    private String text;

    public FloatingText(final String text, final int color) {
        this.lifeTicks = 32;
        this.color = 0xFFFFFF;
        this.color = color;
        this.text = text;
    }

    public final boolean drawAndExpire(final Canvas2 canvas, final Positioner camera) {
        canvas.setColorArgb(this.color);
        canvas.drawString(this.text, -camera.getX(), -camera.getY(), 17);
        return --this.lifeTicks <= 0;
    }
}
