/*
 * Shared UI image set plus static helpers for panels, outline frames, tiled masks, animated arrows
 * and buttons, bitmap digits and a 13-pixel glyph font. The static initializer creates the single
 * instance and builds the glyph metrics and character lookup. The images stay null until
 * loadImages runs, so that call must come before any drawing helper. Helpers that translate or
 * clip the Painter undo it before returning, and animated pieces take their phase from
 * GameMidlet.frameCount.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class UiResources {
    public Image menuButton1;
    public Image menuButton2;
    public Image borderLarge;
    public Image skillIcon;
    public Image skillMask;
    public Image skillFore;
    public Image propsIcon;
    public Image cursor;
    public Image borderSmall;
    private Image goldImage;
    public Image heroName;
    public Image borderTiny;
    public Image borderPlain;
    public Image iconSheet;
    public Image okButton;
    public Image backButton;
    public Image borderFrame;
    public Image borderFrameText;
    public Image systemIcon;
    private Image chatIcon;
    public Image missIcon;
    public Image menuArrow;
    public Image attribWord;
    public Image equipArrow;
    public Image pageBackground;
    private Image borderAlt;
    public Image equipIcon;
    public Image levelIcon;
    private Image buttonFrame;
    private Image menuFrameCorners;
    private Image[] menuMasks;
    private Image[] digitFont;
    private Image glyphSheet;
    /**
     * Holds the cell width and height for each digit font; the row index must match a digitFont
     * image, 0 to 4.
     */
    private static short[][] glyphMetrics;
    /**
     * Outline colours that drawCornerFrame applies from the outer ring inward.
     */
    private static final int[] colors;
    /**
     * Maps each single-character string to its 13-pixel cell in glyphSheet.
     */
    private static final Hashtable glyphIndex;
    private static final UiResources INSTANCE;
    public Image[] badgeIcons;

    public static final UiResources getInstance() {
        return INSTANCE;
    }

    public static final void loadImages() {
        INSTANCE.glyphSheet = GameMidlet.loadImage("/res/img/ui/word.png");
        INSTANCE.borderFrame = GameMidlet.loadImage("/res/img/ui/UI_biankuang5.png");
        INSTANCE.borderFrameText = GameMidlet.loadImage("/res/img/ui/UI_biankuang5_wenshi.png");
        INSTANCE.borderSmall = GameMidlet.loadImage("/res/img/ui/UI_biankuang3.png");
        INSTANCE.borderTiny = GameMidlet.loadImage("/res/img/ui/UI_biankuang1.png");
        INSTANCE.borderPlain = GameMidlet.loadImage("/res/img/ui/UI_biankuang.png");
        INSTANCE.borderAlt = GameMidlet.loadImage("/res/img/ui/UI_biankuang9.png");
        INSTANCE.borderLarge = GameMidlet.loadImage("/res/img/ui/UI_biankuang18.png");
        INSTANCE.pageBackground = GameMidlet.loadImage("/res/img/ui/UI_jiemian-01.png");
        INSTANCE.goldImage = GameMidlet.loadImage("/res/img/ui/UI_jiemian-02.png");
        INSTANCE.equipIcon = GameMidlet.loadImage("/res/img/ui/ui_equip_icon.png");
        INSTANCE.iconSheet = GameMidlet.loadImage("/res/img/ui/UI_tubiao0.png");
        INSTANCE.propsIcon = GameMidlet.loadImage("/res/img/ui/ui_props_icon.png");
        INSTANCE.skillIcon = GameMidlet.loadImage("/res/img/ui/ui_skill_icon.png");
        INSTANCE.skillMask = GameMidlet.loadImage("/res/img/mask/ui_skill_mask.png");
        INSTANCE.skillFore = GameMidlet.loadImage("/res/img/ui/ui_skill_fore.png");
        INSTANCE.cursor = GameMidlet.loadImage("/res/img/ui/ui_cursor.png");
        INSTANCE.menuButton1 = GameMidlet.loadImage("/res/img/ui/UI_caidan01.png");
        INSTANCE.menuButton2 = GameMidlet.loadImage("/res/img/ui/UI_caidan02.png");
        INSTANCE.menuMasks = new Image[2];
        INSTANCE.menuMasks[0] = GameMidlet.loadImage("/res/img/mask/UI_caidan0.png");
        INSTANCE.menuMasks[1] = GameMidlet.loadImage("/res/img/mask/UI_caidan1.png");
        INSTANCE.menuFrameCorners = GameMidlet.loadImage("/res/img/ui/UI_caidan04.png");
        INSTANCE.menuArrow = GameMidlet.loadImage("/res/img/ui/UI_caidan05.png");
        INSTANCE.chatIcon = GameMidlet.loadImage("/res/img/ui/chat_icon.png");
        INSTANCE.buttonFrame = GameMidlet.loadImage("/res/img/ui/ui_button.png");
        INSTANCE.levelIcon = GameMidlet.loadImage("/res/img/ui/Lv.png");
        INSTANCE.missIcon = GameMidlet.loadImage("/res/img/ui/miss.png");
        INSTANCE.equipArrow = GameMidlet.loadImage("/res/img/ui/equiped_arrow.png");
        INSTANCE.attribWord = GameMidlet.loadImage("/res/img/ui/attrib_word.png");
        // Badge images load from ids 2, 3, 4, 5 and 9, so badgeIcons[4] holds the id 9 image,
        // loaded from /res/img/ui/UI_009.png.
        int[] badgeIds = new int[]{2, 3, 4, 5, 9};
        INSTANCE.badgeIcons = new Image[badgeIds.length];
        for (int i = 0; i < badgeIds.length; i++) {
            INSTANCE.badgeIcons[i] = GameMidlet.loadImage(new StringBuffer().append("/res/img/ui/UI_00").append(badgeIds[i]).append(".png").toString());
        }
        INSTANCE.digitFont = new Image[5];
        for (int i2 = 0; i2 < INSTANCE.digitFont.length; i2++) {
            // Loads one digit font image per glyphMetrics row, numbered 0 to 4.
            INSTANCE.digitFont[i2] = GameMidlet.loadImage(new StringBuffer().append("/res/img/ui/UI_shuzi_").append(i2).append(".png").toString());
        }
        INSTANCE.okButton = GameMidlet.loadImage("/res/img/ui/ok.png");
        INSTANCE.backButton = GameMidlet.loadImage("/res/img/ui/bk.png");
        INSTANCE.systemIcon =GameMidlet.loadImage("/res/img/ui/sys.png");
        GameMidlet.loadImage("/res/img/ui/fuc.png");
        INSTANCE.heroName = GameMidlet.loadImage("/res/img/ui/hero_name.png");
    }

    /**
     * The 17 by 17 button alternates every 4 frames. frameCount 0 to 3 shows the cell at x 0 and
     * returns true; 4 to 7 shows the cell at x 17 and returns false. Callers use the result to
     * move other graphics in step.
     */
    public static final boolean drawBlinkButton(Painter graphics, int x, int y, int anchor) {
        int frameX = 0;
        if (GameMidlet.frameCount % 8 < 4) {
            frameX = 0;
        } else {
            frameX = 17;
        }
        graphics.drawImageRegion(INSTANCE.buttonFrame, frameX, 0, 17, 17, 0, x, y, anchor);
        if (frameX == 0) {
            return true;
        }
        return false;
    }

    public static final void drawCursorIcon(Painter graphics, int x, int y) {
        // (frameCount % 12) >> 2 steps through cells 0, 1 and 2 every 4 frames; frameCount 9 gives
        // cell 2 at x 40.
        graphics.drawImageRegion(INSTANCE.chatIcon, (GameMidlet.frameCount % 12 >> 2) * 20, 0, 20, 20, 0, x, y, 33);
    }

    /**
     * Directions 0 to 3 draw menuArrow in four orientations. For the first half of each animSpeed
     * period the arrow is shifted 4 pixels right, down, left or up respectively, so animSpeed 8
     * shifts it on frames 0 to 3. Other directions draw nothing, and animSpeed 0 throws on the
     * modulo.
     */
    public static final void drawArrow(Painter graphics, int x, int y, int direction, int animSpeed) {
        int phase = GameMidlet.frameCount % animSpeed;
        int half = animSpeed >> 1;
        switch (direction) {
            case 0:
                graphics.drawImageAnchored(INSTANCE.menuArrow, 5, x + (phase < half ? 4 : 0), y, 6);
                return;
            case 1:
                graphics.drawImageAnchored(INSTANCE.menuArrow, 1, x, y + (phase < half ? 4 : 0), 17);
                return;
            case 2:
                graphics.drawImageAnchored(INSTANCE.menuArrow, 6, x - (phase < half ? 4 : 0), y, 10);
                return;
            case 3:
                graphics.drawImage(INSTANCE.menuArrow, x, y - (phase < half ? 4 : 0), 33);
                return;
            default:
                return;
        }
    }

    /**
     * The string's width is its length times the cell width, and the MIDP anchor bits place it
     * around x, y. For font 1 (7 by 9), text "25" with anchor 40 (RIGHT and BOTTOM) starts at x -
     * 14, y - 9.
     */
    public static final void drawDigits(Painter graphics, int index, String text, int x, int y, int anchor) {
        int offset = glyphMetrics[index][0];
        graphics.translate(x, y);
        int charCount = text.length();
        int totalOffset = charCount * offset;
        int x2 = 0;
        int y2 = 0;
        if ((anchor & Graphics.HCENTER) != 0) {
            x2 -= totalOffset >> 1;
        } else if ((anchor & Graphics.RIGHT) != 0) {
            x2 -= totalOffset;
        }
        if ((anchor & Graphics.VCENTER) != 0) {
            y2 -= glyphMetrics[index][1] >> 1;
        } else if ((anchor & Graphics.BOTTOM) != 0) {
            y2 -= glyphMetrics[index][1];
        }
        for (int i = 0; i < charCount; i++) {
            char ch = text.charAt(i);
            int digitType = ch - 48;
            // Digits use cells 0 to 9 via ch - 48; '/', '#', '*', '+', '-', 'x' and '%' override
            // that with cells 10 to 16.
            switch (ch) {
                case '#':
                    digitType = 11;
                    break;
                case '%':
                    digitType = 16;
                    break;
                case '*':
                    digitType = 12;
                    break;
                case '+':
                    digitType = 13;
                    break;
                case '-':
                    digitType = 14;
                    break;
                case '/':
                    digitType = 10;
                    break;
                case 'x':
                    digitType = 15;
                    break;
            }
            graphics.drawImageRegion(INSTANCE.digitFont[index], digitType * glyphMetrics[index][0], 0, glyphMetrics[index][0], glyphMetrics[index][1], 0, x2, y2, 20);
            x2 += offset;
        }
        graphics.translate(-x, -y);
    }

    /**
     * Repeats borderAlt down the rect in rows of its own height. Each row is two copies meeting at
     * the horizontal centre, the second drawn with transform 2, and the clip trims the last row at
     * h.
     */
    public static final void drawTiledFrame(Painter graphics, int x, int y, int w, int h) {
        Rect oldClip = graphics.getClip();
        int alth = INSTANCE.borderAlt.getHeight();
        int halfW = w >> 1;
        int ey = 0;
        graphics.translate(x, y);
        graphics.setClipRect(0, 0, w, h);
        while (ey < h) {
            graphics.drawImage(INSTANCE.borderAlt, halfW, ey, 24);
            graphics.drawImageAnchored(INSTANCE.borderAlt, 2, halfW, ey, 0);
            ey += alth;
        }
        graphics.translate(-x, -y);
        graphics.setClipRegion(oldClip);
    }

    /**
     * Draw a panel box with 4 border corners
     */
    public static final void drawPanelBox(Painter graphics, int x, int y, int w, int h) {
        graphics.setColorArgb(0x1C0201);
        graphics.fillRect(x, y, w, h);
        // The frame is drawn after the fill so its outline and corners sit on top.
        drawCornerFrame(graphics, x, y, w, h);
    }

    public static final void drawFrame(Painter graphics, int x, int y, int w, int h) {
        drawMaskRow(graphics, 0, 0, y, w, h);
    }

    /**
     * Draws menuMasks[row] every 16 pixels down from y, clipped to the rect; h 44 gives tiles at
     * 0, 16 and 32, with the last cut to 12. row must be 0 or 1.
     */
    public static final void drawMaskRow(Painter graphics, int row, int x, int y, int w, int h) {
        int dy = 0;
        Rect oldClip = graphics.getClip();
        graphics.setClipRect(x, y, w, h);
        while (dy < h) {
            graphics.drawImage(INSTANCE.menuMasks[row], x, y + dy, 20);
            dy += 16;
        }
        graphics.setClipRegion(oldClip);
    }

    public static final void drawPanelFrame(Painter graphics, int x, int y, int w, int h) {
        // The mask fills inside a 2-pixel margin, and the corner frame drawn afterwards lies over
        // that margin.
        drawMaskRow(graphics, 0, x + 2, y + 2, w - 4, h - 4);
        drawCornerFrame(graphics, x, y, w, h);
    }

    /**
     * Draws the gold amount beside its frame image.
     */
    public static final void drawGold(Painter graphics, int x, int y, int anchor) {
        String gold = String.valueOf(SaveData.getGold());
        graphics.drawImage(INSTANCE.goldImage, x, y, 40);
        // The amount ends 28 pixels left of x with its bottom at y, since anchor 40 selects the
        // RIGHT and BOTTOM branches of drawDigits.
        drawDigits(graphics, 1, gold, x - 28, y, 40);
    }

    public static final void drawOkCancel(Painter graphics, int w, int y) {
        graphics.drawImage(INSTANCE.okButton, 0, y, 36);
        graphics.drawImage(INSTANCE.backButton, w, y, 40);
    }

    /**
     * Draws the four corners of the cursor.
     */
    public static final void drawCursorCorners(Painter graphics, int x, int y, int w, int h) {
        graphics.translate(x, y);
        // Each corner is a 9 by 9 cell of the cursor sheet, taken in the order top-left,
        // top-right, bottom-left, bottom-right and placed at the matching corner of the w by h
        // rect.
        graphics.drawImageRegion(INSTANCE.cursor, 0, 0, 9, 9, 0, 0, 0, 20);
        graphics.drawImageRegion(INSTANCE.cursor, 9, 0, 9, 9, 0, w, 0, 24);
        graphics.drawImageRegion(INSTANCE.cursor, 0, 9, 9, 9, 0, 0, h, 36);
        graphics.drawImageRegion(INSTANCE.cursor, 9, 9, 9, 9, 0, w, h, 40);
        graphics.translate(-x, -y);
    }

    /**
     * Draw a panel rectangle with all 4 corners
     */
    public static final void drawCornerFrame(Painter graphics, int x, int y, int w, int h) {
        graphics.translate(x, y);
        int w2 = w - 1;
        int h2 = h - 1;
        // Each colour draws one rectangle ring, moved in by one pixel and shrunk by two, so w 100
        // gives widths 99, 97 and 95 at offsets 0, 1 and 2.
        for (int i = 0; i < colors.length; i++) {
            graphics.setColorArgb(colors[i]);
            graphics.drawRect(i, i, w2, h2);
            w2 -= 2;
            h2 -= 2;
        }
        // Corner images are drawn last, over the rings; the other three corners use transforms 2,
        // 1 and 3.
        graphics.drawImage(INSTANCE.menuFrameCorners, 0, 0, 20);
        graphics.drawImageAnchored(INSTANCE.menuFrameCorners, 2, w, 0, 24);
        graphics.drawImageAnchored(INSTANCE.menuFrameCorners, 1, 0, h, 36);
        graphics.drawImageAnchored(INSTANCE.menuFrameCorners, 3, w, h, 40);
        graphics.translate(-x, -y);
    }

    public static final void drawText(Painter graphics, String str, int x, int y, int anchor) {
        int len = str.length();
        // Text is centred on x using 13-pixel cells and raised by 6; a two-character label at x
        // 100 starts at 87.
        int drawX = x - ((len * 13) >> 1);
        int drawY = y - 6;
        for (int i = 0; i < len; i++) {
            Byte glyph = (Byte) glyphIndex.get(str.substring(i, i + 1));
            // Characters absent from glyphIndex draw nothing but still take their 13 pixels.
            if (glyph != null) {
                byte b = glyph.byteValue();
                graphics.drawImageRegion(INSTANCE.glyphSheet, b * 13, 0, 13, 13, 0, drawX, drawY, 0);
            }
            drawX += 13;
        }
    }

    private UiResources() {
    }

    static {
        INSTANCE = new UiResources();
        // Each row is {cell width, cell height}.
        glyphMetrics = new short[][]{new short[]{5, 7}, new short[]{7, 9}, new short[]{17, 15}, new short[]{17, 15}, new short[]{26, 22}};
        colors = new int[]{0, 11177312, 0};
        glyphIndex = new Hashtable();
        String glyphs = "返回详细装备丢弃购买卖出强化秘银存放取博彩使用学习快捷键商店融合宝藏道具仓库战场人物属性天赋技能游戏设置帮助保存系统菜单主面普通噩梦地狱音乐";
        // Each character maps to its position in the string, so positions must stay below 128 for
        // the byte counter. A repeated character keeps its last position, since put replaces the
        // earlier entry.
        byte i = 0;
        while (i < glyphs.length()) {
            glyphIndex.put(glyphs.substring(i, i + 1), new Byte(i));
            i++;
        }
    }
}
