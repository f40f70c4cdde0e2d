/*
 * Shows the hero's equipment panel and lets the player move around it with keys or taps. The panel
 * has a hero preview with five equipped-item slots, the pack list and a 3x3 prop bag grid. One
 * focus value (list, slots or bag) is shared by painting, key handling and pointer handling, along
 * with the selected slot and the selected bag cell. paintContent uses it to place the cursor and
 * fill the name bar. A tap on a new area only moves focus there; a tap on the already selected
 * cell is passed to onKeyPressed as confirm key 16, which opens an item or prop dialog on the
 * current screen.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Equipment management screen.
 */
public final class EquipScreen extends Panel {

    /** Slot offsets for the 5 equipment slots in the preview. */
    private static final short[][] slotPositions = {{25, 50}, {57, 18}, {57, 50}, {88, 50}, {57, 85}};

    /** Navigation table: [up, down, left, right] per slot. -1 means no move. */
    private static final short[][] navTable = {{1, 4, -1, 2}, {-1, 2, 0, 3}, {1, 4, 0, 3}, {1, 4, 2, -1}, {2, -1, 0, 3}};

    /** Background images. */
    private Image previewBackImage;
    private Image listBackImage;

    /**
     * Focus area: 0 = equipment list, 1 = equip slots, 2 = prop bag.
     */
    private byte focusArea;

    /** Selected equip slot (0-4). */
    private int selectedSlot = 4;

    /** Selected prop item slot index. */
    private int selectedGrid = 0;

    /** Equipment list grid. */
    private ItemGrid equipList;

    /** Equipped items array. */
    private Item[] equipSlots;

    /**
     * Takes the pack grid and the equipment array from SaveData once and keeps those references.
     * The equipment array is later indexed 0 to 4, so it must hold five entries. If anything
     * throws, the exception is printed and the remaining assignments are skipped.
     */
    public EquipScreen() {
        try {
            previewBackImage = GameMidlet.loadImage("/res/img/ui/ui_equip_preview_back.png");
            listBackImage = GameMidlet.loadImage("/res/img/ui/ui_equip_list_back.png");

            equipList = SaveData.getPack();
            equipSlots = SaveData.getEquipment();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses this screen's own background image and falls back to the panel default if loading
     * throws.
     */
    protected final Image loadBackground() {
        try {
            return GameMidlet.loadImage("/res/img/ui/UI_dj.png");
        } catch (Exception ex) {
            ex.printStackTrace();
            return super.loadBackground();
        }
    }

    /**
     * Drops the two panel image references after the base hide; they are loaded only in the
     * constructor.
     */
    public final void hide() {
        super.hide();
        previewBackImage = null;
        listBackImage = null;
    }

    /**
     * Render the equipment preview, list, and prop bag grid.
     */
    protected final void paintContent(Painter g, int width, int height) {
        g.drawImage(previewBackImage, 12, 4, 0);
        g.drawImage(listBackImage, 90, 2, 0);

        // Draw character preview at fixed position
        AnimatedSprite heroSprite = SaveData.getCurrentScene().getHeroSprite();
        // The sprite belongs to the current scene, so each paint moves it to the fixed preview
        // spot and advances it one update before drawing.
        heroSprite.setPosition(48, 72, 0);
        heroSprite.update();
        heroSprite.drawAt(g, null);
        g.setColorArgb(-1);

        g.drawImageRegion(UiResources.getInstance().heroName, 0, SaveData.getSelectedHeroType() * 47, 47, 11, 0, 48, 100, 33);

        // Equipment list box centered horizontally
        int listWidth = equipList.getPixelWidth();
        int listHeight = equipList.getPixelHeight();
        // Subtraction binds tighter than the shift, so this centres the list: with width 240 and a
        // 200-pixel list, listX is 20.
        int listX = width - equipList.getPixelWidth() >> 1;

        // The frame starts 48 pixels left of the list and ends 54 pixels past its right edge.
        UiResources.drawTiledFrame(g, (listX - 8) - 40, 108, listWidth + 102, listHeight + 48);
        UiResources.drawCornerFrame(g, (listX - 8) - 40, 108, listWidth + 102, listHeight + 48);
        equipList.paint(g, listX, 112);

        // Equipped item icons
        for (int i = 0; i < 5; i++) {
            // All five slots are drawn, empty ones included, so no entry of equipSlots may be
            // null.
            equipSlots[i].drawIcon(g, 90 + slotPositions[i][0], 2 + slotPositions[i][1], 3);
        }

        // Prop bag grid (3x3)
        int bagX = listX + 156;
        int bagY = 29;
        UiResources.drawGold(g, bagX + 79, 29, 40);

        // Walks the nine cells row by row. bagX and bagY are advanced at the end of each pass, so
        // the cell position depends on this loop's order.
        for (int i = 0; i < 9; i++) {
            g.drawImage(UiResources.getInstance().borderLarge, bagX + 1, bagY + 1 + 6, 20);

            // Cells at or beyond SaveData.PROP_KINDS keep only their border.
            if (i < SaveData.PROP_KINDS) {
                if (i >= 3) {
                    // Slots 3 and up: only show if count > 0
                    if (SaveData.getPropCount(i) > 0) {
                        // i << 4 picks the i-th 16-pixel icon from the strip; for example, cell 4
                        // reads from x 64.
                        g.drawImageRegion(UiResources.getInstance().propsIcon, i << 4, 0, 16, 16, 0, bagX + 3, bagY + 3 + 6, 20);
                    }
                } else {
                    // Slots 0-2: show icon and count
                    g.drawImageRegion(UiResources.getInstance().propsIcon, i << 4, 0, 16, 16, 0, bagX + 3, bagY + 3 + 6, 20);
                    // Cells 0 to 2 always show their icon and count, including a count of 0.
                    UiResources.drawDigits(g, 0, String.valueOf(SaveData.getPropCount(i)), bagX + 21, bagY + 21 + 6, 40);
                }
            }

            // The first two cells of a row each add 22. After the third cell the x goes back 44
            // and the y moves down one row, so each row starts at the same x as the first.
            if (i == 2 || i == 5) {
                bagX -= 44;
                bagY += 22;
            } else {
                bagX += 22;
            }
        }

        // Focus indicators
        Item selectedItem = null;
        switch (focusArea) {
            case 0: // Equipment list focus
                selectedItem = equipList.getCurrent();
                UiResources.drawCursorCorners(g, equipList.getCursorX(listX), equipList.getCursorY(112), 24, 24);
                break;

            case 1: // Equip slot focus
                selectedItem = equipSlots[selectedSlot];
                UiResources.drawCursorCorners(g, 90 + slotPositions[selectedSlot][0] - 12, 2 + slotPositions[selectedSlot][1] - 12, 24, 24);
                break;

            case 2: // Prop bag focus
                // The cell maps to column selectedGrid % 3 and row selectedGrid / 3. For example,
                // cell 5 is column 2, row 1, which gives x = listX + 199 and y = 56.
                UiResources.drawCursorCorners(g, listX + ((selectedGrid % 3) * 22) + 155, ((selectedGrid / 3) * 22) + 152 - 118, 24, 24);
                break;
        }

        // Selected item info bar
        int infoY = (listHeight + 152) - 37;
        // The bar sits 115 pixels below the list height (152 - 37); a 100-pixel list puts it at y
        // 215.
        UiResources.drawPanelBox(g, listX - 8, infoY, listWidth + 16, 24);

        // Stackable props always show their name. Other props show it only when owned; otherwise
        // the placeholder text is drawn in its place.
        if (focusArea == 2) {
            if (Prop.stackable[selectedGrid]) {
                g.setColorArgb(Prop.getTierColor(selectedGrid));
                g.drawString(Prop.names[selectedGrid], listX + (listWidth >> 1), infoY + 21, 33);
            } else if (SaveData.getPropCount(selectedGrid) > 0) {
                g.setColorArgb(Prop.getTierColor(selectedGrid));
                g.drawString(Prop.names[selectedGrid], listX + (listWidth >> 1), infoY + 21, 33);
            } else {
                g.setColorArgb(16777215);
                g.drawString("空", listX + (listWidth >> 1), infoY + 21, 33);
            }
        } else if (selectedItem != null) {
            // An empty item shows the placeholder text instead of a name.
            if (selectedItem.isEmpty()) {
                g.setColorArgb(16777215);
                g.drawString("空", listX + (listWidth >> 1), infoY + 21, 33);
            } else {
                g.setColorArgb(selectedItem.getQualityColor());
                g.drawString(selectedItem.getBaseName(), listX + (listWidth >> 1), infoY + 21, 33);
            }
        }
    }

    /**
     * Handle tap selection on equip slots, list items, and prop bag.
     */
    public final boolean onPointerPressed(int x, int y) {
        // Recomputes the list's x from the panel width, centring it the same way paintContent
        // does.
        int listX = 12 + ((getWidth() - 24 - equipList.getPixelWidth() >> 1));

        int idx;

        // Equipment list tap
        if ((idx = equipList.indexAt(x, y, listX, 139)) >= 0) {
            if (this.focusArea != 0) {
                this.focusArea = 0;
                this.equipList.setCursor(idx);
            } else if (this.equipList.getCursor() == idx) {
                onKeyPressed(16);
            } else {
                this.equipList.setCursor(idx);
            }
        }
        // Prop bag grid tap (3x3 at x=listX+155, y=61, cells 22 apart)
        else if (x >= listX + 155 && x < listX + 221 && y >= 61 && y < 127) {
            // The column is (x - left) / 22 and the row is (y - 61) / 22. A tap 30 right and 50
            // down lands in column 1, row 2, which is cell 7. The bounds check above already keeps
            // idx between 0 and 8.
            if ((idx = (x - listX - 155) / 22 + (y - 61) / 22 * 3) >= 0 && idx < 9) {
                if (this.focusArea != 2) {
                    this.focusArea = 2;
                    this.selectedGrid = idx;
                } else if (this.selectedGrid == idx) {
                    onKeyPressed(16);
                } else {
                    this.selectedGrid = idx;
                }
            }
        } else {
            // Equip slot tap detection
            for (int k = 0; k < 5; k++) {
                // Each slot's tap area is a 24-pixel square. The +12 and -12 cancel, so the left
                // edge is the slot x offset, while the top is shifted 15 pixels down.
                int slotLeft = 90 + EquipScreen.slotPositions[k][0] + 12 - 12;
                int slotTop = 2 + EquipScreen.slotPositions[k][1] + 27 - 12;

                if (x >= slotLeft && y >= slotTop && x < slotLeft + 24 && y < slotTop + 24) {
                    if (this.focusArea != 1) {
                        this.focusArea = 1;
                        this.selectedSlot = k;
                    } else if (this.selectedSlot == k) {
                        onKeyPressed(16);
                    } else {
                        this.selectedSlot = k;
                    }
                    // Stops at the first matching slot, so one tap selects at most one slot.
                    break;
                }
            }
        }
        // The tap is passed on to the base panel as well, whatever was hit.
        return super.onPointerPressed(x, y);
    }

    /**
     * Handle equip screen key input: navigate and act; other keys go to the panel.
     */
    public final boolean onKeyPressed(int key) {
        // Each direction accepts two codes, for example 1 or 1024 for up, and confirm accepts
        // three. Any other code goes to the panel. The method always returns true.
        switch (key) {
            case 1: case 1024:
                switch (focusArea) {
                    case 0:
                        // When the list cannot move up any further, focus goes to the slots and
                        // keeps the last selectedSlot.
                        if (!equipList.moveUp()) {
                            focusArea = 1;
                        }
                        break;

                    case 1:
                        if (navTable[selectedSlot][0] >= 0) {
                            selectedSlot = navTable[selectedSlot][0];
                        }
                        break;

                    case 2:
                        // Bag moves stay inside the 3x3 grid: up only from rows 1 and 2, down only
                        // from rows 0 and 1.
                        if (selectedGrid >= 3) {
                            selectedGrid -= 3;
                        }
                        break;
                }
                break;

            case 2: case 65536:
                switch (focusArea) {
                    case 0:
                        if (!equipList.moveDown()) {
                            selectedGrid = 0;
                        }
                        break;

                    case 1:
                        // Slot 4 is the bottom slot, so down from it moves focus to the list.
                        if (selectedSlot >= 4) {
                            focusArea = 0;
                        } else if (navTable[selectedSlot][1] >= 0) {
                            selectedSlot = navTable[selectedSlot][1];
                        }
                        break;

                    case 2:
                        if (selectedGrid < 6) {
                            selectedGrid += 3;
                        }
                        break;
                }
                break;

            case 4: case 4096:
                switch (focusArea) {
                    case 0:
                        equipList.moveLeft();
                        break;

                    case 1:
                        if (navTable[selectedSlot][2] >= 0) {
                            selectedSlot = navTable[selectedSlot][2];
                        }
                        break;

                    case 2:
                        // From the left column, left leaves the bag and returns to the slot that
                        // was last selected.
                        if (selectedGrid % 3 > 0) {
                            selectedGrid--;
                        } else {
                            focusArea = 1;
                        }
                        break;
                }
                break;

            case 8: case 16384:
                switch (focusArea) {
                    case 0:
                        equipList.moveRight();
                        break;

                    case 1:
                        // Right from slot 3 moves focus into the bag, at the cell that was last
                        // selected.
                        if (selectedSlot == 3) {
                            focusArea = 2;
                        } else if (navTable[selectedSlot][3] >= 0) {
                            selectedSlot = navTable[selectedSlot][3];
                        }
                        break;

                    case 2:
                        if (selectedGrid % 3 < 2) {
                            selectedGrid++;
                        }
                        break;
                }
                break;

            case 16: case 32: case 8192:
                switch (focusArea) {
                    case 0:
                        Item selectedItem;
                        // Only a non-empty item opens an ItemOption. Its first argument is 0 when
                        // the item comes from the pack and 1 when it comes from a slot.
                        if (!(selectedItem = equipList.getCurrent()).isEmpty()) {
                            GameMidlet.getCurrentScreen().showDialog(new ItemOption(0, selectedItem));
                        }
                        break;

                    case 1:
                        if (!(selectedItem = this.equipSlots[selectedSlot]).isEmpty()) {
                            GameMidlet.getCurrentScreen().showDialog(new ItemOption(1, selectedItem));
                        }
                        break;

                    case 2:
                        // An owned prop opens an ItemMenu in mode 0 for cells 0 to 2 and in mode 2
                        // for the other cells. Cells 0 to 2 also open mode 2 when their count is
                        // 0; other empty cells do nothing.
                        if (selectedGrid < Prop.names.length) {
                            if (SaveData.getPropCount(selectedGrid) > 0) {
                                if (selectedGrid < 3) {
                                    GameMidlet.getCurrentScreen().showDialog(new ItemMenu((byte) 0, selectedGrid));
                                } else {
                                    GameMidlet.getCurrentScreen().showDialog(new ItemMenu((byte) 2, selectedGrid));
                                }
                            } else if (selectedGrid < 3) {
                                GameMidlet.getCurrentScreen().showDialog(new ItemMenu((byte) 2, selectedGrid));
                            }
                        }
                        break;
                }
                break;

            default:
                super.onKeyPressed(key);
                break;
        }
        return true;
    }
}
