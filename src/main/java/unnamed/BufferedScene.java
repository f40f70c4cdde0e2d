/*
 * Base for a scene that draws its world into an off-screen image and can shake it vertically, with
 * a separate layer of modal dialogs. setBounds must run before anything is buffered, because it
 * creates the image and its Painter. renderShaken paints the scene into that buffer at the shake
 * offset. renderTo then copies the buffer to the real canvas and adds the overlay, the child
 * widgets and the dialogs. While any dialog is shown, update and the input dispatchers serve only
 * the dialogs, so the scene's own logic, children and shake pause.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * 带离屏缓冲和震屏效果的场景基类
 */
public class BufferedScene extends WidgetContainer {

    /**
     * Off-screen image the scene paints into; it is recreated only when the bounds change size.
     */
    private Image image;
    private Painter buffer;

    /**
     * Shake amplitude in pixels, where zero means no shake; shakeTimer counts updates spent at
     * full amplitude before the amplitude starts dropping by one per update.
     */
    private int shakeAmount;
    private int shakeTimer;
    /**
     * Flips on every shaken update, so the offset alternates between +shakeAmount and
     * -shakeAmount.
     */
    private boolean shakeDirection;

    /**
     * Modal layer: while it has children, the scene itself gets no updates or input.
     */
    private WidgetContainer dialogs;

    private int tick = 0;

    public BufferedScene() {
        dialogs = new WidgetContainer();
        dialogs.show();
    }

    public void loadStep(int step) {
    }

    public void dispose() {
    }

    public final WidgetContainer getDialogs() {
        return dialogs;
    }

    /**
     * Replaces any shake in progress. Example: startShake(4, 4) holds a 4-pixel amplitude for four
     * updates, then the next four updates lower it to 3, 2, 1 and 0.
     */
    public final void startShake(int amount, int timer) {
        shakeAmount = amount;
        shakeTimer = timer;
        shakeDirection = false;
    }

    public final Image getImage() {
        return image;
    }

    public final void setBounds(int x, int y, int w, int h) {
        super.setBounds(x, y, w, h);
        // A new image is made only on the first call, after close, or on a size change; a call
        // with the same size keeps the existing image and its pixels.
        if (image == null || image.getWidth() != w || image.getHeight() != h) {
            image = Image.createImage(w, h);
            buffer = new Painter(image.getGraphics());
        }
    }

    public void update() {
        // Scene logic runs only when no dialog is open; otherwise only the dialogs are updated,
        // one after another.
        if (dialogs.hasNoChildren()) {
            onUpdate();
            updateChildren();
            // The shake decays after the frame's own logic, so the next renderShaken uses the new
            // amplitude and direction.
            if (shakeAmount > 0) {
                if (shakeTimer > 0) {
                    shakeTimer--;
                } else {
                    shakeAmount--;
                }
                shakeDirection = !shakeDirection;
                return;
            }
            return;
        }
        for (int i = 0; i < dialogs.childCount(); i++) {
            dialogs.childAt(i).update();
        }
    }

    public final void renderShaken() {
        // Skipped while a dialog is open, so the image keeps the last frame painted before it.
        // Also skipped when there is no buffer, before setBounds or after close.
        if (dialogs.hasNoChildren() && buffer != null) {
            int y = 0;
            if (shakeAmount > 0) {
                if (shakeDirection) {
                    y = shakeAmount;
                } else {
                    y = -shakeAmount;
                }
            }
            // Example: amplitude 3 with the direction flag set paints everything 3 pixels lower.
            // The shift is undone right after painting, so the buffer's origin is back at zero for
            // the next paint.
            buffer.translate(0, y);
            drawBuffer();
            buffer.translate(0, -y);
        }
    }

    protected void onUpdate() {
    }

    protected void paint(Painter canvas) {
    }

    public final void drawBuffer() {
        paint(buffer);
    }

    protected void paintOverlay(Painter canvas) {
    }

    public final void renderTo(Painter canvas) {
        // Clears to black, then draws back to front: the buffered scene, the overlay, the child
        // widgets, and the dialogs last so they cover the rest.
        canvas.setColorArgb(0);
        canvas.fillRect(0, 0, getWidth(), getHeight());
        if (image != null) {
            canvas.drawImage(image, 0, 0, 0);
        }
        paintOverlay(canvas);
        renderChildren(canvas);
        if (!dialogs.hasNoChildren()) {
            dialogs.render(canvas);
        }
    }

    /**
     * Once a dialog is added, update and input go to the dialog layer until it is empty again.
     */
    public final void showDialog(Screen dialog) {
        dialogs.addChild(dialog);
    }

    public final void closeDialogs() {
        // Calls close on each dialog; unlike close() below, this method does not empty the
        // container itself.
        for (int i = 0; i < dialogs.childCount(); i++) {
            dialogs.childAt(i).close();
        }
    }

    public boolean isReady() {
        return false;
    }

    public void enter() {
    }

    public void begin() {
    }

    public boolean isActive() {
        return false;
    }

    public void paintFront(Painter canvas) {
    }

    public void onLeave() {
    }

    /**
     * Keys go only to the topmost layer: the last dialog if any dialog is open, otherwise the last
     * child widget. The scene's own onKeyPressed runs only when it has no children, and a handled
     * key returns at once.
     */
    public final void dispatchKeyPressed(int keyCode) {
        if (!dialogs.hasNoChildren()) {
            for (int i = 0; i < dialogs.childCount(); i++) {
                if (dialogs.lastChild().onKeyPressed(keyCode)) {
                    return;
                }
            }
        } else {
            if (childCount() > 0) {
                if (lastChild().onKeyPressed(keyCode)) {
                    return;
                }
            } else {
                onKeyPressed(keyCode);
            }
        }
    }

    public final void dispatchKeyReleased(int keyCode) {
        if (!dialogs.hasNoChildren()) {
            for (int i = 0; i < dialogs.childCount(); i++) {
                dialogs.lastChild();
            }
        } else {
            if (childCount() > 0) {
                lastChild();
            }
        }
    }

    /**
     * Held keys use the same topmost-layer routing as key presses.
     */
    public final void dispatchKeyHeld(int keyCode) {
        if (!dialogs.hasNoChildren()) {
            for (int i = 0; i < dialogs.childCount(); i++) {
                if (dialogs.lastChild().onKeyHeld(keyCode)) {
                    return;
                }
            }
        } else {
            if (childCount() > 0) {
                if (lastChild().onKeyHeld(keyCode)) {
                    return;
                }
            } else {
                onKeyHeld(keyCode);
            }
        }
    }

    /**
     * Pointer presses use the same topmost-layer routing, with the scene's own handler as the
     * fallback when it has no children.
     */
    public final void dispatchPointerPressed(int x, int y) {
        if (!dialogs.hasNoChildren()) {
            for (int i = 0; i < dialogs.childCount(); i++) {
                if (dialogs.lastChild().onPointerPressed(x, y)) {
                    return;
                }
            }
        } else {
            if (childCount() > 0) {
                if (lastChild().onPointerPressed(x, y)) {
                    return;
                }
            } else {
                onPointerPressed(x, y);
            }
        }
    }

    public final void dispatchPointerDragged(int x, int y) {
        if (!dialogs.hasNoChildren()) {
            for (int i = 0; i < dialogs.childCount(); i++) {
                dialogs.lastChild();
            }
        } else {
            if (childCount() > 0) {
                lastChild();
            }
        }
    }

    /**
     * Pointer releases use the same routing as presses.
     */
    public final void dispatchPointerReleased(int x, int y) {
        if (!dialogs.hasNoChildren()) {
            for (int i = 0; i < dialogs.childCount(); i++) {
                if (dialogs.lastChild().onPointerReleased(x, y)) {
                    return;
                }
            }
        } else {
            if (childCount() > 0) {
                if (lastChild().onPointerReleased(x, y)) {
                    return;
                }
            } else {
                onPointerReleased(x, y);
            }
        }
    }

    /**
     * Drops the buffer, the image and every dialog, while the scene's own children stay. A later
     * setBounds rebuilds the buffer because the image is null.
     */
    public final void close() {
        buffer = null;
        image = null;
        dialogs.removeAllChildren();
    }
}
