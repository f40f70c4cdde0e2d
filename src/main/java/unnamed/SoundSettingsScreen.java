/*
 * Paints a title bar and two rows, music on or off and volume, marking the selected row with
 * arrows on both sides. Key presses switch rows, change the selected row's value or close the
 * screen.
 */
package unnamed;

/**
 * 音乐设置: music on/off and its volume, from the title's 游戏设置 and the system menu.
 */
public final class SoundSettingsScreen extends Screen {
    private int selectedRow;

    public SoundSettingsScreen() {
        super(0, 0, GameMidlet.getScreenWidth(), GameMidlet.getScreenHeight());
    }

    protected final void paint(Painter canvas) {
        UiResources.drawPanelFrame(canvas, 0, 0, this.getWidth(), 32);
        canvas.drawShadowString("音乐设置", -16777216, -1, this.getWidth() >> 1, 16, 3);
        UiResources.drawPanelFrame(canvas, 0, 32, this.getWidth(), this.getHeight() - 32);
        // The rows are rebuilt on each paint, so they show MusicManager's state at that moment.
        String[] rows = {"音乐: " + (MusicManager.isEnabled() ? "开" : "关"), "音量: " + MusicManager.getVolume()};
        int y = 72;
        for (int i = 0; i < rows.length; ++i) {
            canvas.setColorArgb(i == this.selectedRow ? 16777215 : 6579300);
            canvas.drawString(rows[i], this.getWidth() >> 1, y, 17);
            if (i == this.selectedRow) {
                UiResources.drawArrow(canvas, (this.getWidth() >> 1) - 60, y + 8, 2, 8);
                UiResources.drawArrow(canvas, (this.getWidth() >> 1) + 60, y + 8, 0, 8);
            }
            y += 32;
        }
        UiResources.drawOkCancel(canvas, this.getWidth(), this.getHeight());
    }

    public final boolean onKeyPressed(int key) {
        switch (key) {
            case 1:
            case 1024:
            case 2:
            case 65536:
                // With two rows, 1 - selectedRow flips between 0 and 1, so every code in this
                // group moves the selection the same way.
                this.selectedRow = 1 - this.selectedRow;
                break;
            case 4:
            case 4096:
                // The first group of codes steps by -10 and the second by +10; on row 0 the sign
                // is ignored and either one flips music on or off.
                this.change(-10);
                break;
            case 8:
            case 16384:
            case 16:
            case 32:
            case 8192:
                this.change(10);
                break;
            case 64:
                this.close();
                break;
        }
        // True is returned for every key, listed or not, so each key counts as handled here.
        return true;
    }

    private void change(int step) {
        if (this.selectedRow == 0) {
            if (MusicManager.isEnabled()) {
                MusicManager.disable();
            } else {
                MusicManager.enable();
            }
        } else {
            // Volume is clamped to 0..100: at 95, +10 gives 100; at 5, -10 gives 0.
            MusicManager.setVolume(Math.max(0, Math.min(100, MusicManager.getVolume() + step)));
        }
    }
}
