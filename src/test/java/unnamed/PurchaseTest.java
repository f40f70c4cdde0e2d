package unnamed;

import static org.junit.Assert.*;
import static unnamed.GameDriver.*;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** "秘银强化" (product 7): the SMS purchase, reached as ItemOption's branch pushes it. */
public class PurchaseTest {
    @BeforeClass
    public static void continueIntoTheTown() {
        MenuTest.continueIntoTheTown();
    }

    @After
    public void unpaid() {
        SmsBilling.setPaid(false);
        closeAll();
    }

    /** The item's menu in 道具装备, then what its 秘银强化 branch does; the price and the confirm by keys. */
    static Item buy() {
        Item item = TownTest.give();
        MenuTest.openItem(item);
        ItemOption option = (ItemOption) top();
        assertTrue(item.canEnhance());
        option.close();
        GameMidlet.getCurrentScreen().showDialog(new AutoSaveAction(option, (byte) 7));
        assertEquals("本服务需发送一条计费短信，是否购买？", text());
        press(FIRE);
        assertTrue(top() instanceof CloseButton);
        press(FIRE); // send the SMS
        return item;
    }

    @Test
    public void unpaidPurchaseLeavesTheItem() {
        Item item = buy();
        assertEquals("购买失败", text());
        assertTrue(item.canEnhance());
        assertFalse(item.getDisplayName().endsWith("+20"));
    }

    @Test
    public void paidPurchaseEnhancesAndSaves() {
        SmsBilling.setPaid(true);
        Item item = buy();
        assertEquals("购买成功", text());
        assertTrue(item.getDisplayName().endsWith("+20"));
        int slot = 0;
        while (SaveData.getPack().getSlot(slot) != item) {
            slot++;
        }
        SaveData.initAll(); // the next start reads the store
        SaveData.loadHero();
        SaveData.selectHero(0);
        SaveData.loadPack(0);
        assertTrue(SaveData.getPack().getSlot(slot).getDisplayName().endsWith("+20"));
    }
}
