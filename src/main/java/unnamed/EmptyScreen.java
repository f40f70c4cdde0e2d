/*
 * A blank placeholder screen: each paint fills the whole screen with color 0, ticks do nothing,
 * and any key press resumes the midlet without consuming the key.
 */
package unnamed;

public class EmptyScreen implements InputListener {

    public final void onTick() {
    }

    public final void onPaint(Painter canvas) {
	canvas.setColorArgb(0);
	canvas.fillRect(0, 0, GameMidlet.getScreenWidth(), GameMidlet.getScreenHeight());
    }

    public final boolean onKeyPressed(int key) {
	GameMidlet.getInstance().resume();
	return false;
    }

    public final boolean onPointerPressed(int x, int y) {
	return false;
    }
}
