/*
 * Lets the player pick a hero class by index, showing each index's class name, face icon and face
 * sprite, then passes the chosen index on to save-slot creation.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * 选择职业: the hero-class chooser before the save slots.
 */
public final class NewGameMenu extends FaceSelector {
    public NewGameMenu(int selected) {
        super(selected, "选择职业");
    }

    public final String[] linesFor(int index) {
        return new String[]{GameData.instance.heroClassNames[index]};
    }

    public final Image loadIcon(int index) {
        return GameMidlet.loadImage("/res/img/" + FaceSelector.faceImages[index]);
    }

    public final AnimatedSprite createFace(int index) {
        return new AnimatedSprite(SaveData.HERO_NAMES[index], 0, 0, 0);
    }

    /**
     * Closes the chooser first, then opens ArchiveCreateMenu on the current screen with the
     * selected class index.
     */
    public final void onConfirm() {
        this.close();
        GameMidlet.getCurrentScreen().showDialog(new ArchiveCreateMenu(this.getSelected()));
    }
}
