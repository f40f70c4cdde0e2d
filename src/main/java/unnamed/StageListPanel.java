/*
 * Shows a list of stages, each drawn as a card with its image, animated lord sprite, level and
 * name. The image and sprite arrays run parallel to stageIds. Up and down move the selection only
 * onto an unlocked neighbour. Confirm shows a message for a locked stage, opens an item-use task
 * for the stage named by the talents data, warns when the hero is at least five levels under the
 * stage, or otherwise switches to that stage's grid.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Stage list showing each stage's image, lord and level; locked stages
 * cannot be selected.
 */
public final class StageListPanel extends Screen {
    private int selected;
    private int listHeight;
    private int[] stageIds;
    private Image[] stageImages;
    private AnimatedSprite[] lordSprites;
    private Image lockImage;
    private AnimatedSprite alertIcon;

    /**
     * Static accessors that let other code read the ids and the current selection.
     */
    static int[] getStageIds(StageListPanel panel) { return panel.stageIds; }

    static int getSelected(StageListPanel panel) { return panel.selected; }

    public StageListPanel(int[] ids) {
        super(0, 0, GameMidlet.getScreenWidth(), GameMidlet.getScreenHeight() - 6);
        stageIds = ids;
        // The total height of 88 per card is used to centre the list vertically.
        listHeight = 88 * stageIds.length;
        try {
            lockImage = GameMidlet.loadImage("/res/img/ui/stage_lock.png");
            stageImages = new Image[stageIds.length];
            lordSprites = new AnimatedSprite[stageIds.length];
            for (int i = 0; i < stageIds.length; i++) {
                stageImages[i] = GameMidlet.loadImage(
                        new StringBuffer("/res/img/ui/").append(GameData.instance.stageImageNames[stageIds[i]])
                                .append(".png").toString());
                lordSprites[i] = new AnimatedSprite(
                        GameData.data.spriteNames[GameData.instance.lordTypes[stageIds[i]]], 0, 0, 0);
                lordSprites[i].onStart();
            }
            alertIcon = new AnimatedSprite("UI_tanhao", 0, 0, 0);
            alertIcon.onStart();
            alertIcon.setGroup(1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Releases each lord sprite's images along with hiding it.
     */
    public final void hide() {
        super.hide();
        for (int i = 0; i < lordSprites.length; i++) {
            lordSprites[i].releaseImages();
            lordSprites[i].onHide();
        }
    }

    protected final void paint(Painter g) {
        // The first card starts half the spare height down the screen. Each card then advances top
        // by 4 + 16 + 2 + 2 + 56.
        int top = getHeight() - listHeight >> 1;
        for (int i = 0; i < stageIds.length; i++) {
            top += 4;
            int baseY = top;
            UiResources.drawPanelFrame(g, 24, baseY + 11, getWidth() - 48, 80);
            if (i == selected) {
                g.setColorArgb(-10223616);
                g.fillRect(26, baseY + 13, getWidth() - 52, 76);
            }
            top += 16;
            int stageTitleX = getWidth() >> 1;
            int titleTextX = stageTitleX
                    - (Painter.getDefaultFont().stringWidth(GameData.instance.stageNames[stageIds[i]]) >> 1);
            titleTextX -= 8;
            // The alert icon appears just left of the title only for the stage matching talents
            // value 0, and only when the stage kind is positive.
            if (SaveData.getTalents().getStageKind() > 0
                    && SaveData.getTalents().getValue(0) == stageIds[i]) {
                alertIcon.setPosition(titleTextX, top + 10, 0);
                alertIcon.update();
                alertIcon.drawAt(g, null);
            }
            top += 2;
            top += 2;
            Rect savedClip = g.getClip();
            // The stage image is drawn twice, meeting at the card's centre, inside a clip. A wider
            // clip is then set for the lord sprite, and the saved clip is restored.
            g.setClipRect(30, top + 6, getWidth() - 60, 68);
            int imageX = 30 + (getWidth() - 60 >> 1);
            g.drawImage(stageImages[i], imageX, top - 2, 20);
            g.drawImageAnchored(stageImages[i], 2, imageX, top - 2, 24);
            g.setClipRect(28, baseY + 4, getWidth() - 56, 84);
            lordSprites[i].drawGroup(g, GameData.instance.stageLordAnims[stageIds[i]], 2,
                    getWidth() - 24 - 32, top + 60);
            g.setClipRegion(savedClip);
            g.drawImage(UiResources.getInstance().levelIcon, 30,
                    baseY + 90 - Painter.getDefaultFont().getHeight(), 36);
            // The displayed level is the stage's base level plus the difficulty offset, uncapped.
            // The confirm path caps the same sum at 99.
            UiResources.drawDigits(g, 1, String.valueOf(
                    GameData.instance.stats[stageIds[i]][1]
                            + BattleScene.stepOffsets[SaveData.getDifficulty()]), 48,
                    baseY + 90 - Painter.getDefaultFont().getHeight(), 36);
            g.drawShadowString(
                    new StringBuffer("领主:")
                            .append(GameData.data.names[GameData.instance.lordTypes[stageIds[i]]])
                            .toString(),
                    0, 16711680, 30, baseY + 90, 36);
            g.drawShadowString(GameData.instance.stageNames[stageIds[i]], 11177312, 15258287,
                    getWidth() >> 1, top + 12, 33);
            if (SaveData.getTalents().isLocked(stageIds[i])) {
                UiResources.drawMaskRow(g, 1, 26, baseY + 12, getWidth() - 52, 76);
                g.drawImage(lockImage, getWidth() >> 1, baseY + 40, 3);
            }
            top += 56;
        }
        UiResources.drawOkCancel(g, getWidth(), getHeight());
    }

    public final boolean onKeyPressed(int keyMask) {
        switch (keyMask) {
            case 1:
            case 1024:
                // Movement stops at a locked neighbour, so the selection cannot pass over a locked
                // stage.
                if (selected > 0
                        && !SaveData.getTalents().isLocked(stageIds[selected - 1])) {
                    selected--;
                }
                break;
            case 2:
            case 65536:
                if (selected < stageIds.length - 1
                        && !SaveData.getTalents().isLocked(stageIds[selected + 1])) {
                    selected++;
                }
                break;
            case 16:
            case 32:
            case 8192:
                if (SaveData.getTalents().isLocked(stageIds[selected])) {
                    GameMidlet.getCurrentScreen().showDialog(new MessageBox("关卡未开启", (byte) 0));
                    return true;
                } else if (SaveData.getTalents().getStageKind() == 1
                        && SaveData.getTalents().getValue(0) == stageIds[selected]) {
                    GameMidlet.switchScreen(
                            new ItemUseTask(this, SaveData.getTalents().getValue(1), true));
                } else {
                    // The warning is shown when the hero level is at or below the stage level
                    // minus 5. For example, base 20 plus offset 5 gives 25 and a threshold of 20,
                    // so hero level 20 warns and 21 proceeds.
                    int stageLevel = MathUtils.min(99,
                            GameData.instance.stats[stageIds[selected]][1]
                                    + BattleScene.stepOffsets[SaveData.getDifficulty()]);
                    int warningLevel = stageLevel - 5;
                    if (SaveData.getSelectedHeroLevel() <= warningLevel) {
                        GameMidlet.getCurrentScreen().showDialog(new LevelWarningPanel(stageIds, selected));
                    } else {
                        GameMidlet.switchScreen(GridLevel.create(stageIds[selected]));
                    }
                }
                break;
            case 64:
                close();
                break;
            default:
                break;
        }
        return true;
    }
}
