/*
 * Draws a picker panel showing a title, the current value over the maximum, and arrows only in the
 * directions where the value can still move. Held up or down keys step the value by one and clamp
 * it to the range, and callers read the result through getValue.
 */
package unnamed;

/**
 * Panel for picking an integer between {@code minValue} and {@code maxValue}
 * with the up/down keys. The chosen value is read via {@link #getValue()}.
 */
public class RangePickerPanel extends MenuScreen {
    private int value;
    private int minValue;
    private int maxValue;
    private String title;

    public RangePickerPanel(String title, int value, int maxValue) {
        this(title, value, 0, maxValue);
    }

    public RangePickerPanel(String title, int value,
            int minValue, int maxValue) {
        super();
        // The panel is inset 32 on each side. Because of operator precedence the top is
        // (screenHeight − 56) >> 1, e.g. 132 on a 320-pixel screen.
        setBounds(32,
                GameMidlet.getScreenHeight() - 56 >> 1,
                GameMidlet.getScreenWidth() - 64, 80);
        this.title = title;
        this.value = value;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    protected final void paint(Painter g) {
        int width = getWidth();
        int height = getHeight();
        UiResources.drawPanelFrame(g, 0, 0, width, height);
        int hw = width >> 1;
        int hh = height >> 1;
        // An arrow is drawn only when a step in that direction would change the value.
        if (value > minValue) {
            UiResources.drawArrow(g, hw, getHeight(), 1, 4);
        }
        if (value < maxValue) {
            UiResources.drawArrow(g, hw, 0, 3, 4);
        }
        g.drawShadowString(title, 3289650, 16448250, hw, 22, 33);
        g.setColorArgb(16777215);
        g.drawString("/", hw, hh, 3);
        g.drawString(String.valueOf(maxValue), hw + 8, hh, 6);
        g.drawString(String.valueOf(value), hw - 8, hh, 10);
        g.setColorArgb(11177312);
        g.drawLine(6, 24, width - 6, 24);
        g.drawLine(6, height - 24, width - 6, height - 24);
        g.drawImage(
                UiResources.getInstance().okButton, 0, height, 36);
        g.drawImage(
                UiResources.getInstance().backButton, width, height, 40);
    }

    public final boolean onKeyHeld(int keyMask) {
        // Masks 1 and 1024 increase the value and 2 and 65536 decrease it. Every key, handled or
        // not, is reported as consumed by returning true.
        switch (keyMask) {
            case 1:
            case 1024:
                value = MathUtils.min(maxValue, value + 1);
                break;
            case 2:
            case 65536:
                value = MathUtils.max(minValue, value - 1);
        }
        return true;
    }

    public final int getValue() {
        return value;
    }
}
