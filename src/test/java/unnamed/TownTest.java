/*
 * Exercises the town's NPCs and shops on the continued save that MenuTest sets up. Before each
 * test, every dialog is closed, the gold is set to 5000 and the 24 pack slots are cleared, so each
 * test starts from the same purse and an empty pack. talkTo finds an NPC in the town's entity list
 * by its sequence number and walks the hero beside it; openShop then reads through the greeting
 * and picks a shop entry by label. The assertions check SaveData's gold, pack, props, depot and
 * equipment, and some tests reload the store with initAll and loadHero to check what was saved.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.GameDriver.*;

import java.util.Vector;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The town (BC2): the hero walks to each NPC and uses its shop on the pack, the gold and the depot. */
public class TownTest {
    @BeforeClass
    public static void continueIntoTheTown() {
        MenuTest.continueIntoTheTown();
    }

    @Before
    public void closeDialogs() {
        closeAll();
        // town() waits for an idle MapScreen, so a test that left another scene current makes this
        // one fail on the timeout.
        assertTrue(town() != null);
        // addGold takes a difference: with 1200 gold it adds 3800, which leaves exactly 5000.
        SaveData.addGold(5000 - SaveData.getGold());
        for (int i = 0; i < 24; i++) {
            SaveData.getPack().getSlot(i).clear();
        }
    }

    static MapScreen town() {
        waitForScreen(MapScreen.class);
        return (MapScreen) GameMidlet.getCurrentScreen();
    }

    /** Walks beside the NPC of that kind and presses fire. */
    static void talkTo(int kind) {
        // When several entities share the sequence, the last one in the list is kept; when none
        // does, npc stays null and npc.getPosX() below throws.
        Vector all = (Vector) field(town(), MapScreen.class, "entities");
        AlertMonster npc = null;
        for (int i = 0; i < all.size(); i++) {
            if (((AlertMonster) all.elementAt(i)).getSequence() == kind) {
                npc = (AlertMonster) all.elementAt(i);
            }
        }
        BattleUnit hero = town().getHero();
        // The target is 20 units from the NPC on the side the hero already stands on, at the NPC's
        // depth, so the hero never crosses its x; walkTo stops within 4 units.
        walkTo(town(), npc.getPosX() + (hero.getPosX() > npc.getPosX() ? 20 : -20), npc.getPosZ());
        press(FIRE);
        frames(4);
    }

    /** Talks to the shopkeeper and picks the entry of its shop menu. */
    static void openShop(int kind, String entry) {
        talkTo(kind);
        // Fire reads the greeting line by line until something other than the text box is on top;
        // choose runs only when that is a ShopMenu, so NPCs that open a panel directly are left as
        // they are.
        while (top() instanceof ItemAction) {
            press(FIRE);
        }
        if (top() instanceof ShopMenu) {
            choose(entry);
        }
    }

    static String message() {
        waitForTop(MessageBox.class);
        return text();
    }

    static Item wares(int i) {
        return ((ItemGrid) field(top(), TradePanel.class, "itemGrid")).getSlot(i);
    }

    /** A piece of the hero's own kind in the pack, as a drop puts it there. */
    static Item give() {
        // Reuses the worn weapon's item id, so the new piece is of the same kind as the one worn.
        return MenuTest.give(SaveData.getEquipment()[0].getItemId());
    }

    @Test
    public void npcTalksThroughTheTextBox() {
        talkTo(0);
        assertTrue(top() instanceof ItemAction);
        // The ItemAction's first text is the NPC's greeting from GameData; up to ten fire presses
        // read the rest and close it.
        assertEquals(GameData.getGreeting(0), text());
        for (int i = 0; i < 10 && top() != null; i++) {
            press(FIRE);
        }
        assertNull(top());
    }

    @Test
    public void equipmentShopBuysAndSells() {
        openShop(3, "\u88c5\u5907\u5546\u5e97");
        // The first ware's price and id are read before buying, so they can be checked against the
        // gold taken and the item in pack slot 0.
        int gold = SaveData.getGold(), price = wares(0).getBaseValue(), id = wares(0).getItemId();
        press(FIRE);
        choose("\u8d2d\u4e70");
        assertTrue(message().startsWith("\u8d2d\u4e70\u4e86"));
        assertEquals(gold - price, SaveData.getGold());
        Item bought = SaveData.getPack().getSlot(0);
        assertEquals(id, bought.getItemId());
        press(FIRE);
        for (int i = 0; i < 4; i++) {
            press(DOWN); // the shop's rows, the prop row, the pack
        }
        // Selling pays the item's sell price, not what was paid, so the gold ends at 5000 - price
        // + sell price.
        int value = bought.getSellPrice();
        press(FIRE);
        choose("\u5356\u51fa");
        assertEquals(gold - price + value, SaveData.getGold());
        assertTrue(bought.isEmpty());
    }

    @Test
    public void itemShopBuysAndSellsPotions() {
        openShop(2, "\u9053\u5177\u5546\u5e97");
        int gold = SaveData.getGold(), potions = SaveData.getPropCount(0);
        press(FIRE);
        choose("\u8d2d\u4e70");
        waitForTop(BuyItemButton.class);
        press(UP);
        // UP changes the amount in the picker; whatever amount n it then shows is bought at
        // Prop.prices[0] each.
        int n = ((RangePickerPanel) top()).getValue();
        press(FIRE);
        assertEquals(potions + n, SaveData.getPropCount(0));
        assertEquals(gold - n * Prop.prices[0], SaveData.getGold());
        press(FIRE);
        for (int i = 0; i < 3; i++) {
            press(DOWN); // to the prop row
        }
        press(FIRE);
        choose("\u5356\u51fa");
        waitForTop(SellAction.class);
        press(FIRE);
        assertEquals(potions + n - 1, SaveData.getPropCount(0));
        assertEquals(gold - n * Prop.prices[0] + Prop.sellPrices[0], SaveData.getGold());
    }

    @Test
    public void enhanceRaisesTheWornWeapon() {
        openShop(3, "\u88c5\u5907\u5f3a\u5316");
        Item weapon = SaveData.getEquipment()[0];
        // Reads the cost and the level first: one enhance takes exactly getEnhanceCost gold and
        // raises the level by one.
        int gold = SaveData.getGold(), cost = weapon.getEnhanceCost(), level = enhanceLevel(weapon);
        press(UP); // the worn row
        press(FIRE);
        choose("\u5f3a\u5316");
        assertTrue(message().startsWith("\u5f3a\u5316\u6210\u529f"));
        assertEquals(gold - cost, SaveData.getGold());
        assertEquals(level + 1, enhanceLevel(weapon));
    }

    static int enhanceLevel(Item item) {
        return ((Byte) field(item, Equipment.class, "enhanceLevel")).intValue();
    }

    @Test
    public void gambleOpensOnceThenSellsARandomSpecial() {
        // ProductStore starts not done in this JVM; kind 4's first visit shows a TradeOpenAction,
        // and firing it marks the store done, so the second visit goes straight to the TradePanel.
        assertFalse(ProductStore.isDone());
        openShop(4, "\u88c5\u5907\u535a\u5f69");
        assertTrue(top() instanceof TradeOpenAction);
        press(FIRE);
        assertTrue(ProductStore.isDone());
        waitForTop(TradePanel.class);
        int gold = SaveData.getGold(), cost = wares(0).getGambleCost();
        press(FIRE);
        choose("\u535a\u5f69");
        assertEquals(gold - cost, SaveData.getGold());
        assertFalse(SaveData.getPack().getSlot(0).isEmpty());
        closeDialogs();
        openShop(4, "\u88c5\u5907\u535a\u5f69");
        assertTrue(top() instanceof TradePanel);
    }

    @Test
    public void fusionTradesTheWholeSetForItsItem() {
        // Without the first of the seven pieces, fusion is refused; six pieces go into the cleared
        // pack, and slot 5 still being filled shows that none was taken.
        addSet(1); // the first piece is missing
        openShop(4, "\u88c5\u5907\u878d\u5408");
        press(FIRE);
        choose("\u878d\u5408");
        assertEquals("\u878d\u5408\u6750\u6599\u4e0d\u8db3", message());
        assertFalse(SaveData.getPack().getSlot(5).isEmpty());
        closeDialogs();
        // closeDialogs empties the pack again, so all seven pieces go in; a successful fusion
        // consumes them and leaves only the fused item, checked by its special index and by one
        // filled slot.
        addSet(0);
        openShop(4, "\u88c5\u5907\u878d\u5408");
        press(FIRE);
        choose("\u878d\u5408");
        assertTrue(message().startsWith("\u878d\u5408\u6210\u529f"));
        assertEquals(Equipment.fusedItemIds[0][0], ((Equipment) SaveData.getPack().getSlot(0)).getSpecialIndex());
        assertEquals(1, 24 - countEmpty());
    }

    /** The hero's first set, from that piece on, in the pack. */
    static void addSet(int from) {
        for (int i = from; i < 7; i++) {
            // Each piece's special index comes from the first set table, and its item id is looked
            // up in GameData's item table at that index.
            Equipment part = new Equipment(GameData.itemTable.itemIds[Equipment.fusionParts[0][0][i]]);
            part.setSpecialItem(Equipment.fusionParts[0][0][i]);
            SaveData.getPack().addItem(part);
        }
    }

    static int countEmpty() {
        int n = 0;
        for (int i = 0; i < 24; i++) {
            n += SaveData.getPack().getSlot(i).isEmpty() ? 1 : 0;
        }
        return n;
    }

    @Test
    public void depotKeepsItemsAcrossARestart() {
        // Stores a piece, closes the depot, which saves, then reloads the store as at start-up;
        // the depot's first slot must hold the same id, and taking it back puts it in pack slot 0.
        int id = give().getItemId();
        openShop(2, "\u4f7f\u7528\u4ed3\u5e93");
        press(FIRE);
        choose("\u5b58\u653e");
        assertTrue(SaveData.getPack().getSlot(0).isEmpty());
        press(BACK); // closing saves
        assertEquals("\u6e38\u620f\u5df2\u81ea\u52a8\u4fdd\u5b58", message());
        SaveData.initAll(); // the next start reads the store as DKIII.onInit does
        SaveData.loadHero();
        assertTrue(SaveData.loadDepot());
        assertEquals(id, SaveData.getDepot().getSlot(0).getItemId());
        closeDialogs();
        openShop(2, "\u4f7f\u7528\u4ed3\u5e93");
        for (int i = 0; i < 3; i++) {
            press(UP); // to the depot's first row
        }
        press(FIRE);
        choose("\u53d6\u51fa");
        assertEquals(id, SaveData.getPack().getSlot(0).getItemId());
        assertTrue(SaveData.getDepot().getSlot(0).isEmpty());
    }

    @Test
    public void battlefieldEnvoyListsTheBattlefields() {
        openShop(5, "\u6218\u573a");
        waitForTop(StageSelectDialog.class);
        press(FIRE);
        assertTrue(top() instanceof TaskPanel);
    }

    @Test
    public void exitsLeadToTheWorldMapAndThroughTheGdGateAndBack() {
        // Kind 101 opens the world map, kind 100 switches the map to type 1, and kind 99 switches
        // it back to type 0.
        talkTo(101);
        waitForScreen(WorldMapScreen.class);
        press(BACK); // back to the town
        talkTo(100); // no story scene at the gate yet
        waitFor("GD", new Condition() {
            public boolean holds() {
                return ((Integer) field(town(), MapScreen.class, "type")).intValue() == 1;
            }
        });
        talkTo(99); // out of GD, beside its gate
        assertEquals(0, ((Integer) field(town(), MapScreen.class, "type")).intValue());
    }

    @Test
    public void purchasesNeedGoldAndRoom() {
        // With zero gold, the purchase is refused with the pack still empty, and the enhance is
        // refused with the level unchanged.
        SaveData.addGold(-SaveData.getGold());
        openShop(3, "\u88c5\u5907\u5546\u5e97");
        press(FIRE);
        choose("\u8d2d\u4e70");
        assertEquals("\u91d1\u94b1\u4e0d\u8db3", message());
        assertEquals(24, countEmpty());
        closeDialogs();
        SaveData.addGold(-SaveData.getGold());
        Item weapon = SaveData.getEquipment()[0];
        int level = enhanceLevel(weapon);
        openShop(3, "\u88c5\u5907\u5f3a\u5316");
        press(UP);
        press(FIRE);
        choose("\u5f3a\u5316");
        assertEquals("\u91d1\u94b1\u4e0d\u8db3", message());
        assertEquals(level, enhanceLevel(weapon));
        closeDialogs();
        // Twenty-four gives fill every pack slot, so the next purchase is refused for lack of room
        // and the 5000 gold stays.
        for (int i = 0; i < 24; i++) {
            give();
        }
        openShop(3, "\u88c5\u5907\u5546\u5e97");
        press(FIRE);
        choose("\u8d2d\u4e70");
        assertEquals("\u80cc\u5305\u5df2\u6ee1", message());
        assertEquals(5000, SaveData.getGold());
        closeDialogs();
        // Potions raised to Prop.maxStack[0] make buying refused outright; with one removed and
        // the gold set one below a potion's price, the picker's purchase is refused for gold, and
        // the count stays at the maximum minus one.
        SaveData.addProps(0, Prop.maxStack[0] - SaveData.getPropCount(0));
        openShop(2, "\u9053\u5177\u5546\u5e97");
        press(FIRE);
        choose("\u8d2d\u4e70");
        assertEquals("\u65e0\u6cd5\u518d\u8d2d\u4e70" + Prop.names[0], message());
        SaveData.addProps(0, -1);
        press(FIRE);
        SaveData.addGold(Prop.prices[0] - 1 - SaveData.getGold());
        press(FIRE);
        choose("\u8d2d\u4e70");
        waitForTop(BuyItemButton.class);
        press(FIRE);
        assertEquals("\u91d1\u94b1\u4e0d\u8db3", message());
        assertEquals(Prop.maxStack[0] - 1, SaveData.getPropCount(0));
    }
}
