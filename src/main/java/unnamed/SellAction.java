/*
 * Quantity picker for selling props: confirming pays the chosen quantity times the item's sell
 * price, removes that many, and reports the sale.
 */
package unnamed;

final class SellAction extends RangePickerPanel {
    private final ItemMenu menu;

    SellAction(ItemMenu menu, String title, int start, int max) {
        super(title, 1, max);
        this.menu = menu;
    }

    public final void onConfirm() {
        super.onConfirm();
        // For example, 3 items at a price of 10 earn 30 gold.
        int gold = this.getValue() * Prop.sellPrices[ItemMenu.getItemIndex(this.menu)];
        SaveData.addGold(gold);
        SaveData.addProps(ItemMenu.getItemIndex(this.menu), -this.getValue());
        GameMidlet.getCurrentScreen().showDialog(new MessageBox("出售了" + Prop.names[ItemMenu.getItemIndex(this.menu)] + " x" + this.getValue(), (byte) 0));
    }
}
