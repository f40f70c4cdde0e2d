/*
 * Shows a fixed about text, wrapped to the screen width, in a scrollable clipped area below a
 * 24-pixel title bar. The constructor measures the wrapped lines once to set maxScrollY. onKeyHeld
 * moves scrollY in 8-pixel steps within 0 to maxScrollY, and paint shifts every line up by scrollY
 * and shows an up or down arrow while more text lies that way. Key 64, or a tap in the
 * bottom-right 36-pixel square, closes the screen.
 */
package unnamed;

public final class AboutScreen extends Screen {
    private int scrollY;
    private int maxScrollY;
    private String[] aboutLines;
    private int textHeight = 0;

    public AboutScreen() {
        super(0, 0, GameMidlet.getScreenWidth(), GameMidlet.getScreenHeight());
        scrollY = 0;
        aboutLines = MathUtils.wrapText("示例游戏为《暗黑启示录2黑暗王朝》游戏的软件著作权人。示例游戏公司授权样板网络公司在中国大陆从事本游戏的商业运营。样板网络公司同时负责处理本游戏运营的相关客户服务及技术支持。|r客服电话：000-00000000|r客服信箱：support@publisher.example", GameMidlet.getScreenWidth() - 16);
        textHeight += aboutLines.length * Painter.getDefaultFont().getHeight();
        textHeight += 5;
        // The visible area is the screen height less 65. A 320-pixel screen leaves 255, so 300
        // pixels of text give maxScrollY 45. Text that fits leaves maxScrollY at 0, and scrolling
        // down then does nothing.
        int visibleHeight = getHeight() - 65;
        if (textHeight > visibleHeight) {
            maxScrollY = textHeight - visibleHeight;
        }
    }

    protected final void paint(Painter graphics) {
        UiResources.drawPanelBox(graphics, 0, 0, getWidth(), 24);
        graphics.drawShadowString("游戏关于", 6579300, 16448250, getWidth() >> 1, 11, 3);
        UiResources.drawPanelBox(graphics, 0, 24, getWidth(), getHeight() - 24);
        graphics.setColorArgb(16777215);
        int drawY = 24 + 8;
        Rect savedClip = graphics.getClip();
        graphics.setClipRect(0, 24 + 13, getWidth(), getHeight() - 70);
        // Lines start at y 36 and sit one default-font height apart; the clip set above hides
        // lines scrolled outside the text area.
        drawY += 4;
        graphics.setColorArgb(16777215);
        for (int i = 0; i < aboutLines.length; i++) {
            graphics.drawString(aboutLines[i], 8, drawY - scrollY, 20);
            drawY += Painter.getDefaultFont().getHeight();
        }
        graphics.setClipRegion(savedClip);
        int visibleHeight = getHeight() - 65;
        if (scrollY > 0) {
            UiResources.drawArrow(graphics, getWidth() >> 1, 24 + 12, 3, 8);
        }
        if (scrollY < textHeight - visibleHeight) {
            UiResources.drawArrow(graphics, getWidth() >> 1, getHeight() - 24, 1, 8);
        }
        graphics.drawImage(UiResources.getInstance().backButton, getWidth(), getHeight(), 40);
    }

    @Override
    public final boolean onKeyHeld(int key) {
        switch (key) {
            case 2:
            case 65536:
                scrollY = Math.min(scrollY + 8, maxScrollY);
                return true;
            case 1:
            case 1024:
                scrollY = Math.max(0, scrollY - 8);
                return true;
            default:
                return super.onKeyHeld(key);
        }
    }

    @Override
    public final boolean onKeyPressed(int key) {
        switch (key) {
            case 64:
                close();
                return true;
            default:
                return true;
        }
    }

    @Override
    public final boolean onPointerPressed(int x, int y) {
        // Taps outside the bottom-right 36-pixel square, where the back button is drawn, are
        // consumed with no effect.
        if (y < GameMidlet.getScreenHeight() - 36 || y > GameMidlet.getScreenHeight() || x < GameMidlet.getScreenWidth() - 36 || x > GameMidlet.getScreenWidth()) {
            return true;
        }
        onKeyPressed(64);
        return true;
    }
}
