/*
 * Title screen in two phases. First a prompt blinks over the cover after a short delay, until key
 * 16 or a tap ends it; the static showIntro flag keeps the prompt from returning when the screen
 * is built again. Then a menu strip at y 212 opens over three updates and shows one item at a
 * time. The item is changed by keys or by tapping the arrows, and opened by a confirm key or a tap
 * on the item. Images load through loadStep and dispose releases some of them.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * 标题菜单场景
 */
public final class TitleMenuScreen extends BufferedScene {

    static {
        byte[] offsets = new byte[] {
                -1, -1, -1, 0, 0, 0, 1, 1, 1, 2, 2, 2
        };
    }

    private static final String[] menuItems = new String[] {
            "开始游戏", "继续游戏", "更多游戏", "游戏设置", "游戏帮助", "游戏关于", "退出游戏"
    };

    /**
     * Static, so once the intro is dismissed, every later TitleMenuScreen starts with the strip
     * already open.
     */
    private static boolean showIntro = true;

    private int selectedIndex;

    /**
     * introTicks counts down first, then keyTicks. The prompt shows and key 16 works only after
     * five updates.
     */
    private int introTicks;
    private int keyTicks;

    private Image coverImage;
    private Image menuBackground;
    private Image arrowImage;

    /**
     * Half-height of the menu strip: 0 is closed and 12 fully open. The item and arrows are drawn
     * only at 12, and input before that is swallowed.
     */
    private int slideOffset = 0;

    private AnimatedSprite[] heroSprites;

    public TitleMenuScreen() {
        if (showIntro) {
            keyTicks = 1;
            introTicks = 4;
            slideOffset = 0;
        } else {
            keyTicks = 0;
            introTicks = 0;
            slideOffset = 12;
        }

        boolean hasSaveSlot = false;
        for (int i = 0; i < SaveData.HERO_COUNT; i++) {
            if (SaveData.getHeroType(i) >= 0) {
                hasSaveSlot = true;
            }
        }
        // With any saved hero, the selection starts on continue.
        if (hasSaveSlot) {
            selectedIndex = 1;
        }
    }

    /**
     * Step 8 fills the array created in step 5, so step 5 must run first; unlisted steps do
     * nothing.
     */
    public final void loadStep(int step) {
        switch (step) {
            case 1:
                coverImage = GameMidlet.loadImage("/res/img/cover_background.png");
                return;
            case 2:
                menuBackground = GameMidlet.loadImage("/res/img/ui/cover_menu.png");
                return;
            case 3:
                arrowImage = GameMidlet.loadImage("/res/img/cover_arrow.png");
                return;
            case 4:
                return;
            case 5:
                heroSprites = new AnimatedSprite[SaveData.HERO_NAMES.length];
                return;
            case 9:
                GameMidlet.getInstance().setMusicTrack(0);
                return;
            case 8:
                for (int i = 0; i < heroSprites.length; i++) {
                    heroSprites[i] = new AnimatedSprite(SaveData.HERO_NAMES[i], 0, 0, 0);
                    heroSprites[i].onStart();
                }
                return;
        }
    }

    public final void dispose() {
        if (heroSprites != null) {
            for (int i = 0; i < heroSprites.length; i++) {
                if (heroSprites[i] != null) {
                    heroSprites[i].onHide();
                }
            }
            heroSprites = null;
        }
        // Only the cover image is released; the menu and arrow images stay referenced.
        coverImage = null;
    }

    public final void onUpdate() {
        if (showIntro) {
            if (introTicks > 0) {
                introTicks--;
                return;
            }
            if (keyTicks > 0) {
                keyTicks--;
                return;
            }
            return;
        }

        // Grows by 4 per update, through 0, 4, 8 and 12, so the strip is fully open after three
        // updates.
        if (slideOffset < 12) {
            slideOffset = slideOffset + 4;
        }
    }

    protected final void paint(Painter canvas) {
        canvas.setColorArgb(0);
        canvas.fillRect(0, 0, GameMidlet.getScreenWidth(), GameMidlet.getScreenHeight());
        canvas.drawImage(coverImage, 0, 0, 0);

        if (showIntro) {
            // The prompt blinks: it is drawn only while frameCount % 8 is below 4, and only once
            // keyTicks is 0.
            if (keyTicks > 0 || GameMidlet.frameCount % 8 >= 4) {
                return;
            }
            // 文本颜色
            canvas.setColorArgb(0xFFFFFF);
            canvas.drawString("请按A键或中键继续", GameMidlet.getScreenWidth() >> 1, 212, 3);
            return;
        }

        if (slideOffset > 0) {
            // The strip is slideOffset * 2 tall and centred on y 212, with a line along each edge.
            UiResources.drawFrame(canvas, 0, 212 - slideOffset, GameMidlet.getScreenWidth(), slideOffset << 1);
            canvas.setColorArgb(11177312);
            canvas.drawLine(0, 212 - slideOffset, GameMidlet.getScreenWidth(), 212 - slideOffset);
            canvas.drawLine(0, 212 + slideOffset, GameMidlet.getScreenWidth(), 212 + slideOffset);
        }

        if (slideOffset >= 12) {
            // menuBackground stacks the items as 82x15 rows, so the selected row is cut at
            // selectedIndex * 15. Anchor 3 centres it both ways at mid-screen.
            canvas.drawImageRegion(menuBackground, 0, selectedIndex * 15, 82, 15, 0, GameMidlet.getScreenWidth() >> 1, 212, 3);
            // The arrows sit 48 pixels either side of centre, moving to 52 during the second half
            // of each 8-frame cycle.
            int offset = GameMidlet.frameCount % 8 < 4 ? 0 : 8;
            // 镜像翻转
            canvas.drawImageAnchored(arrowImage, 2, (GameMidlet.getScreenWidth() - 96 - offset) >> 1, 212, 3);
            canvas.drawImage(arrowImage, (GameMidlet.getScreenWidth() + 96 + offset) >> 1, 212, 3);
        }
    }

    public final boolean onKeyPressed(int key) {
        // Key 16 ends the intro only once keyTicks is zero. Other keys during the intro reach the
        // slideOffset check and are swallowed, because the strip is still closed.
        if (key == 16 && showIntro) {
            if (keyTicks > 0) {
                return true;
            }
            showIntro = false;
            return true;
        }

        if (slideOffset < 12) {
            return true;
        }

        switch (key) {
            default:
                break;
            case 4:
            case 4096:
                // Selection wraps: going back from item 0 lands on item 6, and going forward from
                // 6 returns to 0.
                if (selectedIndex > 0) {
                    selectedIndex--;
                } else {
                    selectedIndex = menuItems.length - 1;
                }
                break;
            case 8:
            case 16384:
                if (selectedIndex < menuItems.length - 1) {
                    selectedIndex++;
                } else {
                    selectedIndex = 0;
                }
                break;
            case 16:
            case 32:
            case 8192:
                // Items 0, 3, 4 and 5 add child screens, which then get this scene's input first.
                // Items 1, 2 and 6 open dialogs, which pause this screen's updates.
                switch (selectedIndex) {
                    case 0:
                        // 开始游戏
                        addChild(new NewGameMenu(0));
                        return true;
                    case 1:
                        // 继续游戏
                        showDialog(new LoadArchiveMenu(0));
                        return true;
                    case 2:
                        // 更多游戏
                        GameMidlet.getCurrentScreen().showDialog(new ExitNotice(this, "是否退出游戏连接网络？", (byte) 1));
                        return true;
                    case 3:
                        // 游戏设置
                        addChild(new SoundSettingsScreen());
                        return true;
                    case 4:
                        // 游戏帮助
                        addChild(new HelpScreen());
                        return true;
                    case 5:
                        // 游戏关于
                        addChild(new AboutScreen());
                        return true;
                    case 6:
                        // 退出游戏
                        GameMidlet.getCurrentScreen().showDialog(new ConfirmScreen(this, "是否确认退出？", (byte) 1));
                        break;
                }
                break;
        }
        // Every key is reported as handled.
        return true;
    }

    public final boolean onPointerReleased(int x, int y) {
        if (showIntro) {
            return true;
        }
        if (slideOffset < 12) {
            return true;
        }

        // the strip shows the selected item at y 212: its arrows step to the item before or after it
        int stripX = GameMidlet.getScreenWidth() >> 1;
        int stripY = 212;
        // Taps 42 to 80 pixels from centre and within 12 of y 212 land on an arrow. The left one
        // sends key 4 and the right one key 8.
        if (MathUtils.abs(stripX - x) <= 80 && MathUtils.abs(stripX - x) > 41 && MathUtils.abs(stripY - y) <= 12) {
            onKeyPressed(x < stripX ? 4 : 8);
        }
        return true;
    }

    public final boolean onPointerPressed(int x, int y) {
        // A tap ends the intro as key 16 does, after the same keyTicks wait.
        if (showIntro) {
            if (keyTicks > 0) {
                return true;
            }
            showIntro = false;
            return true;
        }
        if (slideOffset < 12) {
            return true;
        }

        // a tap on the item that the strip shows opens it
        int stripX = GameMidlet.getScreenWidth() >> 1;
        int stripY = 212;
        // A tap on the central 83-pixel-wide item confirms it through key 16. Taps on the arrows
        // act only on release, so a press there does nothing.
        if (MathUtils.abs(stripX - x) <= 41 && MathUtils.abs(stripY - y) <= 12) {
            onKeyPressed(16);
        }
        return true;
    }
}
