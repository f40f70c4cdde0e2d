package unnamed;

import javax.microedition.lcdui.Image;

/**
 * 带离屏缓冲和震屏效果的场景基类
 */
public class BufferedScene extends WidgetContainer {

    private Image image;
    private Canvas2 buffer;

    private int shakeAmount;
    private int shakeTimer;
    private boolean shakeDirection;

    private WidgetContainer children2;

    private int tick = 0;

    public BufferedScene() {
        children2 = new WidgetContainer();
        children2.show();
    }

    public void loadStep(int step) {
    }

    public void dispose() {
    }

    public final WidgetContainer getChildren() {
        return children2;
    }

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
        if (image == null || image.getWidth() != w || image.getHeight() != h) {
            image = Image.createImage(w, h);
            buffer = new Canvas2(image.getGraphics());
        }
    }

    public void update() {
        if (children2.hasNoChildren()) {
            onUpdate();
            updateChildren();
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
        for (int i = 0; i < children2.childCount(); i++) {
            children2.childAt(i).update();
        }
    }

    public final void renderShaken() {
        if (children2.hasNoChildren() && buffer != null) {
            int y = 0;
            if (shakeAmount > 0) {
                if (shakeDirection) {
                    y = shakeAmount;
                } else {
                    y = -shakeAmount;
                }
            }
            buffer.translate(0, y);
            drawBuffer();
            buffer.translate(0, -y);
        }
    }

    protected void onUpdate() {
    }

    protected void paint(Canvas2 canvas) {
    }

    public final void drawBuffer() {
        paint(buffer);
    }

    protected void paintOverlay(Canvas2 canvas) {
    }

    public final void renderTo(Canvas2 canvas) {
        BufferedScene self = this;
        Canvas2 alias = canvas;
        alias.setColorArgb(0);
        alias.fillRect(0, 0, self.getWidth(), getHeight());
        if (image != null) {
            canvas.drawImage(image, 0, 0, 0);
        }
        paintOverlay(canvas);
        renderChildren(canvas);
        if (!children2.hasNoChildren()) {
            children2.render(canvas);
        }
    }

    public final void showDialog(Screen p) {
        children2.addChild(p);
    }

    public final void updateChildren2() {
        for (int i = 0; i < children2.childCount(); i++) {
            children2.childAt(i).close();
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

    public void paintFront(Canvas2 canvas) {
    }

    public void onShow() {
    }

    public final void dispatchKeyPressed(int keyCode) {
        if (!children2.hasNoChildren()) {
            for (int i = 0; i < children2.childCount(); i++) {
                if (children2.lastChild().onKeyPressed(keyCode)) {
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
        if (!children2.hasNoChildren()) {
            for (int i = 0; i < children2.childCount(); i++) {
                children2.lastChild();
            }
        } else {
            if (childCount() > 0) {
                lastChild();
            }
        }
    }

    public final void dispatchKeyHeld(int keyCode) {
        if (!children2.hasNoChildren()) {
            for (int i = 0; i < children2.childCount(); i++) {
                if (children2.lastChild().onKeyHeld(keyCode)) {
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

    public final void dispatchPointerPressed(int x, int y) {
        if (!children2.hasNoChildren()) {
            for (int i = 0; i < children2.childCount(); i++) {
                if (children2.lastChild().onPointerPressed(x, y)) {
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
        if (!children2.hasNoChildren()) {
            for (int i = 0; i < children2.childCount(); i++) {
                children2.lastChild();
            }
        } else {
            if (childCount() > 0) {
                lastChild();
            }
        }
    }

    public final void dispatchPointerReleased(int x, int y) {
        if (!children2.hasNoChildren()) {
            for (int i = 0; i < children2.childCount(); i++) {
                if (children2.lastChild().onPointerReleased(x, y)) {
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

    public final void close() {
        buffer = null;
        image = null;
        children2.removeAllChildren();
    }
}
