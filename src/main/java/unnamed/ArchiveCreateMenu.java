/*
 * Lets the player pick a save slot and write a new hero of the type given to the constructor into
 * it. Each slot shows the stored hero's class name, a level line and a face icon, or nothing when
 * its hero type is negative. Confirming an occupied slot first opens a confirmation dialog, while
 * an empty slot is written at once. Going back closes this menu and reopens the new game menu at
 * the selected index.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ArchiveCreateMenu
extends FaceSelector {
    private int heroType;

    public ArchiveCreateMenu(int heroType) {
        super(0, "\u521B\u5EFA\u5B58\u6863");
        this.heroType = heroType;
    }

    @Override
    public final String[] linesFor(int index) {
        if (SaveData.getHeroType(index) >= 0) {
            return new String[]{GameData.instance.heroClassNames[SaveData.getHeroType(index)], "\u7B49\u7EA7:" + SaveData.getHeroLevel(index)};
        }
        return null;
    }

    @Override
    public final AnimatedSprite createFace(int index) {
        return null;
    }

    @Override
    public final Image loadIcon(int index) {
        if (SaveData.getHeroType(index) < 0) {
            return null;
        }
        return GameMidlet.loadImage("/res/img/" + FaceSelector.faceImages[SaveData.getHeroType(index)]);
    }

    /**
     * Writes the new hero into the selected slot, starts a fresh pack and selects that hero, then
     * reloads the slot's icon and lines so the list shows the new save before the success dialog
     * opens.
     */
    private void createArchive() {
        BattleScene.clearReturnPortal();
        SaveData.startHero(this.getSelected(), this.heroType);
        SaveData.newPack();
        SaveData.selectHero(this.getSelected());
        this.setIcon(this.loadIcon(this.getSelected()), this.getSelected());
        this.setLines(this.linesFor(this.getSelected()), this.getSelected());
        GameMidlet.getCurrentScreen().showDialog(new StartGameButton(this, "\u521B\u5EFA\u5B58\u6863\u6210\u529F\uFF01", (byte) 0));
    }

    @Override
    public final void onConfirm() {
        if (SaveData.getHeroType(this.getSelected()) >= 0) {
            GameMidlet.getCurrentScreen().showDialog(new BackCommand(this, "\u5F53\u524D\u4F4D\u7F6E\u5DF2\u6709\u5B58\u6863\uFF0C\u662F\u5426\u8986\u76D6\u8BE5\u5B58\u6863\uFF1F", (byte) 1));
            return;
        }
        this.createArchive();
    }

    @Override
    public final void onBack() {
        this.close();
        GameMidlet.getCurrentScreen().showDialog(new NewGameMenu(this.getSelected()));
    }

    static void runCreate(ArchiveCreateMenu archiveCreateMenu) {
        archiveCreateMenu.createArchive();
    }
}
