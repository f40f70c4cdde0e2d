/*
 * A centred panel screen with confirm and back buttons drawn at the bottom corners of the display.
 * Subclasses fill the panel body through paintExtra, and touches on those corners become key
 * presses.
 */
package unnamed;

public class ButtonBar
extends Screen {
    public ButtonBar(String text, int width, int height) {
        // Centres the box and lifts it 8 pixels; with the default size on a 240x320 screen the
        // bounds are (16, 0, 208, 304).
        this.setBounds(GameMidlet.getScreenWidth() - width >> 1, (GameMidlet.getScreenHeight() - height >> 1) - 8, width, height);
    }

    public ButtonBar(String text) {
        this(text, GameMidlet.getScreenWidth() - 32, GameMidlet.getScreenHeight() - 16);
    }

    @Override
    protected final void paint(Painter canvas) {
        canvas.translate(0, 27);
        UiResources.drawPanelFrame(canvas, 0, -24, this.getWidth(), this.getHeight() + 9);
        this.paintExtra(canvas, this.getWidth(), this.getHeight() - 27);
        canvas.translate(0, -27);
        // Undo the panel offset so the buttons land at the display's bottom corners rather than
        // the panel's.
        canvas.translate(-this.getX(), -this.getY());
        canvas.drawImage(UiResources.getInstance().okButton, 0, GameMidlet.getScreenHeight(), 36);
        canvas.drawImage(UiResources.getInstance().backButton, GameMidlet.getScreenWidth(), GameMidlet.getScreenHeight(), 40);
        canvas.translate(this.getX(), this.getY());
    }

    protected void paintExtra(Painter canvas, int width, int height) {
    }

    @Override
    public boolean onPointerPressed(int x, int y) {
        if (y >= GameMidlet.getScreenHeight() - 24 && y <= GameMidlet.getScreenHeight()) {
            if (x >= 0 && x <= 50) {
                this.onKeyPressed(16);
            } else if (x >= GameMidlet.getScreenWidth() - 50 && x <= GameMidlet.getScreenWidth()) {
                this.onKeyPressed(64);
            }
        }
        return true;
    }
}
