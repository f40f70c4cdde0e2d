/*
 * Fuses a set. When 融合 is chosen, it closes, checks that every part slot the craft screen reports
 * holds a piece (a negative index means missing), clears those slots, adds the fused item, saves
 * hero and pack, and refreshes the craft list. Any other choice goes to the base menu.
 */
package unnamed;

/**
 * The action menu of a fused item in 装备融合: 融合 trades its seven set pieces in the
 * pack for the fused item.
 */
final class FusionWindow extends ItemOption {
    private final CraftScreen owner;

    FusionWindow(CraftScreen owner, int kind, Item item) {
        super(kind, item);
        this.owner = owner;
    }

    public final void onChoose() {
        if (isSettled() && getSelectedItem() == "融合") {
            close();
            int[] parts = CraftScreen.getPartSlots(this.owner);
            // Every part is checked before any is cleared, so a missing piece leaves the pack
            // untouched.
            for (int i = 0; i < parts.length; ++i) {
                if (parts[i] < 0) {
                    GameMidlet.getCurrentScreen().showDialog(new MessageBox("融合材料不足", (byte) 0));
                    return;
                }
            }
            for (int i = 0; i < parts.length; ++i) {
                SaveData.getPack().getSlot(parts[i]).clear();
            }
            Item item = ItemOption.getItem(this);
            SaveData.getPack().addItem(item);
            SaveData.saveHero();
            SaveData.savePack();
            this.owner.selectCategory(CraftScreen.getCategory(this.owner));
            GameMidlet.getCurrentScreen().showDialog(new MessageBox("融合成功！获得" + item.colorTag(), (byte) 0));
            return;
        }
        super.onChoose();
    }
}
