package unnamed;

import static org.junit.Assert.*;
import static unnamed.GameDriver.*;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** "秘银强化" (product 7): the SMS purchase, reached through the blacksmith's 装备强化 on a worn piece. */
public class PurchaseTest {
    @BeforeClass
    public static void continueIntoTheTown() {
        // Same boot and saved slot 0 as MenuTest; each test class runs in its own JVM.
        MenuTest.continueIntoTheTown();
    }

    @After
    public void unpaid() {
        // Runs after each test, even a failed one, so later tests find billing unpaid and nothing
        // on top.
        SmsBilling.setPaid(false);
        closeAll();
    }

    /** 铁匠 → 装备强化 → the worn weapon → 秘银强化, then the price and the confirm by keys. */
    static Item buy() {
        Item weapon = SaveData.getEquipment()[0];
        TownTest.openShop(3, "装备强化");
        press(UP); // the worn row
        press(FIRE);
        choose("秘银强化");
        assertEquals("本服务需发送一条计费短信，是否购买？", text());
        press(FIRE);
        assertEquals("确认发送短信？", text());
        press(FIRE); // send the SMS
        return weapon;
    }

    @Test
    public void unpaidPurchaseLeavesThePiecePaidOneEnhancesAndSaves() {
        int level = TownTest.enhanceLevel(SaveData.getEquipment()[0]);
        Item weapon = buy();
        assertEquals("购买失败", text());
        assertEquals(level, TownTest.enhanceLevel(weapon));
        closeAll();
        SmsBilling.setPaid(true);
        buy();
        assertEquals("购买成功", text());
        // A paid purchase sets the level to 20, not to one above the old level.
        assertEquals(20, TownTest.enhanceLevel(weapon));
        SaveData.initAll(); // the next start reads the store
        SaveData.loadHero();
        assertEquals(20, TownTest.enhanceLevel(SaveData.getEquipment()[0]));
    }
}
