/*
 * Lists SkillData.battlefieldNames in a vertically centred panel with a highlight on the selected
 * row. Keys move the highlight; confirming closes this dialog and shows a TaskPanel for the chosen
 * index on the current screen.
 */
package unnamed;

// The battlefield list (战场): OK opens the chosen battlefield's TaskPanel, back closes.
public final class StageSelectDialog extends Screen {
    private int selected;

    public StageSelectDialog(int selected) {
        // Height is 32 plus 24 per name, and y is half the space left: with 3 names on a 320-pixel
        // screen the panel is 104 high at y 108.
        super(16, GameMidlet.getScreenHeight() - 32 - 24 * SkillData.battlefieldNames.length >> 1, GameMidlet.getScreenWidth() - 32, 32 + 24 * SkillData.battlefieldNames.length);
        this.selected = selected;
    }

    protected final void paint(Painter g) {
        UiResources.drawPanelFrame(g, 0, 0, getWidth(), getHeight());
        for (int i = 0; i < SkillData.battlefieldNames.length; i++) {
            if (i == selected) {
                g.setColorArgb(-10223616);
                g.fillRect(4, 6 + i * 24, getWidth() - 8, 22);
            }
            g.setColorArgb(16777215);
            g.drawString(SkillData.battlefieldNames[i], getWidth() >> 1, 8 + i * 24, 17);
        }
        UiResources.drawOkCancel(g, getWidth(), getHeight());
    }

    public final boolean onKeyPressed(int key) {
        switch (key) {
            case 1: case 1024:
                // The selection is clamped to the list, so pressing up on row 0 or down on the
                // last row does nothing.
                if (selected > 0) {
                    selected--;
                }
                break;
            case 2: case 65536:
                if (selected < SkillData.battlefieldNames.length - 1) {
                    selected++;
                }
                break;
            case 16: case 32: case 8192:
                close();
                GameMidlet.getCurrentScreen().showDialog(new TaskPanel(selected));
                break;
            case 64:
                close();
                break;
        }
        // Every key is reported handled, including ones that match no case.
        return true;
    }
}
