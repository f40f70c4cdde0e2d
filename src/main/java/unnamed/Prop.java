package unnamed;

/**
 * A prop of the bag (道具): the potion, the town portal and teleport scrolls, and the battlefield
 * medals. The hero's counts are SaveData.getPropCount(index).
 */
public final class Prop extends Item {
    /**
     * All these arrays are indexed by item id 0..5. Ids 0..2 are the potion and scrolls, and 3..5
     * are the medals.
     */
    public static final String[] names = {"恢复药剂", "回城卷轴", "传送卷轴", "失落要塞勋章", "大地之环勋章", "绯红堡垒勋章"};
    public static final int[] maxStack = {99, 20, 20, 1, 1, 1};
    public static final int[] prices = {50, 200, 300, 0, 0, 0};
    public static final int[] sellPrices = {12, 50, 75, 0, 0, 0};
    // shown by name even when the hero has none
    public static final boolean[] stackable = {true, true, true, false, false, false};
    // what the potion and the scrolls do when used (ItemMenu)
    public static final String[] descriptions = {"在战斗中恢复一半生命值", "在地下城中打开返回城镇的传送门", "传送到地下城的其他房间(领主房间除外)"};

    public Prop(int index) {
        super(index);
    }

    /**
     * Ids below 3 share one colour and the medals share another.
     */
    public static final int getTierColor(int index) {
        return index < 3 ? 16777215 : 14710782;
    }

    public final String getBaseName() {
        return names[this.getItemId()];
    }

    // a medal's is the bonus of its battlefield (SkillData.medalIds) for the hero
    public final String getDescription() {
        if (this.getItemId() < 3) {
            return descriptions[this.getItemId()];
        }
        // A linear search. The id must be in SkillData.medalIds, or the index runs past the
        // array's end.
        int field = 0;
        while (SkillData.medalIds[field] != this.getItemId()) {
            field++;
        }
        return SkillData.medalTexts[SaveData.getSelectedHeroType()][field];
    }

    // 详细: the name and the description
    public final ScrollableList buildMenu() {
        ScrollableList menu;
        (menu = new ScrollableList()).addItem(new LabelItem(this));
        menu.addItem(new TextBlock(this.getDescription(), 3179999));
        return menu;
    }

    public final int getBaseValue() {
        return prices[this.getItemId()];
    }

    public final int getSellPrice() {
        return sellPrices[this.getItemId()];
    }

    public final int getQualityColor() {
        return getTierColor(this.getItemId());
    }

    public final void drawIcon(Painter canvas, int x, int y, int anchor) {
        // Icons are 16-pixel squares placed side by side in propsIcon. For example, id 2 starts at
        // x 32.
        canvas.drawImageRegion(UiResources.getInstance().propsIcon, this.getItemId() << 4, 0, 16, 16, 0, x, y, anchor);
    }
}
