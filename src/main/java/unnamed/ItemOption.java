/*
 * Context menu for one item: the optionLabels row picked by kind sets which actions appear, and
 * onChoose carries out the chosen one against shared save data (gold, pack, depot, worn items).
 * Results are reported through a MessageBox on the current screen, and item names are wrapped in
 * |c plus a hex colour and a closing | for coloured text. Gold is deducted only after an action's
 * checks pass.
 */
package unnamed;

public class ItemOption extends ChoiceMenu {
    /**
     * One label row per menu kind. Each row ends with 返回 (back), which matches no branch in
     * onChoose, so choosing it only closes the menu.
     */
    private static String[][] optionLabels = {
        {"详细", "装备", "丢弃", "返回"},
        {"详细", "返回"},
        {"详细", "购买", "返回"},
        {"详细", "卖出", "装备", "返回"},
        {"详细", "强化", "秘银强化", "返回"},
        {"详细", "返回"},
        {"详细", "存放", "丢弃", "返回"},
        {"详细", "取出", "丢弃", "返回"},
        {"详细", "博彩", "返回"},
        {"详细", "装备", "返回"},
        {"详细", "强化", "秘银强化", "装备", "返回"},
        {"详细", "融合", "返回"}
    };

    private static byte[][] optionCodes = {
        {7, 9, 10, 11},
        {7, 11},
        null, null, null, null, null, null, null, null, null, null
    };

    private Item item;

    /**
     * kind must be a valid row of optionLabels, 0 to 11.
     */
    public ItemOption(int kind, Item item) {
        super(optionLabels[kind]);
        this.item = item;
    }

    public void onChoose() {
        if (!isSettled()) {
            return;
        }
        // Closes before acting, so every branch, including the early returns for lack of gold,
        // leaves the menu closed.
        close();

        String label;
        // Labels are compared by reference, so a branch matches only when the selected string is
        // the same literal instance held in optionLabels.
        if ((label = getSelectedItem()) == "详细") {
            GameMidlet.getCurrentScreen().showDialog(item.buildMenu());
        } else if (label == "装备") {
            // The class check comes first. A mismatch reports that the hero cannot equip the item,
            // and only a matching class goes on to the level check.
            if (item.hasFlag(SaveData.getClassMask())) {
                if (item.meetsLevel(SaveData.getSelectedHeroLevel())) {
                    SaveData.getCurrentScene().equip(item);
                } else {
                    GameMidlet.getCurrentScreen().showDialog(
                        new MessageBox(new StringBuffer()
                            .append("装备").append(item.getDisplayName())
                            .append("需要Lv|cff0000").append(item.getLevel())
                            .append("|以上")
                            .toString(), (byte)0));
                }
            } else {
                GameMidlet.getCurrentScreen().showDialog(
                    new MessageBox(new StringBuffer()
                        .append("|cff0000").append(SaveData.getHeroName()).append("|不能装备")
                        .append(item.getDisplayName())
                        .toString(), (byte)0));
            }
        } else if (label == "丢弃") {
            GameMidlet.getCurrentScreen().showDialog(
                new MessageBox(new StringBuffer()
                    .append("丢弃了|c").append(item.getQualityHex())
                    .append(item.getBaseName()).append("|")
                    .toString(), (byte)0));
            item.clear();
        } else if (label == "购买") {
            int price = item.getBaseValue();
            if (SaveData.getGold() < price) {
                GameMidlet.getCurrentScreen().showDialog(new MessageBox("金钱不足", (byte)0));
                return;
            }
            // A negative result from addItem means the pack had no room; gold is taken only when
            // the add succeeds.
            if (SaveData.getPack().addItem(item) >= 0) {
                GameMidlet.getCurrentScreen().showDialog(
                    new MessageBox(new StringBuffer()
                        .append("购买了|c").append(item.getQualityHex())
                        .append(item.getBaseName()).append("|")
                        .toString(), (byte)0));
                SaveData.addGold(-price);
            } else {
                GameMidlet.getCurrentScreen().showDialog(new MessageBox("背包已满", (byte)0));
            }
            // Runs whether or not the purchase went through.
            item.init();
        } else if (label == "博彩") {
            int cost = item.getGambleCost();
            if (SaveData.getGold() < cost) {
                GameMidlet.getCurrentScreen().showDialog(new MessageBox("金钱不足", (byte)0));
                return;
            }
            int slot;
            // The empty slot is found before rolling, so a full pack leaves both the item and the
            // gold untouched. The message is built after rollQuality, so it shows the rolled
            // quality.
            if ((slot = SaveData.getPack().findEmptySlot()) >= 0) {
                item.rollQuality();
                SaveData.getPack().getSlot(slot).copyFrom(item);
                GameMidlet.getCurrentScreen().showDialog(
                    new MessageBox(new StringBuffer()
                        .append("购买了|c").append(item.getQualityHex())
                        .append(item.getBaseName()).append("|")
                        .toString(), (byte)0));
                SaveData.addGold(-cost);
                item.clear();
            } else {
                GameMidlet.getCurrentScreen().showDialog(new MessageBox("背包已满", (byte)0));
            }
            // Both saves run in either case, including when the pack was full and nothing changed.
            SaveData.saveHero();
            SaveData.savePack();
        } else if (label == "卖出") {
            // The price is read from the item before clear() runs.
            SaveData.addGold(item.getSellPrice());
            GameMidlet.getCurrentScreen().showDialog(
                new MessageBox(new StringBuffer()
                    .append("卖出了|c").append(item.getQualityHex())
                    .append(item.getBaseName()).append("|")
                    .toString(), (byte)0));
            item.clear();
        } else if (label == "强化") {
            int cost = item.getEnhanceCost();
            if (SaveData.getGold() < cost) {
                GameMidlet.getCurrentScreen().showDialog(new MessageBox("金钱不足", (byte)0));
                return;
            }
            // Gold is spent before enhancing. If the item is among the worn ones, the current
            // scene is refreshed.
            SaveData.addGold(-cost);
            item.enhance();
            if (SaveData.indexOfWorn(item) >= 0) {
                SaveData.getCurrentScene().refresh();
            }
            SaveData.saveHero();
            SaveData.savePack();
        } else if (label == "秘银强化") {
            // No gold check is made here; when canEnhance is false nothing happens.
            if (item.canEnhance()) {
                GameMidlet.getCurrentScreen().showDialog(new AutoSaveAction(this, (byte)7));
            }
        } else if (label == "存放") {
            int depotSlot;
            // Moves the item into the first empty depot slot by swapping with that empty entry. A
            // full depot does nothing and shows no message.
            if ((depotSlot = SaveData.getDepot().findEmptySlot()) >= 0) {
                Item depotItem;
                depotItem = SaveData.getDepot().getSlot(depotSlot);
                item.swapWith(depotItem);
            }
        } else if (label == "取出") {
            int packSlot;
            // Mirrors 存放: it swaps the item into the first empty pack slot and silently does
            // nothing when the pack is full.
            if ((packSlot = SaveData.getPack().findEmptySlot()) >= 0) {
                Item packItem;
                packItem = SaveData.getPack().getSlot(packSlot);
                item.swapWith(packItem);
            }
        }
    }

    /**
     * Static accessor for the item behind a menu.
     */
    static Item getItem(ItemOption option) {
        return option.item;
    }
}
