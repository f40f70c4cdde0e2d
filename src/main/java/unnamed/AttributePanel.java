/*
 * Lets the player spend attribute points on four stats. The free-point count is never stored: it
 * is derived from the hero level and the four spent counters in SaveData every time it is painted
 * or checked. A confirm key adds one point to the selected stat, then asks the current hero sheet
 * to refresh so the painted values follow. The panel's own state is only the cursor index.
 */
package unnamed;

/**
 * 人物属性: spends the hero's attribute points (2 per level) on 力量/敏捷/智力/耐力,
 * kept per hero in SaveData's four allocated-point counters.
 */
public final class AttributePanel extends Panel {
    private static final String[] attributeNames = {"力量", "敏捷", "智力", "耐力"};
    private int selected;

    /**
     * Two points for each level above the first, minus everything already spent. For example,
     * level 5 with spent {3, 2, 0, 1} gives 8 - 6 = 2, and level 1 always starts at 0.
     */
    private static int getFreePoints() {
        int points = (SaveData.getSelectedHeroLevel() - 1) * 2;
        short[] spent = SaveData.getAttributePoints();
        for (int i = 0; i < spent.length; ++i) {
            points -= spent[i];
        }
        return points;
    }

    protected final void paintContent(Painter canvas, int width, int height) {
        UiResources.drawTiledFrame(canvas, 0, 0, width, height);
        canvas.setColorArgb(16777215);
        canvas.drawString(SaveData.getHeroName() + "  Lv" + SaveData.getSelectedHeroLevel(), width >> 1, 8, 17);
        int y = 36;
        for (int i = 0; i < attributeNames.length; ++i) {
            UiResources.drawPanelBox(canvas, 48, y, width - 96, 28);
            canvas.setColorArgb(16777215);
            canvas.drawString(attributeNames[i], 60, y + 6, 20);
            // Shows the hero sheet's value for the attribute rather than the spent counter, so it
            // changes only after refresh().
            canvas.drawString(String.valueOf(SaveData.getCurrentScene().getAttribute(i)), width - 60, y + 6, 24);
            if (i == this.selected) {
                UiResources.drawCursorCorners(canvas, 44, y - 4, width - 88, 36);
            }
            y += 34;
        }
        canvas.setColorArgb(16777215);
        canvas.drawString("剩余属性点: " + getFreePoints(), width >> 1, y + 4, 17);
    }

    public final boolean onKeyPressed(int key) {
        switch (key) {
            case 1:
            case 1024:
                // The cursor stops at the first and last entries instead of wrapping.
                if (this.selected > 0) {
                    --this.selected;
                }
                break;
            case 2:
            case 65536:
                if (this.selected < attributeNames.length - 1) {
                    ++this.selected;
                }
                break;
            case 16:
            case 32:
            case 8192:
                if (getFreePoints() > 0) {
                    // Adds one to the spent counter, then refreshes the sheet so the stat shown
                    // above and the derived stats pick up the point.
                    SaveData.setAttributePoints(this.selected, SaveData.getAttributePoints()[this.selected] + 1);
                    SaveData.getCurrentScene().refresh();
                } else {
                    GameMidlet.getCurrentScreen().showDialog(new MessageBox("没有剩余属性点", (byte) 0));
                }
                break;
            default:
                super.onKeyPressed(key);
                break;
        }
        // Every key counts as handled, including those passed on to the base panel.
        return true;
    }
}
