package unnamed;

import static org.junit.Assert.*;
import static unnamed.GameDriver.*;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The in-game menu (right soft key in a battle scene) on the hero's real sheet, skills and items. */
public class MenuTest {
    /**
     * Writes hero slot 0 straight into the store, then continues it from the title. TownTest and
     * PurchaseTest call this as their own setup.
     */
    @BeforeClass
    public static void continueIntoTheTown() {
        bootToTitle();
        SaveData.startHero(0, 0); // as ArchiveCreateMenu creates it
        SaveData.newPack();
        SaveData.selectHero(0);
        SaveData.setHeroLevel(2); // the tutorial's level-up
        SaveData.saveHero();
        SaveData.savePack();
        continueGame(0, MapScreen.class);
    }

    /**
     * Every test starts in the town with nothing on top, even after a test that left for a
     * dungeon.
     */
    @Before
    public void closeDialogs() {
        closeAll();
        if (!(GameMidlet.getCurrentScreen() instanceof MapScreen)) {
            enter(MapScreen.createTownMap()); // as 返回城镇 does
        }
    }

    /** Right soft key, then the entry (and the entry of the menu it opens). */
    static void menu(String entry, String sub) {
        press(BACK);
        waitForTop(MenuStateScene.class);
        choose(entry);
        if (sub != null) {
            waitForTop(MenuStateScene.class);
            choose(sub);
        }
    }

    /** An item in the pack, as a drop puts it there. */
    static Item give(int id) {
        // addItem returns the pack index it filled, and getSlot turns that index into the item.
        return SaveData.getPack().getSlot(SaveData.getPack().addItem(new Equipment(id)));
    }

    /** Opens 道具装备, moves to the pack item and opens its menu. */
    static void openItem(Item item) {
        menu("道具装备", null);
        waitForTop(EquipScreen.class);
        // Eight LEFT presses reach the row's first cell from anywhere. Then at most eight RIGHT,
        // so the item must be among the first nine cells.
        for (int i = 0; i < 8; i++) {
            press(LEFT);
        }
        for (int i = 0; i < 8 && SaveData.getPack().getCurrent() != item; i++) {
            press(RIGHT);
        }
        press(FIRE);
        waitForTop(ItemOption.class);
    }

    /** Opens 道具装备 and the menu of a prop (0 potion, 1 town portal, 2 teleport scroll; 3..5 the medals below). */
    static void openProp(int prop) {
        menu("道具装备", null);
        waitForTop(EquipScreen.class);
        press(UP); // the worn pieces
        press(RIGHT);
        press(RIGHT); // the props
        // Props 0..2 sit on the first row and 3..5 below: prop 4 takes one RIGHT and one DOWN.
        for (int i = 0; i < prop % 3; i++) {
            press(RIGHT);
        }
        if (prop >= 3) {
            press(DOWN);
        }
        press(FIRE);
        waitForTop(ItemMenu.class);
    }

    /**
     * Sets the level, puts the same spent value into all four attributes, and clears ten skills.
     * refresh then lets the scene recompute its sheet from these values.
     */
    static void level(int star, int spent) {
        SaveData.setHeroLevel(star);
        for (int i = 0; i < 4; i++) {
            SaveData.setAttributePoints(i, spent);
        }
        for (int i = 0; i < 10; i++) {
            SaveData.clearSkillLevel(i, 0);
        }
        SaveData.getCurrentScene().refresh();
    }

    @Test
    public void attributesSpendTheLevelUpPoints() {
        level(2, 0);
        int hp = SaveData.getCurrentScene().getMaxHp();
        menu("人物属性", null);
        press(DOWN);
        press(DOWN);
        press(DOWN); // 耐力
        press(FIRE);
        press(FIRE);
        assertEquals(2, SaveData.getCurrentScene().getAttribute(3));
        // Two points spent on attribute 3 must add 20 to the max HP.
        assertEquals(hp + 20, SaveData.getCurrentScene().getMaxHp());
    }

    @Test
    public void skillIsLearnedAndBoundToAHotKey() {
        level(2, 0);
        menu("天赋技能", null);
        press(FIRE);
        choose("学习");
        assertEquals(1, SaveData.getSkillLevel(0));
        assertEquals(0, SaveData.getCurrentScene().getSkillPoints());
        press(FIRE);
        choose("快捷键");
        press(RIGHT);
        press(FIRE); // the # key
        // One RIGHT from the first hot key binds skill 0 to key index 1.
        assertEquals(0, SaveData.getSkillKey(1));
    }

    @Test
    public void tapsPickTheIconOrCellThatIsDrawn() {
        level(2, 0);
        menu("天赋技能", null);
        waitForTop(SkillPanel.class);
        Screen skills = top();
        tap(92, 70); // the first icon of the second row, drawn 32 below the first
        assertEquals(4, field(skills, SkillPanel.class, "selectedSlot"));
        closeDialogs();
        menu("道具装备", null);
        waitForTop(EquipScreen.class);
        Screen equip = top();
        tap(260, 94); // the middle cell of the 3x3 prop bag
        // Read as Number so the check does not depend on the field's boxed type.
        assertEquals(2, ((Number) field(equip, EquipScreen.class, "focusArea")).intValue());
        assertEquals(4, field(equip, EquipScreen.class, "selectedGrid"));
        tap(106, 150); // the pack's second cell
        assertEquals(0, ((Number) field(equip, EquipScreen.class, "focusArea")).intValue());
        assertEquals(1, SaveData.getPack().getCursor());
    }

    @Test
    public void itemIsShownEquippedAndDropped() {
        level(2, 0);
        Item helmet = give(1); // the swordsman's helmet slot is empty at the start
        openItem(helmet);
        choose("详细");
        assertTrue(top() instanceof ScrollableList);
        press(BACK);
        press(FIRE);
        choose("装备");
        assertEquals(1, SaveData.getEquipment()[1].getItemId());
        assertTrue(helmet.isEmpty()); // the empty slot took its place in the pack
        Item other = give(3); // where the helmet was
        press(FIRE);
        choose("丢弃");
        assertTrue(other.isEmpty());
    }

    @Test
    public void propDetailShowsItsNameAndWhatItDoes() {
        SaveData.addProps(0, 1);
        // Adding 1 minus the current count leaves exactly one, whatever earlier tests left.
        SaveData.addProps(4, 1 - SaveData.getPropCount(4)); // 大地之环勋章, the reward of battlefield 2
        String[] details = {Prop.descriptions[0], SkillData.medalTexts[0][2]};
        for (int i = 0; i < 2; i++) {
            closeAll();
            // i * 4 opens prop 0 first and prop 4 second.
            openProp(i * 4);
            choose("详细");
            java.util.Vector rows = (java.util.Vector) field(top(), ScrollableList.class, "items");
            assertEquals(2, rows.size()); // no equipment lines
            assertEquals(Prop.names[i * 4], field(rows.elementAt(0), LabelItem.class, "label"));
            assertEquals(details[i], ((String[]) field(rows.elementAt(1), TextBlock.class, "lines"))[0]);
        }
        SaveData.addProps(4, -1); // its bonus would raise the sheet of the other tests
    }

    @Test
    public void potionScrollAndPortalWorkInADungeon() {
        GridLevel level = (GridLevel) enter(GridLevel.create(0)); // as the stage list enters a stage
        for (int i = 0; i < 3; i++) {
            SaveData.addProps(i, 1);
        }
        int potions = SaveData.getPropCount(0), portals = SaveData.getPropCount(1), scrolls = SaveData.getPropCount(2);
        level.getHero().setHp(10);
        openProp(0);
        choose("使用");
        assertTrue(level.getHero().getHp() > 10);
        assertEquals(potions - 1, SaveData.getPropCount(0));
        level.getHero().fullHeal(); // for the fights in the next room
        closeAll();
        final GridLevel from = level;
        // The room index is taken before the scroll is used. The wait needs a new index, an idle
        // game and no fade on top.
        final int cell = level.getCurrentIndex();
        openProp(2);
        choose("使用");
        assertTrue(top() instanceof TeleportMapPanel);
        press(RIGHT);
        press(FIRE);
        waitFor("the other room", new Condition() {
            public boolean holds() {
                return from.getCurrentIndex() != cell && isIdle() && !(top() instanceof FadeTransition);
            }
        });
        assertEquals(scrolls - 1, SaveData.getPropCount(2));
        closeAll();
        openProp(1);
        choose("使用");
        assertEquals(portals - 1, SaveData.getPropCount(1));
        press(FIRE); // step through the portal
        waitForScreen(MapScreen.class);
    }

    @Test
    public void savedSheetIsThereAfterARestart() {
        // Level 3 with one point in each attribute must come back after the reload; attribute 2 is
        // the one checked.
        level(3, 1);
        menu("保存游戏", null);
        assertEquals("保存记录完成", text());
        press(FIRE);
        menu("系统菜单", "返回主菜单");
        press(FIRE); // save, then the title
        waitForScreen(TitleMenuScreen.class);
        SaveData.initAll(); // the next start reads the store as DKIII.onInit does
        SaveData.loadHero();
        continueGame(0, MapScreen.class);
        assertEquals(3, SaveData.getSelectedHeroLevel());
        assertEquals(1, SaveData.getAttributePoints()[2]);
    }

    @Test
    public void systemMenuSetsTheMusicAndShowsHelp() {
        // The check is made against the current state, which depends on the splash answer.
        boolean music = MusicManager.isEnabled();
        menu("系统菜单", "音乐设置");
        press(FIRE);
        assertTrue(music != MusicManager.isEnabled());
        press(FIRE);
        press(BACK);
        menu("系统菜单", "游戏帮助");
        assertTrue(top() instanceof HelpScreen);
    }

    @Test
    public void refusalsLeaveTheSheetAsItWas() {
        level(1, 0); // no point to spend
        menu("人物属性", null);
        press(FIRE);
        assertEquals("没有剩余属性点", text());
        assertEquals(0, SaveData.getAttributePoints()[0]);
        closeDialogs();
        menu("天赋技能", null);
        press(FIRE);
        choose("学习");
        assertEquals("技能点不足", text());
        press(FIRE);
        press(RIGHT); // 旋风斩: Lv6, after 重击
        press(FIRE);
        choose("学习");
        assertEquals(SaveData.getCurrentScene().getSkill(1).getLearnLevelText(), text());
        // Level 6 meets the level requirement, so the next refusal must be the prerequisite;
        // level(1, 0) below resets it.
        SaveData.setHeroLevel(6);
        press(FIRE);
        press(FIRE);
        choose("学习");
        assertEquals(SaveData.getCurrentScene().getSkill(1).getPrereqText(), text());
        assertEquals(0, SaveData.getSkillLevel(1));
        level(1, 0);
        closeDialogs();
        int worn = SaveData.getEquipment()[0].getItemId();
        openItem(give(5)); // the archer's crossbow
        choose("装备");
        // indexOf greater than 0 requires some text before the refusal, not just its presence.
        assertTrue(text().indexOf("不能装备") > 0);
        closeDialogs();
        openItem(give(20)); // the swordsman's Lv61 sword
        choose("装备");
        assertTrue(text().indexOf("需要Lv") > 0);
        assertEquals(worn, SaveData.getEquipment()[0].getItemId());
        closeDialogs();
        SaveData.addProps(0, 1);
        int potions = SaveData.getPropCount(0);
        openProp(0);
        choose("使用");
        assertEquals("恢复药剂只有在战斗时才能使用", text());
        assertEquals(potions, SaveData.getPropCount(0));
    }
}
