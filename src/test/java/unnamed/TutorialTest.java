/*
 * Drives a new Swordsman through the tutorial with GameDriver's input helpers. The path runs from
 * the title menu to a save slot and into TutorialScene, through the movement and skill lessons and
 * the menu lessons, then a fight, a cut-scene and the town MapScreen. Each waitForTop or
 * waitForScreen holds back input until the expected screen is on top, so presses land where
 * intended.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.GameDriver.*;

import org.junit.Test;

/** A new hero plays the tutorial (SL_1) from the title to the town. */
public class TutorialTest {
    /**
     * Presses fire only while a DialogBox is on top, at most 40 times so a dialogue that never
     * closes cannot hang the test.
     */
    static void readDialogues() {
        for (int i = 0; i < 40 && top() instanceof DialogBox; i++) {
            press(FIRE);
        }
    }

    @Test
    public void newHeroPlaysTheTutorialToTheTown() {
        bootToTitle();
        openTitleItem(0); // 开始游戏
        waitForTop(NewGameMenu.class);
        frames(10);
        press(FIRE); // 剑士
        waitForTop(ArchiveCreateMenu.class);
        frames(10);
        press(FIRE); // the first slot
        waitForTop(StartGameButton.class);
        press(FIRE);
        continueGame(0, TutorialScene.class);
        TutorialScene tutorial = (TutorialScene) GameMidlet.getCurrentScreen();
        assertEquals(4, tutorial.getObjects().size());
        readDialogues();
        hold(FIRE, 3); // the lesson begins
        press(BACK);
        assertEquals("音乐设置", ((ChoiceMenu) top()).getSelectedItem()); // its menu is the system menu
        press(BACK);
        frames(10);
        int[] moves = {UP, DOWN, LEFT, RIGHT, FIRE};
        for (int i = 0; i < moves.length; i++) {
            hold(moves[i], 14);
        }
        press(KEY_0); // the skill
        waitForTop(DialogBox.class);
        // Using the skill after the five moves raises the hero to level 2 with one skill point.
        assertEquals(2, SaveData.getSelectedHeroLevel()); // 很好！升级了！
        assertEquals(1, SaveData.getCurrentScene().getSkillPoints());
        readDialogues();
        hold(FIRE, 3);
        press(BACK); // 打开菜单：右软键
        waitForTop(MenuStateScene.class);
        press(BACK);
        waitForTop(DialogBox.class);
        readDialogues();
        // Each pass steers the hero toward object 0, then attacks. For example, with dx = -80 and
        // dz = 5 it skips the vertical step and holds LEFT for 4 frames. The loop ends when the
        // scene changes or after 200 passes.
        for (int n = 0; n < 200 && GameMidlet.getCurrentScreen() == tutorial; n++) {
            if (tutorial.getObjects().size() > 0) {
                int dx = tutorial.getObject(0).getPosX() - tutorial.getHero().getPosX();
                int dz = tutorial.getObject(0).getPosZ() - tutorial.getHero().getPosZ();
                if (Math.abs(dz) > 12) {
                    hold(dz > 0 ? DOWN : UP, 2);
                }
                hold(dx > 0 ? RIGHT : LEFT, Math.abs(dx) > 60 ? 4 : 1);
            }
            hold(FIRE, 10);
        }
        waitForScreen(StageIntroScene.class); // the cut-scene
        // Capped at 300 presses; the assertion below fails if the town never appears.
        for (int n = 0; n < 300 && !(GameMidlet.getCurrentScreen() instanceof MapScreen); n++) {
            press(FIRE);
        }
        assertTrue(GameMidlet.getCurrentScreen() instanceof MapScreen);
    }
}
