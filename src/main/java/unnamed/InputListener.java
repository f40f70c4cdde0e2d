/*
 * Callbacks a screen receives for each tick, paint, key press and pointer press.
 */
package unnamed;

public interface InputListener {
    void onTick();

    void onPaint(Painter g2);

    boolean onKeyPressed(int keyCode);

    boolean onPointerPressed(int x, int y);
}
