package unnamed;

import static org.junit.Assert.*;
import static unnamed.GameDriver.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class WorldTest {
    @BeforeClass
    public static void boot() {
        bootToTitle();
    }

    /** A hero as ArchiveCreateMenu makes it and LoadArchiveMenu loads it, at a level and a story step. */
    static void hero(int star, int step) {
        // All tests share the game booted once in boot(), so a return portal left by an earlier
        // test is cleared first.
        BattleScene.clearReturnPortal();
        SaveData.startHero(0, 0);
        SaveData.newPack();
        SaveData.setHeroLevel(star);
        SaveData.selectHero(0);
        // Each pop moves the story one step on. With step 0, the first stage plays its cut-scene
        // and leaves getStep() at 1.
        for (int i = 0; i < step; i++) {
            SaveData.getTalents().pop();
        }
    }

    /** Every monster of the room falls (hp 0, as the lord's fall sweeps them) until the condition holds. */
    static void fight(final BattleScene scene, final Condition until) {
        waitFor("the fight", new Condition() {
            public boolean holds() {
                // The sweep runs only while this scene is current. Once another screen is up, the
                // index starts at -1, so only the condition is checked.
                for (int i = GameMidlet.getCurrentScreen() == scene ? scene.getObjects().size() - 1 : -1; i >= 0; i--) {
                    scene.getObject(i).setHp(0);
                }
                return until.holds();
            }
        });
    }

    static void clearRoom(final GridLevel level) {
        fight(level, new Condition() {
            public boolean holds() {
                return level.isCurrentCellCleared();
            }
        });
    }

    /** Goes through the door the hero stands on; waits for the next room. */
    static void throughDoor(final GridLevel level, final int cell) {
        press(FIRE);
        waitFor("room " + cell, new Condition() {
            public boolean holds() {
                // Also waits until no panel is on top, so later presses reach the room.
                return level.getCurrentIndex() == cell && top() == null;
            }
        });
    }

    /** Presses fire through the cut-scene's dialogue until the given scene takes over. */
    static void playScene(int text, Class next) {
        waitForTop(StageLoader.class);
        // Checked before any press, since pressing moves the dialogue on.
        assertEquals(GameData.stages.texts[text], text());
        // At most 20 presses, so a cut-scene that does not end cannot loop here.
        for (int i = 0; i < 20 && top() instanceof StageLoader; i++) {
            press(FIRE);
        }
        waitForScreen(next);
    }

    static StageListPanel worldMap() {
        // Opens the map directly; the first test covers the walk to the exit.
        GameMidlet.switchScreen(new WorldMapScreen()); // as the town's exit (NPC 101) opens it
        waitForScreen(WorldMapScreen.class);
        return (StageListPanel) top();
    }

    @Test
    public void townExitOpensTheWorldMapWhereALockedStageIsRefused() {
        hero(2, 1);
        BattleScene town = enter(MapScreen.createTownMap());
        walkTo(town, 900, 230);
        press(FIRE);
        waitForScreen(WorldMapScreen.class);
        StageListPanel list = (StageListPanel) top();
        press(DOWN); // 废弃矿洞 stays locked until 幽暗森林 is cleared
        assertEquals(0, StageListPanel.getSelected(list));
        press(BACK);
        waitForScreen(MapScreen.class);
    }

    @Test
    public void storyStagePlaysItsCutSceneThenGoesIn() {
        hero(2, 0);
        worldMap();
        press(FIRE);
        playScene(6, GridLevel.class);
        assertEquals(0, ((GridLevel) GameMidlet.getCurrentScreen()).getTypeId());
        assertEquals(1, SaveData.getTalents().getStep());
    }

    @Test
    public void doorsLeadRoomToRoomOnceARoomIsCleared() {
        hero(30, 1);
        GridLevel level = (GridLevel) enter(GridLevel.create(0));
        walkTo(level, 600, 236);
        press(FIRE);
        assertEquals(0, level.getCurrentIndex()); // monsters left: the door stays shut
        clearRoom(level);
        throughDoor(level, 1);
        assertEquals(72, level.getHero().getPosX()); // in through the left door
        press(KEY_STAR);
        assertTrue(top() instanceof MiniMapPanel);
        press(KEY_STAR);
        assertNull(top());
    }

    @Test
    public void clearingTheStageUnlocksTheNextForGood() {
        hero(30, 1);
        // In BuildAccess.CELLS the fourth cell of level type 0 is its lord room (kind 2).
        GridLevel lordRoom = (GridLevel) enter(GridLevel.cloneAt(GridLevel.create(0), 3)); // as ActionTask goes in
        fight(lordRoom, new Condition() {
            public boolean holds() {
                return GameMidlet.getCurrentScreen() instanceof StageClearedScene;
            }
        });
        playScene(9, GridLevel.class);
        GridLevel room = (GridLevel) GameMidlet.getCurrentScreen();
        SpawnZone portal = BattleScene.getReturnPortal();
        walkTo(room, portal.x, portal.y);
        press(FIRE);
        waitForScreen(MapScreen.class);
        TownTest.talkTo(100); // the story's scene at the GD gate comes before 废弃矿洞
        playScene(11, MapScreen.class);
        press(BACK);
        choose("保存游戏");
        // Reloads the hero from the store, so the unlock checked below must have been saved and
        // not only held in memory.
        SaveData.initAll(); // the next start reads the store as DKIII.onInit does
        SaveData.loadHero();
        SaveData.selectHero(0);
        StageListPanel list = worldMap();
        press(DOWN);
        assertEquals(1, StageListPanel.getSelected(list));
    }

    @Test
    public void battlefieldGivesItsRewardOnce() {
        hero(30, 1);
        int[] gains = new int[2];
        for (int run = 0; run < 2; run++) {
            int gold = SaveData.getGold();
            enter(MapScreen.createTownMap()).showDialog(new StageSelectDialog(0)); // as the 战场 NPC's menu opens it
            press(FIRE);
            waitForTop(TaskPanel.class);
            press(FIRE);
            waitForScreen(SkillData.class);
            SkillData field = (SkillData) GameMidlet.getCurrentScreen();
            clearRoom(field);
            walkTo(field, 600, 236);
            // The same door as in the room-to-room test; walking to (600, 236) puts the hero on
            // it.
            throughDoor(field, 1);
            fight(field, new Condition() {
                public boolean holds() {
                    return top() instanceof ChallengeRewardPanel;
                }
            });
            waitFor("the reward shown", new Condition() {
                public boolean holds() {
                    return top() == null;
                }
            });
            SpawnZone portal = BattleScene.getReturnPortal();
            walkTo(field, portal.x, portal.y);
            press(FIRE);
            waitForScreen(MapScreen.class);
            gains[run] = SaveData.getGold() - gold;
        }
        // The first run pays at least the battlefield's reward and the second pays less, so the
        // reward is paid once.
        assertTrue(gains[0] >= SkillData.goldRewards[0]);
        assertTrue(gains[1] < SkillData.goldRewards[0]);
        assertTrue(SaveData.isCleared(0));
        assertEquals(1, SaveData.getPropCount(SkillData.medalIds[0])); // the medal
    }
}
