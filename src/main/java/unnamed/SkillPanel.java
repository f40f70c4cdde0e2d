/*
 * Skill tree screen: up to twelve skills sit in a grid of 3 rows by 4 columns, with a bar of four
 * shortcut keys and a detail box for the highlighted entry. Mode 0 moves a cursor over occupied
 * grid cells. Mode 1 moves over the four key cells, and confirming there binds the grid skill to
 * the chosen key and returns to mode 0. Painting and pointer tests repeat the same grid
 * coordinates, so layout changes must be made in both. Skill data is fetched from the current
 * scene on every paint and key press.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class SkillPanel extends Panel {
    /**
     * One row of three branch names per value of getHeroType, drawn one per grid row.
     */
    private static final String[][] skillNames = {
        {"剑术", "战技", "圣光"},
        {"射击", "猎杀", "敏锐"},
        {"毁灭", "暗影", "召唤"},
        {"迅影", "刺杀", "战斗"}
    };

    /**
     * Maps grid cell to skill index, with cell = row * 4 + column; -1 marks an empty cell.
     */
    private byte[] slots;
    private Image backgroundImage;
    private Image lineImage;
    private Image skillLineImage;
    private Image textImage;
    /**
     * selectedSlot is a grid cell 0 to 11 used in mode 0; selectedKey is a key cell 0 to 3 used in
     * mode 1.
     */
    private int selectedSlot;
    private int selectedKey;
    private byte mode;

    public SkillPanel() {
        slots = new byte[12];
        for (int i = 0; i < slots.length; ++i) {
            slots[i] = -1;
        }
        // Places skills 0 to 9 by their stored row and column. Two skills on the same cell leave
        // only the later one; a row of 3 or more falls outside the array, and a column of 4 or
        // more lands in the next row.
        for (byte skillIndex = 0; skillIndex < 10; ++skillIndex) {
            SkillLevel skill;
            byte column = (skill = SaveData.getCurrentScene()
                .getSkill(skillIndex)).getColumn();
            byte row = skill.getRow();
            slots[(row << 2) + column] = skillIndex;
        }
        // A failed load is printed and leaves the image null; the panel is still built.
        try {
            backgroundImage = GameMidlet.loadImage("/res/img/ui/jineng_ziti_di.png");
            lineImage = GameMidlet.loadImage("/res/img/ui/jineng_ziti_xian.png");
            skillLineImage = GameMidlet.loadImage("/res/img/ui/ui_skill_line.png");
            textImage = GameMidlet.loadImage("/res/img/ui/ziti_8.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected final Image loadBackground() {
        try {
            return GameMidlet.loadImage("/res/img/ui/UI_jn.png");
        } catch (Exception e) {
            e.printStackTrace();
            // Falls back to the base panel's background when the skill background cannot be
            // loaded.
            return super.loadBackground();
        }
    }

    protected final void paintContent(Painter canvas, int width, int height) {
        UiResources.drawTiledFrame(canvas, 0, 0, width, height);

        // Skill line connectors
        int lineX = 80;
        int lineY = 20;
        SkillLevel skillLevel = null;
        for (int i = 0; i < 12; ++i) {
            if (slots[i] >= 0 && (skillLevel = SaveData.getCurrentScene()
                .getSkill(slots[i])).getPrereqId() >= 0) {
                // A skill with a prerequisite gets a connector 20 pixels left of its icon, halfway
                // toward the previous column.
                canvas.drawImage(skillLineImage, lineX - 20, lineY, 3);
            }
            lineX += 40;
            // After the fourth cell of a row, x returns to 80 and y moves down one row.
            if (i % 4 == 3) {
                lineX = 80;
                lineY += 32;
            }
        }

        // Skill icons
        int iconX = 80;
        int iconY = 20;
        for (int slot = 0; slot < 12; ++slot) {
            if (slots[slot] >= 0) {
                (skillLevel = SaveData.getCurrentScene()
                    .getSkill(slots[slot])).drawBadge(canvas, iconX, iconY, 3);
                // Unlearned skills get a mask; learned ones show their effective level number.
                if (skillLevel.getLearnedLevel() <= 0) {
                    SkillLevel.drawMask(canvas, iconX, iconY);
                } else {
                    UiResources.drawDigits(canvas, 0,
                        String.valueOf(skillLevel.getEffectiveLevel()),
                        iconX + 8, iconY + 8, 40);
                }
            }
            iconX += 40;
            if (slot % 4 == 3) {
                iconX = 80;
                iconY += 32;
            }
        }

        // Skill name labels
        int labelY = 20;
        for (int i = 0; i < 3; ++i) {
            canvas.drawImage(backgroundImage, 36, labelY, 3);
            canvas.drawShadowString(
                skillNames[SaveData.getCurrentScene().getHeroType()][i],
                0x4E291A, 0xFCEC94, 36, labelY, 3);
            // Separator at the horizontal centre, 16 pixels below each row label.
            canvas.drawImage(lineImage, width >> 1, labelY + 16, 3);
            labelY += 32;
        }

        // Selected slot cursor
        if (mode == 0) {
            // A 24-by-24 cursor box centred on the cell; cell 6 gives a top-left corner of (148,
            // 40).
            UiResources.drawCursorCorners(canvas,
                80 + selectedSlot % 4 * 40 - 12,
                20 + (selectedSlot / 4 << 5) - 12,
                24, 24);
        }

        // Skill points bar
        UiResources.drawPanelBox(canvas, 8, 105, width - 16, 28);
        canvas.drawImage(textImage, 16, 119, 6);
        UiResources.drawDigits(canvas, 1,
            String.valueOf(SaveData.getCurrentScene().getSkillPoints()),
            72, 119, 3);
        // Key cells are 24 pixels apart starting at x = 112, so at 112, 136, 160 and 184. An empty
        // key shows only its frame and symbol.
        iconX = 112;
        for (int slot = 0; slot < 4; ++slot) {
            if ((skillLevel = SaveData.getCurrentScene().getSkillSlot(slot)) != null) {
                skillLevel.drawLevel(canvas, iconX, 119, 3);
            }
            canvas.drawImage(UiResources.getInstance().skillFore, iconX, 119, 3);
            UiResources.drawDigits(canvas, 1, SkillLevel.SYMBOLS[slot], iconX - 8, 107, 20);
            iconX += 24;
        }
        if (mode == 1) {
            canvas.drawImage(UiResources.getInstance().cursor, 112 + selectedKey * 24, 119, 3);
        }

        // Detail panel
        UiResources.drawPanelBox(canvas, 8, 135, width - 16, 70);
        SkillLevel detail = null;
        switch (mode) {
            case 0:
                // In mode 1 the box shows the skill already bound to the key. That may be null,
                // which leaves the box empty.
                detail = SaveData.getCurrentScene().getSkill(slots[selectedSlot]);
                break;
            case 1:
                detail = SaveData.getCurrentScene().getSkillSlot(selectedKey);
                break;
        }
        int rightEdge = width - 16;
        if (detail != null) {
            canvas.setColorArgb(0xFFFFFF);
            canvas.drawString(detail.getName(), 12, 139, 20);
            int level = detail.getLearnedLevel();
            int bonus = SaveData.getCurrentScene().getSkillLevelBonus();
            if (level <= 0) {
                // rightEdge + 8 - 8 is width - 16, the right margin for detail text.
                canvas.drawString("未学习", rightEdge + 8 - 8, 139, 24);
            } else {
                // Shows "Lv" with the learned level, adding "+bonus" only when the scene's bonus
                // is positive.
                canvas.drawString(new StringBuffer().append("Lv ").append(level)
                    .append(bonus > 0 ? new StringBuffer().append("+").append(bonus).toString() : "")
                    .toString(), rightEdge + 8 - 8, 139, 24);
            }
            // Red text marks an unmet level requirement; the prerequisite line below follows the
            // same colour rule.
            if (detail.hasMinLevel(Scene.getPlayerLevel())) {
                canvas.setColorArgb(0xFFFFFF);
            } else {
                canvas.setColorArgb(0xFF0000);
            }
            canvas.drawString(detail.getLearnLevelText(), 12, 159, 20);
            if (detail.hasManaCost()) {
                // Total cost divided by 100 (integer division), followed by the hero type's unit
                // label.
                canvas.drawString(
                    new StringBuffer().append(detail.getTotalCost() / 100)
                    .append(Scene.unitLabels[SaveData.getSelectedHeroType()][1])
                    .toString(), rightEdge + 8 - 8, 159, 24);
            }
            if (detail.isPrereqMet()) {
                canvas.setColorArgb(0xFFFFFF);
            } else {
                canvas.setColorArgb(0xFF0000);
            }
            canvas.drawString(detail.getPrereqText(), 12, 179, 20);
        }
    }

    public final boolean onPointerPressed(int pX, int pY) {
        int index;
        switch (mode) {
            case 0:
                for (int row = 0; row < 3; ++row) {
                    // Tap areas are 24-by-24 boxes lying 27 pixels lower than the drawn cursor
                    // boxes, and only occupied cells react.
                    int slotY = 20 + (row << 5) - 12 + 27;
                    for (int col = 0; col < 4; ++col) {
                        int slotX = 80 + col * 40 + 12 - 12;
                        if (pX >= slotX && pY >= slotY
                            && pX < slotX + 24 && pY < slotY + 24
                            && slots[index = (row << 2) + col] >= 0) {
                            // Tapping the already selected cell acts as a confirm key press;
                            // tapping another occupied cell only selects it.
                            if (selectedSlot == index) {
                                onKeyPressed(16);
                            } else {
                                selectedSlot = index;
                            }
                        }
                    }
                }
                break;
            case 1:
                for (int i = 0; i < 4; ++i) {
                    int cellX = 112 + i * 24;
                    // Key cells react to taps with y from 134 up to, but not including, 158.
                    if (pX >= cellX && pY >= 134 && pX < cellX + 24 && pY < 158) {
                        if (selectedKey == i) {
                            onKeyPressed(16);
                        } else {
                            selectedKey = i;
                        }
                    }
                }
                break;
        }
        // Always passes the tap on to the base panel and returns its result.
        return super.onPointerPressed(pX, pY);
    }

    public final boolean onKeyPressed(int cmd) {
        switch (cmd) {
            case 16:
            case 32:
            case 8192:
                // The grid skill is looked up in both modes, because mode 1 binds this skill to
                // the selected key.
                SkillLevel skill = SaveData.getCurrentScene()
                    .getSkill(slots[selectedSlot]);
                switch (mode) {
                    case 0:
                        // Learned and enabled skills open the shortcut dialog; any other skill
                        // opens a MenuItem for it instead.
                        if (skill.getLearnedLevel() > 0 && skill.isEnabled()) {
                            GameMidlet.getCurrentScreen().showDialog(
                                new ShortcutCommand(this, 1, skill));
                        } else {
                            GameMidlet.getCurrentScreen().showDialog(
                                new MenuItem(0, skill));
                        }
                        break;
                    case 1:
                        // Binding returns to grid mode at once.
                        SaveData.getCurrentScene().bindSkill(selectedKey, slots[selectedSlot]);
                        mode = 0;
                        break;
                }
                break;
            case 64:
                switch (mode) {
                    case 0:
                        // In grid mode, back is handled by the base panel; in key mode it only
                        // leaves key mode.
                        super.onKeyPressed(64);
                        break;
                    case 1:
                        mode = 0;
                        break;
                }
                break;
            case 1:
            case 1024:
                switch (mode) {
                    case 0:
                        // Moves up only from below the top row and only onto an occupied cell; in
                        // key mode, up leaves key mode.
                        if (selectedSlot / 4 > 0 && slots[selectedSlot - 4] >= 0) {
                            selectedSlot -= 4;
                        }
                        break;
                    case 1:
                        mode = 0;
                        break;
                }
                break;
            case 4:
            case 4096:
                switch (mode) {
                    case 0:
                        // Moves left only within the row and only onto an occupied cell, so a
                        // cursor that starts on a skill never rests on an empty cell.
                        if (selectedSlot % 4 > 0 && slots[selectedSlot - 1] >= 0) {
                            selectedSlot--;
                        }
                        break;
                    case 1:
                        if (selectedKey > 0) {
                            selectedKey--;
                        }
                        break;
                }
                break;
            case 2:
            case 65536:
                switch (mode) {
                    case 0:
                        // Down has no effect in key mode.
                        if (selectedSlot / 4 < 2 && slots[selectedSlot + 4] >= 0) {
                            selectedSlot += 4;
                        }
                        break;
                }
                break;
            case 8:
            case 16384:
                switch (mode) {
                    case 0:
                        if (selectedSlot % 4 < 3 && slots[selectedSlot + 1] >= 0) {
                            selectedSlot++;
                        }
                        break;
                    case 1:
                        // Key selection stays within 0 to 3.
                        if (selectedKey < 3) {
                            selectedKey++;
                        }
                        break;
                }
                break;
            default:
                super.onKeyPressed(cmd);
                break;
        }
        // Reports every key as handled, including those passed to the base panel.
        return true;
    }

    /**
     * Puts the panel into key-binding mode and returns 1, whatever val is.
     */
    static byte setMode(SkillPanel panel, byte val) {
        panel.mode = 1;
        return 1;
    }
}
