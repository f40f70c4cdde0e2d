/*
 * Short-lived on-screen text. Each update lifts it one unit. Each paint draws it in its colour and
 * counts down its life, and it is hidden once the count runs out. The two factories differ only in
 * colour: yellow for labels, white for plain text.
 */
package unnamed;

/**
 * A number or label that rises over a creature and goes away after 32 frames.
 */
public final class FloatingText extends Entity {
    private int lifeTicks;
    private int color;
    private String text;

    public static final Entity createLabel(final String text, final int x, final int y, final int z) {
        return new FloatingText(text, 0xFFFF00, x, y, z);
    }

    public static final Entity createText(final String text, final int x, final int y, final int z) {
        return new FloatingText(text, 0xFFFFFF, x, y, z);
    }

    public FloatingText(final String text, final int color, final int x, final int y, final int z) {
        super(x, y, z);
        this.lifeTicks = 32;
        this.color = 0xFFFFFF;
        this.color = color;
        this.text = text;
    }

    public final void update() {
        move(0, -1, 0);
    }

    public final void paint(final Painter canvas, final Positioner camera) {
        if (drawAndExpire(canvas, camera)) {
            setVisible(false);
        }
    }

    public final boolean drawAndExpire(final Painter canvas, final Positioner camera) {
        canvas.setColorArgb(this.color);
        canvas.drawString(this.text, -camera.getX(), -camera.getY(), 17);
        // The count is decremented before the test, so starting from 32 the 32nd draw reaches 0
        // and returns true; the text is drawn 32 times before it is hidden.
        return --this.lifeTicks <= 0;
    }
}
