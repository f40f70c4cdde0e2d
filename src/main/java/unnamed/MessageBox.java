/*
 * A dialog sized to its wrapped message, with a bottom strip that shows confirm and back buttons
 * in mode 1, or a blinking button with a digit in mode 0.
 */
package unnamed;

public class MessageBox
extends MenuScreen {
    private byte mode;
    private TextBox messageText;

    public MessageBox(String text, byte mode) {
        this.mode = mode;
        int textWidth = GameMidlet.getScreenWidth() - 48;
        this.messageText = new TextBox(text, textWidth, 1000);
        this.messageText.setAlign(17);
        this.messageText.layout();
        int textHeight = this.messageText.getHeight();
        // The height is the text plus 8 pixels of padding plus a 20 pixel button strip, centred
        // vertically; a 40 pixel text on a 320 pixel screen gives y 136 and height 68.
        this.setBounds(16, GameMidlet.getScreenHeight() - (textHeight += 8) >> 1, GameMidlet.getScreenWidth() - 32, textHeight + 20);
    }

    @Override
    protected final void paint(Painter canvas) {
        int width = this.getWidth();
        int height = this.getHeight();
        UiResources.drawFrame(canvas, 0, 0, width, height);
        UiResources.drawCornerFrame(canvas, 0, 0, width, height);
        canvas.setColorArgb(16777215);
        this.messageText.paint(canvas, 4, 4);
        canvas.setColorArgb(11177312);
        canvas.drawLine(4, height - 20, width - 4, height - 20);
        switch (this.mode) {
            case 1: {
                canvas.drawImage(UiResources.getInstance().okButton, 0, this.getHeight(), 36);
                canvas.drawImage(UiResources.getInstance().backButton, this.getWidth(), this.getHeight(), 40);
                break;
            }
            case 0: {
                int offset = 0;
                if (UiResources.drawBlinkButton(canvas, this.getWidth() - 10, this.getHeight() - 10, 3)) {
                    // When drawBlinkButton returns true, the digit is drawn 2 pixels higher.
                    offset = 2;
                }
                UiResources.drawDigits(canvas, 1, "5", this.getWidth() - 10, this.getHeight() - 12 - offset, 3);
            }
        }
    }
}
