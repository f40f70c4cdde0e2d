/*
 * Draws the battle HUD. The status block holds the hero's face, HP, MP and experience bars, the
 * level and the count of prop 0. Below it is a row of up to four skill keys. Images are loaded
 * once in the constructor, with the MP bar and faces chosen by the current hero type, and paint
 * draws both parts each frame.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class HudPanel {
    private BattleScene game;
    private Image background;
    private Image hpBar;
    private Image mpBar;
    private Image maskImage;
    private Image expBar;

    private Image faceNormal;
    private Image faceBlink;
    private int blinkTimer;
    /**
     * MP bar badge index for each hero type, 0 to 3.
     */
    private static final byte[] mpBarIndex = new byte[]{1, 3, 2, 3};

    public HudPanel(BattleScene game) {
        this.game = game;

        // A load failure is printed, and the image that failed and every image after it stay null.
        try {
            this.background = GameMidlet.loadImage("/res/img/ui/UI_001.png");
            this.hpBar = UiResources.getInstance().badgeIcons[0];
            this.mpBar = UiResources.getInstance().badgeIcons[mpBarIndex[SaveData.getCurrentScene().getHeroType()]];
            this.expBar = GameMidlet.loadImage("/res/img/ui/UI_009.png");
            this.maskImage = GameMidlet.loadImage("/res/img/mask/UI_006.png");
            this.faceNormal = GameMidlet.loadImage("/res/img/ui/ui_face" + SaveData.getCurrentScene().getHeroType() + ".png");
            this.faceBlink = GameMidlet.loadImage("/res/img/ui/ui_face" + SaveData.getCurrentScene().getHeroType() + "_.png");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final BattleScene getGame() {
        return this.game;
    }

    public void releaseImages() {
        this.background = null;
        this.hpBar = null;
        this.mpBar = null;
        this.expBar = null;
        this.faceNormal = null;
        this.faceBlink = null;
    }

    public void update() {
    }

    public final void blink() {
        // Starts a four-paint blink: paintStatus shows the blink face at counts 4 and 2 and the
        // normal face at 3 and 1.
        this.blinkTimer = 4;
    }

    public final void paintStatus(Painter g) {
        BattleUnit unit = this.game.getHero();
        g.drawImage(this.background, 0, 0, 0);
        if (this.blinkTimer > 0) {
            if (this.blinkTimer % 2 == 0) {
                g.drawImage(this.faceBlink, 24, 41, 33);
            } else {
                g.drawImage(this.faceNormal, 24, 41, 33);
            }

            --this.blinkTimer;
        } else {
            g.drawImage(this.faceNormal, 24, 41, 33);
        }

        // Each bar's width is the value over its maximum, scaled to 89 pixels for HP and MP and 88
        // for experience.
        int hpWidth = MathUtils.scale(unit.getHp(), unit.getMaxHp(), 89);
        int mpWidth = MathUtils.scale(unit.getMp(), unit.getMaxMp(), 89);
        int offset = MathUtils.scale(SaveData.getExp(), SaveData.getCurrentScene().getNextLevelExp(), 88);

        Rect clip = g.getClip();
        g.drawImage(UiResources.getInstance().levelIcon, 64, 13, 36);
        UiResources.drawDigits(g, 1, String.valueOf(unit.getLevel()), 82, 13, 36);
        g.setClipRect(44, 16, hpWidth, 7);
        g.drawImage(this.hpBar, 44, 16, 0);
        // The mask scrolls one pixel per frame and is drawn twice, 89 pixels apart, so inside each
        // bar's clip it wraps with no gap.
        int maskShift = GameMidlet.frameCount % 89;
        g.drawImage(this.maskImage, 44 + maskShift, 16, 0);
        g.drawImage(this.maskImage, 44 + maskShift - 89, 16, 0);
        g.setClipRect(44, 26, mpWidth, 6);
        g.drawImage(this.mpBar, 44, 26, 0);
        g.drawImage(this.maskImage, 44 + maskShift, 26, 0);
        g.drawImage(this.maskImage, 44 + maskShift - 89, 26, 0);
        g.setClipRect(43, 34, offset, 2);
        g.drawImage(this.expBar, 43, 34, 0);
        // Restores the clip saved before the bars, so later drawing is not cut to the experience
        // bar.
        g.setClipRegion(clip);
        // The prop icon sits 40 pixels left of the background's right edge, with its count 16
        // pixels further right.
        offset = this.background.getWidth() - 40;
        g.drawImageRegion(UiResources.getInstance().propsIcon, 0, 0, 16, 16, 0, offset, 16, 36);
        offset += 16;
        UiResources.drawDigits(g, 1, "x" + String.valueOf(SaveData.getPropCount(0)), offset, 16, 36);
    }

    public static void paintSkillKeys(Painter g) {
        int x = 2;

        // Four slots 22 pixels apart, starting at x=2; an empty slot leaves a gap.
        for (int slot = 0; slot < 4; ++slot) {
            SkillLevel skill;
            if ((skill = SaveData.getCurrentScene().getSkillSlot(slot)) != null) {
                skill.drawLevel(g, x + 2, 54, 0);
                // Masks the icon when current mana cannot pay the skill's total cost.
                if (SaveData.getCurrentScene().getMana() < skill.getTotalCost()) {
                    g.drawImage(UiResources.getInstance().skillMask, x + 2, 54, 20);
                }

                g.drawImage(UiResources.getInstance().skillFore, x, 52, 20);
                // The key symbol is shown only for skills that cost mana.
                if (skill.hasManaCost()) {
                    UiResources.drawDigits(g, 1, SkillLevel.SYMBOLS[slot], x + 2, 50, 20);
                }
            }

            x += 22;
        }

    }

    public void paint(Painter graphics) {
        this.paintStatus(graphics);
        paintSkillKeys(graphics);
    }
}
