/*
 * Drives the game by keys from the title screen to check the new-game and continue menus and
 * saving. The tests run in name order and share one saved state: b fills slots 3..0 with classes
 * 0..3, which c, d, e and f rely on. Each test returns to the title for the next one. Calling
 * SaveData.initAll and then the load methods reproduces a restart.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static unnamed.GameDriver.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** 开始游戏 and 继续游戏: hero classes, save slots, the start of play, saves across a restart. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ArchiveTest {
    @BeforeClass
    public static void boot() {
        bootToTitle();
    }

    @Test
    public void a_anEmptySlotCannotBeContinued() {
        // Confirming an empty slot changes nothing: after 8 frames the load menu is still on top
        // and the title screen is idle.
        openTitleItem(1);
        waitForTop(LoadArchiveMenu.class);
        press(OK);
        frames(8);
        assertTrue(top() instanceof LoadArchiveMenu);
        assertTrue(GameMidlet.getCurrentScreen() instanceof TitleMenuScreen && isIdle());
        press(BACK);
    }

    @Test
    public void b_aNewHeroOfEachClassIsSavedInTheChosenSlotAndBeginsWithTheTutorial() {
        for (int type = 0; type < 4; type++) {
            // Slot 3 - type, so slot 0 ends with class 3 and slot 3 with class 0, the pairs c
            // checks after the restart.
            int slot = 3 - type;
            openTitleItem(0);
            waitForTop(NewGameMenu.class);
            moveTo(type);
            press(OK);
            waitForTop(ArchiveCreateMenu.class);
            moveTo(slot);
            press(OK);
            waitForTop(StartGameButton.class); // 创建存档成功！
            press(OK);
            waitForScreen(TitleMenuScreen.class);
            assertEquals(type, SaveData.getHeroType(slot));
            continueGame(slot, TutorialScene.class);
            assertEquals(type, SaveData.getSelectedHeroType());
            backToTitle();
        }
    }

    @Test
    public void c_heroesPacksAndDepotSurviveARestartAndAreListedWithTheirFaces() {
        SaveData.getPack().addItem(new Equipment(3));
        SaveData.getDepot().addItem(new Equipment(7));
        SaveData.savePack();
        SaveData.saveDepot();
        // The pack and depot were saved above, so clearing and reloading must bring back item 3 in
        // the pack and item 7 first in the depot.
        SaveData.initAll(); // the next start
        SaveData.loadHero();
        SaveData.loadDepot();
        openTitleItem(1);
        waitForTop(LoadArchiveMenu.class);
        for (int slot = 0; slot < 4; slot++) {
            assertEquals(3 - slot, SaveData.getHeroType(slot));
            assertNotNull(((FaceSelector) top()).getIcon(slot));
        }
        assertEquals(7, SaveData.getDepot().getSlot(0).getItemId());
        press(OK);
        waitForScreen(TutorialScene.class);
        assertEquals(3, SaveData.getPack().getSlot(0).getItemId());
        backToTitle();
    }

    @Test
    public void d_theSlotsGoBackToTheClassesAndAnOccupiedSlotIsOverwrittenOnlyAfterTheQuestion() {
        openTitleItem(0);
        waitForTop(NewGameMenu.class);
        // The first BACK at the slot list returns to the classes. The later BACK, at the overwrite
        // question, keeps slot 0's class 3 until OK is given.
        press(OK);
        waitForTop(ArchiveCreateMenu.class);
        press(BACK);
        waitForTop(NewGameMenu.class);
        press(OK);
        waitForTop(ArchiveCreateMenu.class);
        press(OK);
        waitForTop(BackCommand.class);
        press(BACK);
        assertEquals(3, SaveData.getHeroType(0));
        press(OK);
        waitForTop(BackCommand.class);
        press(OK);
        waitForTop(StartGameButton.class);
        assertEquals(0, SaveData.getHeroType(0));
        press(OK);
        waitForScreen(TitleMenuScreen.class);
    }

    @Test
    public void e_aHeroPastTheTutorialContinuesInTheTown() {
        SaveData.selectSlot(2);
        // Level 2 is enough for a continued hero to reach the town instead of the tutorial that
        // the new heroes in b enter.
        SaveData.setHeroLevel(2);
        continueGame(2, MapScreen.class);
        backToTitle();
    }

    @Test
    public void f_aHeroWhoClearedTheStoryChoosesADifficultyNoHigherThanTheOnesCleared() {
        SaveData.selectSlot(1);
        SaveData.setHeroLevel(30);
        for (int i = 0; i < 4; i++) {
            SaveData.getTalents().pop(); // the story up to its last stage
        }
        continueGame(1, MapScreen.class);
        final GridLevel lordRoom = (GridLevel) enter(GridLevel.cloneAt(GridLevel.create(1), 2)); // as ActionTask goes in
        WorldTest.fight(lordRoom, new Condition() {
            public boolean holds() {
                return BattleScene.getReturnPortal() != null;
            }
        });
        SpawnZone portal = BattleScene.getReturnPortal();
        walkTo(lordRoom, portal.x, portal.y);
        press(FIRE);
        WorldTest.playScene(1, MapScreen.class); // 凯旋
        // The end scene reset the story to step 0 and raised the highest difficulty cleared. That
        // is why loading this slot now asks for a difficulty.
        assertEquals(0, SaveData.getTalents().getStep()); // the story begins again
        backToTitle();
        SaveData.initAll(); // the next start
        SaveData.loadHero();
        openTitleItem(1);
        waitForTop(LoadArchiveMenu.class);
        moveTo(1);
        press(OK);
        waitForTop(DifficultyMenu.class);
        frames(8);
        press(DOWN);
        press(DOWN); // 地狱, 噩梦 not cleared
        press(OK);
        assertEquals("需要先通关|cE077FE噩梦|难度才能进入|cFED677地狱|难度", text());
        press(OK);
        press(UP); // 噩梦
        press(OK);
        waitForScreen(MapScreen.class);
        final BattleScene stage = enter(GridLevel.create(0)); // as the stage list enters a stage
        waitFor("a monster", new Condition() {
            public boolean holds() {
                return stage.getObjects().size() > 0;
            }
        });
        // At the chosen difficulty, the first object's attack shows the monsters of stage 0 are at
        // least stepOffsets[1] strong.
        assertTrue(stage.getObject(0).getAttack() >= BattleScene.stepOffsets[1]); // its level
    }

    /**
     * Every test begins at the title screen, so each ends here: down two entries after
     * hideAndShow, two confirmations, then the wait for the title.
     */
    private static void backToTitle() {
        hideAndShow();
        press(DOWN);
        press(DOWN);
        press(OK);
        press(OK);
        waitForScreen(TitleMenuScreen.class);
    }
}
