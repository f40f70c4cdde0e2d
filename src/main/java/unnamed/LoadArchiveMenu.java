/*
 * Save-slot picker for loading a game. A slot is used when its stored hero type is non-negative,
 * and empty slots give null lines and a null icon. Confirming a used slot selects it, then either
 * loads the pack and opens a message screen for a living hero, or shows the difficulty menu.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class LoadArchiveMenu extends FaceSelector {
    /**
     * The slot argument is ignored; the superclass always gets 0.
     */
    public LoadArchiveMenu(int slot) {
        super(0, "读取存档");
    }

    public final String[] linesFor(int slot) {
        if (SaveData.getHeroType(slot) >= 0) {
            return new String[]{GameData.instance.heroClassNames[SaveData.getHeroType(slot)], new StringBuffer().append("等级:").append(SaveData.getHeroLevel(slot)).toString()};
        }
        return null;
    }

    public final Image loadIcon(int slot) {
        if (SaveData.getHeroType(slot) < 0) {
            return null;
        }
        // The hero type picks the face image file name under /res/img/.
        return GameMidlet.loadImage(new StringBuffer().append("/res/img/").append(FaceSelector.faceImages[SaveData.getHeroType(slot)]).toString());
    }

    public final void onConfirm() {
        if (SaveData.getHeroType(getSelected()) >= 0) {
            BattleScene.clearReturnPortal();
            SaveData.selectSlot(getSelected());
            SaveData.selectHero(getSelected());
            // The early return keeps a living hero from also getting the difficulty dialog.
            if (SaveData.isAlive(getSelected())) {
                SaveData.loadPack(getSelected());
                GameMidlet.switchScreen(new MessageScreen(0));
                return;
            }
            GameMidlet.getCurrentScreen().showDialog(new DifficultyMenu());
        }
    }

    public final AnimatedSprite createFace(int slot) {
        return null;
    }
}
