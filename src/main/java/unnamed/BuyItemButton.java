/*
 * Quantity picker for buying the shop's selected item. On confirm it either charges quantity times
 * unit price, adds the items and announces the purchase, or reports too little gold and changes
 * nothing.
 */
package unnamed;

final class BuyItemButton extends RangePickerPanel {

    private final ItemMenu shop;

    BuyItemButton(ItemMenu shop, String title, int type, int maxValue) {
        super(title, 1, maxValue);
        this.shop = shop;
    }

    public final void onConfirm() {
        super.onConfirm();
        // Example: 3 items at a price of 50 cost 150, and that same total is checked against gold
        // and then subtracted.
        int cost = getValue() * Prop.prices[ItemMenu.getItemIndex(shop)];
        if (SaveData.getGold() >= cost) {
            SaveData.addGold(-cost);
            SaveData.addProps(ItemMenu.getItemIndex(shop), getValue());
            GameMidlet.getCurrentScreen().showDialog(new MessageBox("购买了" + Prop.names[ItemMenu.getItemIndex(shop)] + " x" + getValue(), (byte) 0));
        } else {
            GameMidlet.getCurrentScreen().showDialog(new MessageBox("金钱不足", (byte) 0));
        }
    }
}
