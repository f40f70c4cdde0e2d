package unnamed;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class BattleTest {
    @BeforeClass
    public static void boot() {
        GameDriver.bootToTitle();
    }

    static GridLevel enter(int heroType) {
        SaveData.startHero(0, heroType);
        SaveData.newPack();
        SaveData.selectHero(0);
        GameMidlet.switchScreen(GridLevel.create(0));
        GameDriver.waitForScreen(GridLevel.class);
        return (GridLevel) GameMidlet.getCurrentScreen();
    }

    static void dump(BattleScene level) {
        BattleUnit hero = level.getCursor();
        System.out.println("  hero " + hero.getClass().getSimpleName() + " at " + hero.getPosX() + "," + hero.getPosY() + "," + hero.getPosZ() + " grp " + hero.getGroup() + " fr " + hero.getFrame() + " hp " + hero.getHp() + "/" + hero.getMaxHp() + " mp " + hero.getMp() + "/" + hero.getMaxMp() + " exp " + SaveData.getExp() + " lvl " + Scene.getPlayerLevel() + " gold " + SaveData.getGold());
        for (int i = 0; i < level.getObjects().size(); i++) {
            Actor a = level.getObject(i);
            System.out.println("   " + a.getClass().getSimpleName() + " type " + a.getTypeId() + " at " + a.getPosX() + "," + a.getPosZ() + " hp " + a.getHp() + " grp " + a.getGroup() + " dead " + a.isDead());
        }
        for (int i = 0; i < level.getHudLayer().size(); i++) {
            Entity e = level.getHudLayer().get(i);
            if (!(e instanceof Actor) && !(e instanceof BattleUnit)) System.out.print(e.getClass().getSimpleName() + " ");
        }
        System.out.println();
    }

    @Test
    public void monsters() {
        GridLevel level = enter(0);
        GameDriver.frames(60);
        java.util.Vector v = level.getObjects();
        for (int i = v.size() - 1; i >= 0; i--) ((Actor) v.elementAt(i)).setDisabled(true);
        BattleUnit hero = level.getCursor();
        for (int t = 45; t < 46; t++) {
            Actor a = level.createItem(t, 1, hero.getPosX() + 60, 0, hero.getPosZ());
            level.addObject(a);
            String seen = "";
            int hp0 = hero.getHp();
            int lost = 0;
            for (int f = 0; f < 200; f++) {
                GameDriver.frames(1);
                if (seen.indexOf("," + a.getGroup() + ",") < 0) seen += "," + a.getGroup() + ",";
                lost += hp0 - hero.getHp();
                hero.fullHeal();
                hp0 = hero.getHp();
            }
            int mhp = a.getHp();
            hero.setFacing(a.getPosX() > hero.getPosX() ? 0 : 2);
            hero.attack(a.getHitBox(), 0, 50, 0, 0);
            int mhp2 = a.getHp();
            a.hit(hero, 0, 999999, false);
            for (int f = 0; f < 40; f++) { GameDriver.frames(2); System.out.print(a.getGroup()+"/"+a.getFrame()+" hp"+a.getHp()+" sp"+a.getSpin()+" y"+a.getPosY()+" d"+a.isDead()+"; "); }
            System.out.println("type " + t + " " + a.getClass().getSimpleName() + " groups " + seen + " hero lost " + lost + " mon hp " + mhp + "->" + mhp2 + " dead " + a.isDead() + " visible " + a.isVisible() + " inObjects " + level.getObjects().contains(a) + " x " + a.getPosX());
        }
    }

    public void explore() {
        for (int t = 0; t < 4; t++) {
            System.out.println("=== hero type " + t);
            GridLevel level = enter(t);
            Scene sheet = SaveData.getCurrentScene();
            for (int i = 0; i < 10; i++) {
                sheet.getSkill(i).applyLevel();
            }
            sheet.refresh();
            sheet.resetProgress();
            int[] keys = {GameDriver.KEY_0, GameDriver.KEY_POUND, GameDriver.KEY_9, GameDriver.KEY_3};
            int k = 0;
            for (int i = 0; i < 10 && k < 4; i++) {
                if (sheet.getSkill(i).isEnabled()) sheet.bindSkill(k++, i);
            }
            GameDriver.frames(20);
            dump(level);
            GameDriver.hold(GameDriver.RIGHT, 10);
            dump(level);
            GameDriver.press(GameDriver.FIRE);
            GameDriver.frames(20);
            dump(level);
            for (int s = 0; s < 4; s++) {
                System.out.println(" skill key " + s + " -> skill " + SaveData.getEquipSlot(s));
                GameDriver.press(keys[s]);
                for (int f = 0; f < 6; f++) {
                    GameDriver.frames(5);
                    System.out.print(level.getCursor().getGroup() + "/" + level.getCursor().getFrame() + " ");
                }
                System.out.println();
                GameDriver.frames(40);
                dump(level);
            }
        }
    }
}
