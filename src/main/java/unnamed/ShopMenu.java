/*
 * A ChoiceMenu built from one row of groups, where choosing a label opens a matching dialog on the
 * current screen. openEntry maps each label to its panel, passing TradePanel a different byte mode
 * per shop. One entry shows a TradeOpenAction message until ProductStore.isDone.
 */
package unnamed;

public final class ShopMenu extends ChoiceMenu {
    public static final String[][] groups = {{"\u88c5\u5907\u5546\u5e97", "\u88c5\u5907\u5f3a\u5316"},
            {"\u5b9d\u85cf\u5546\u5e97", "\u88c5\u5907\u535a\u5f69", "\u88c5\u5907\u878d\u5408"},
            {"\u9053\u5177\u5546\u5e97", "\u4f7f\u7528\u4ed3\u5e93"}, {"\u6218\u573a"}};
    private static byte[][] mapCache = {null, null, null, null};

    /**
     * group must be 0 to 3, the row count of groups.
     */
    public ShopMenu(byte group) {
        super(groups[group]);
    }

    // Labels are compared by reference; they always come from the groups literals.
    public static final void openEntry(String str) {
        // A label that matches no branch does nothing.
        if (str == "\u88c5\u5907\u5546\u5e97") {
            GameMidlet.getCurrentScreen().showDialog(new TradePanel(str, (byte) 0));
        } else if (str == "\u88c5\u5907\u5f3a\u5316") {
            GameMidlet.getCurrentScreen().showDialog(new EnhanceScreen(str, (byte) 0));
        } else if (str == "\u5b9d\u85cf\u5546\u5e97") {
            GameMidlet.getCurrentScreen().showDialog(new TradePanel(str, (byte) 2));
        } else if (str == "\u4f7f\u7528\u4ed3\u5e93") {
            GameMidlet.getCurrentScreen().showDialog(new InventoryScreen(str));
        } else if (str == "\u88c5\u5907\u535a\u5f69") {
            if (ProductStore.isDone()) {
                GameMidlet.getCurrentScreen().showDialog(new TradePanel(str, (byte) 3));
            } else {
                GameMidlet.getCurrentScreen().showDialog(new TradeOpenAction("\u5728\u88c5\u5907\u535a\u5f69\u4e2d\uff0c\u60a8\u8d2d\u4e70\u7684\u88c5\u5907\u90fd\u4f1a\u9644\u52a0\u968f\u673a\u7684\u5c5e\u6027\u3002\u8fd0\u6c14\u597d\u7684\u8bdd\u8fd8\u80fd\u4e70\u5230\u4f20\u5947\u7684\u88c5\u5907\u54e6\uff01", (byte) 0, str));
            }
        } else if (str == "\u9053\u5177\u5546\u5e97") {
            GameMidlet.getCurrentScreen().showDialog(new TradePanel(str, (byte) 1));
        } else if (str == "\u6218\u573a") {
            GameMidlet.getCurrentScreen().showDialog(new StageSelectDialog(0));
        } else if (str == "\u88c5\u5907\u878d\u5408") {
            GameMidlet.getCurrentScreen().showDialog(new CraftScreen());
        }
    }

    protected final void onChoose() {
        // Nothing happens until the menu reports it is settled. Then the dialog for the selected
        // label is shown before this menu closes.
        if (!super.isSettled()) {
            return;
        }
        openEntry(getSelectedItem());
        super.close();
    }

}
