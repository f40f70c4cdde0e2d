package unnamed;

import static org.junit.Assert.*;
import static unnamed.GameDriver.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** A fight in a dungeon room, driven by the keys: the hero, the monsters, their blows, drops and experience. */
public class BattleTest {
    @BeforeClass
    public static void boot() {
        bootToTitle();
    }

    /** A new hero (0 swordsman, 2 mage) in the first room of the first stage, as the stage list enters it. */
    static GridLevel enterAsNewHero(int type) {
        SaveData.startHero(0, type);
        SaveData.newPack();
        SaveData.selectHero(0);
        GridLevel level = (GridLevel) GameDriver.enter(GridLevel.create(0));
        for (int i = level.getObjects().size() - 1; i >= 0; i--) {
            level.getObject(i).setDisabled(true); // the room's own monsters keep out of it
        }
        return level;
    }

    /** A skeleton of the first stage that far to the right of the hero, as a monster room spawns it. */
    static Actor spawn(GridLevel level, int dx) {
        BattleUnit hero = level.getHero();
        Actor monster = level.createMonster(0, 1, hero.getPosX() + dx, 0, hero.getPosZ());
        level.addObject(monster);
        return monster;
    }

    /** The hero turns to the monster if it has got behind him, and strikes. */
    static void strike(BattleUnit hero, Actor monster) {
        boolean left = monster.getPosX() < hero.getPosX();
        // Facing angle 180 is taken as facing left. The turn key is pressed only when the monster
        // is on the other side.
        if (left != (hero.getFacingAngle() == 180)) {
            press(left ? LEFT : RIGHT);
        }
        press(FIRE);
    }

    @Test
    public void heroFightsMonstersPicksUpTheirDropsLevelsUpAndCanFall() {
        final GridLevel level = enterAsNewHero(0);
        final BattleUnit hero = level.getHero();
        int x = hero.getPosX(), z = hero.getPosZ();
        // Eight frames right, then four down, must move the hero along both axes.
        hold(RIGHT, 8);
        hold(DOWN, 4);
        assertTrue(hero.getPosX() > x);
        assertTrue(hero.getPosZ() > z);

        final Actor monster = spawn(level, 80);
        final int start = monster.getPosX();
        waitFor("the monster's blow", new Condition() {
            public boolean holds() {
                return hero.getHp() < hero.getMaxHp();
            }
        });
        assertTrue(monster.getPosX() < start); // it came to the hero
        final int hp = monster.getHp(), exp = SaveData.getExp();
        waitFor("the hero's blows", new Condition() {
            public boolean holds() {
                // Strikes on every polled frame until the condition holds.
                strike(hero, monster);
                return monster.getHp() < hp;
            }
        });
        waitFor("the monster's fall", new Condition() {
            public boolean holds() {
                strike(hero, monster);
                return monster.isDead();
            }
        });
        // The fall plays out before experience and removal are checked.
        frames(20);
        assertTrue(SaveData.getExp() > exp);
        assertFalse(level.getObjects().contains(monster));

        Scene sheet = SaveData.getCurrentScene();
        sheet.getSkill(0).applyLevel(); // 重击, learned
        sheet.refresh();
        sheet.bindSkill(0, 0);
        hero.fillMana();
        final int mp = hero.getMp();
        waitFor("the skill", new Condition() {
            public boolean holds() {
                press(KEY_0); // again while the hero is still busy with his last blow
                return hero.getMp() < mp;
            }
        });

        final int gold = SaveData.getGold();
        waitFor("gold and an item on the floor, picked up", new Condition() {
            public boolean holds() {
                // Each monster at 0 hp dies at once. Repeats until gold has risen and the pack has
                // fewer than 24 empty slots.
                spawn(level, 8).setHp(0);
                frames(24);
                return SaveData.getGold() > gold && TownTest.countEmpty() < 24;
            }
        });

        int star = SaveData.getSelectedHeroLevel();
        // Experience is put one short of the next level, so the next kill levels up.
        SaveData.addExp(sheet.getNextLevelExp() - 1 - SaveData.getExp());
        spawn(level, 8).setHp(0);
        frames(24);
        assertEquals(star + 1, SaveData.getSelectedHeroLevel());

        // At 1 hp a single blow fells the hero.
        hero.setHp(1);
        spawn(level, 30);
        waitFor("the hero's fall", new Condition() {
            public boolean holds() {
                return hero.isDead();
            }
        });
    }

    /** Mana spent in a fight and what 64 frames bring back, in hundredths of a point a frame. */
    static int regained(BattleUnit hero) {
        // Mana is emptied first, so all of it is regained.
        hero.useMana(hero.getMp());
        int from = GameMidlet.frameCount;
        frames(64);
        // Divides by the frames that actually passed. 32 mana over 64 frames gives 50.
        return hero.getMp() * 100 / (GameMidlet.frameCount - from);
    }

    @Test
    public void manaComesBackAsTheFightGoesOnFasterWithTheRecoveryMedal() {
        BattleUnit hero = enterAsNewHero(0).getHero();
        int slow = regained(hero);
        SaveData.addProps(3, 1); // 失落要塞勋章: +30% 怒气增长速度
        SaveData.getCurrentScene().refresh();
        assertTrue(regained(hero) * 4 > slow * 5); // a quarter more at least: a frame more or less is not a third
    }

    @Test
    public void theMagesSpellsMarkWhatTheyHitAndSkill6SetsOffTheMarksOnly() {
        final GridLevel level = enterAsNewHero(2);
        final BattleUnit hero = level.getHero();
        Scene sheet = SaveData.getCurrentScene();
        sheet.getSkill(0).applyLevel(); // the meteors
        sheet.getSkill(5).applyLevel(); // the mastery that marks
        sheet.getSkill(6).applyLevel();
        sheet.refresh();
        sheet.bindSkill(0, 0);
        sheet.bindSkill(1, 6);
        final Actor marked = spawn(level, 60), spared = spawn(level, -60);
        spared.setDisabled(true); // kept out of the fight: no spell hits it
        waitFor("the meteors' mark", new Condition() {
            public boolean holds() {
                press(KEY_0);
                return marked.hasEntry("DarkCursor");
            }
        });
        marked.setDisabled(true); // no blow of its own breaks off the spell
        frames(24); // the last meteors land
        assertTrue(marked.hasEntry("DarkCursor"));
        int hp = marked.getHp(), spareHp = spared.getHp();
        waitFor("skill 6", new Condition() {
            public boolean holds() {
                press(KEY_POUND);
                // The hero is in group 8 while skill 6 runs.
                return hero.getGroup() == 8;
            }
        });
        waitFor("its end", new Condition() {
            public boolean holds() {
                return hero.getGroup() != 8;
            }
        });
        assertFalse(marked.hasEntry("DarkCursor"));
        assertTrue(marked.getHp() < hp);
        // The unmarked monster takes no damage from skill 6.
        assertEquals(spareHp, spared.getHp());
    }
}
