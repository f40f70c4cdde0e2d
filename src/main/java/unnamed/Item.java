/*
 * Base inventory item that holds only an item id and a count, and writes them to a stream as a
 * short followed by an int. Most other methods return neutral defaults: zero stats, the
 * placeholder name "空", white quality colour and no affixes. Prices come from getBaseValue, and
 * drawing layers background, quality frame and icon inside a 20-pixel cell. The static builders
 * return Vectors of Equipment whose level windows fit the current difficulty's window in
 * levelRanges.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Item {
    protected Item(int id) {
        this((short) id);
    }

    /**
     * init runs after the id is assigned, so an overriding init already sees the id.
     */
    protected Item(short id) {
        this.itemId = id;
        this.init();
    }

    /**
     * An id of -1 makes the new item empty.
     */
    protected Item() {
        this(-1);
    }

    /**
     * Reads in the same order that save writes, id then count; unlike the id constructors, it does
     * not call init.
     */
    protected Item(DataInputStream input) throws IOException {
        this.itemId = input.readShort();
        this.count = input.readInt();
    }

    /**
     * This format must stay in step with the stream constructor, or loading will misread every
     * later field.
     */
    public void save(DataOutputStream output) throws IOException {
        output.writeShort(this.itemId);
        output.writeInt(this.count);
    }

    public void init() {
    }

    public void rollQuality() {
    }

    public int getSetId() {
        return -1;
    }

    public byte getMaterial() {
        return -1;
    }

    /**
     * Restores the same empty state that the no-argument constructor gives.
     */
    public final void clear() {
        this.itemId = (short) -1;
        this.count = 0;
    }

    /**
     * Copies only the two base fields, so any state a subclass keeps is left as it was.
     */
    public void copyFrom(Item other) {
        this.itemId = other.itemId;
        this.count = other.count;
    }

    public void copyTo(Item other) {
        other.itemId = this.itemId;
        other.count = this.count;
    }

    /**
     * The old values are held in locals first, because other's fields are overwritten before they
     * are given back to this item.
     */
    public void swapWith(Item other) {
        short oldId = this.itemId;
        int oldCount = this.count;
        this.itemId = other.itemId;
        this.count = other.count;
        other.itemId = oldId;
        other.count = oldCount;
    }

    public final void setStatAmount(int count) {
        this.count = count;
    }

    /**
     * Any negative id counts as empty, not only -1.
     */
    public final boolean isEmpty() {
        if (this.itemId < 0) {
            return true;
        } else {
            return false;
        }
    }

    public final short getItemId() {
        return this.itemId;
    }

    public final int getStatAmount() {
        return this.count;
    }

    public boolean isStackable() {
        return false;
    }

    public int getBaseValue() {
        return 0;
    }

    /**
     * An arithmetic shift gives a quarter of the base value, rounded down: a base of 103 sells for
     * 25.
     */
    public int getSellPrice() {
        return this.getBaseValue() >> 2;
    }

    public int getEnhanceCost() {
        return this.getBaseValue();
    }

    public int getGambleCost() {
        return this.getBaseValue() * 5;
    }

    public int getWeight() {
        return 0;
    }

    public String getDisplayName() {
        return this.getBaseName();
    }

    public String getDescription() {
        return "";
    }

    public String getBaseName() {
        return "空";
    }

    public byte getTier() {
        return 0;
    }

    public byte getQuality() {
        return 0;
    }

    public byte getFlags() {
        return 0;
    }

    public int getLevel() {
        return 0;
    }

    public int getLevelReq() {
        return 0;
    }

    public int getEnhanceLevel() {
        return 0;
    }

    /**
     * True when any bit of the mask is also set in the flags.
     */
    public boolean hasFlag(int mask) {
        if ((this.getFlags() & mask) != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Equal levels pass: a requirement of 10 is met at level 10.
     */
    public boolean meetsLevel(int level) {
        if (level >= this.getLevelReq()) {
            return true;
        } else {
            return false;
        }
    }

    public String getTypeName() {
        return "空";
    }

    public String getTypeText() {
        return new StringBuffer().append("装备类型:").append(this.getTypeName()).toString();
    }

    public String getLevelText() {
        return new StringBuffer().append("装备等级:Lv").append(this.getLevelReq()).toString();
    }

    public String getStatText() {
        return "空";
    }

    public int getAffixCount() {
        return 0;
    }

    public Drop getAffix(int index) {
        return null;
    }

    public int getQualityIndex() {
        return 0;
    }

    /**
     * 16777215 is 0xFFFFFF, the white that getQualityHex also returns as text.
     */
    public int getQualityColor() {
        return 16777215;
    }

    public String getQualityHex() {
        return "ffffff";
    }

    /**
     * Wraps the display name in colour markup, so the default item yields "|cffffff" + name + "|".
     */
    public final String colorTag() {
        return new StringBuffer().append("|c").append(this.getQualityHex()).append(this.getDisplayName()).append("|").toString();
    }

    public boolean canEnhance() {
        return false;
    }

    public void enhance() {
    }

    public void enhanceToMax() {
    }

    public int getAttack() {
        return 0;
    }

    public int getDefense() {
        return 0;
    }

    public boolean hasBonus() {
        return false;
    }

    /**
     * The anchor argument is ignored; the border is always drawn with 20, which is Graphics.TOP |
     * LEFT.
     */
    public void drawBackground(Painter canvas, int x, int y, int anchor) {
        canvas.drawImage(UiResources.getInstance().borderLarge, x, y, 20);
    }

    public void drawIcon(Painter canvas, int x, int y, int anchor) {
    }

    public void drawQualityFrame(Painter canvas, int x, int y, int anchor) {
    }

    /**
     * Turns the anchor into the top-left corner of the 20-pixel cell, so HCENTER | VCENTER at
     * (50,50) draws from (40,40). The layers are then drawn in this order, each inset one more
     * pixel, so the icon ends up on top.
     */
    public void drawItem(Painter canvas, int x, int y, int anchor) {
        // shift the 20x20 cell according to the anchor bits
        if ((anchor & Graphics.HCENTER) != 0) {
            x -= 10;
        } else if ((anchor & Graphics.RIGHT) != 0) {
            x -= 20;
        }

        if ((anchor & Graphics.VCENTER) != 0) {
            y -= 10;
        } else if ((anchor & Graphics.BOTTOM) != 0) {
            y -= 20;
        }

        this.drawBackground(canvas, x, y, 20);
        this.drawQualityFrame(canvas, x + 1, y + 1, 20);
        this.drawIcon(canvas, x + 2, y + 2, 20);
    }

    /**
     * The x argument is unused, and the row is always drawn at x 2. Anchor 36 is BOTTOM | LEFT, so
     * y + 22 is the row's bottom edge. The colour is set just before the name is drawn.
     */
    public final void drawLabel(Painter canvas, int x, int y) {
        String name = this.getDisplayName();
        y += 22;
        this.drawQualityFrame(canvas, 2, y, 36);
        this.drawIcon(canvas, 3, y - 1, 36);
        canvas.setColorArgb(this.getQualityColor());
        canvas.drawString(name, 22, y - 1, 36);
    }

    public void drawName(Painter canvas, int x, int y, int width) {
        String name = this.getDisplayName();
        // center icon and name horizontally within the given width
        int left = width - (20 + Painter.getDefaultFont().stringWidth(name)) >> 1;
        y += 22;
        this.drawQualityFrame(canvas, left, y, 36);
        this.drawIcon(canvas, left + 1, y - 1, 36);
        canvas.setColorArgb(this.getQualityColor());
        canvas.drawString(name, left + 20, y - 1, 36);
    }

    public void drawEnhanceInfo(Painter canvas, int x, int y, int anchor) {
    }

    /**
     * The label row is added before the detail row, which sets their order in the list.
     */
    public ScrollableList buildMenu() {
        ScrollableList menu;
        (menu = new ScrollableList()).addItem(new LabelItem(this));
        menu.addItem(new ItemDetail(this));
        return menu;
    }

    public int sumAffixBonus(int index) {
        return 0;
    }

    public void applyAffixes(int[] stats) {
    }

    /**
     * Returns an empty Vector unless one d100 roll falls below the table's first quality chance.
     * Each table entry's range is clipped to the difficulty window, and the entry is added when
     * level lies inside the result. For example, at difficulty 1 (61–120) an entry with range
     * 50–90 becomes 61–90, so level 70 passes and level 95 does not.
     */
    public static final Vector buildList(int level, int tableIndex) {
        // The difficulty indexes levelRanges, so it must be 0, 1 or 2.
        int range = SaveData.getDifficulty();
        Vector list = new Vector();
        int low;
        if (MathUtils.randomInt(100) < GameData.tables.qualityChances[tableIndex][0]) {
            int i;
            int high;
            for (i = 0; i < GameData.tables.primaryRanges.length; ++i) {
                low = Math.max(levelRanges[range][0], GameData.tables.primaryRanges[i][0]);
                high = Math.min(levelRanges[range][1], GameData.tables.primaryRanges[i][1]);
                if (level >= low && level <= high) {
                    Equipment equipment;
                    (equipment = new Equipment(GameData.tables.itemIds[i])).setSpecialItem(i);
                    list.addElement(equipment);
                }
            }

            for (i = 0; i < GameData.tables.secondaryRanges.length; ++i) {
                low = Math.max(levelRanges[range][0], GameData.tables.secondaryRanges[i][0]);
                high = Math.min(levelRanges[range][1], GameData.tables.secondaryRanges[i][1]);
                if (level >= low && level <= high) {
                    Equipment equipment;
                    (equipment = new Equipment(GameData.tables.uniqueBaseIds[i])).setSpecialItem(i);
                    list.addElement(equipment);
                }
            }
        }

        return list;
    }

    /**
     * Every item added gets one shared tier. The tier is 0 unless a first roll beats
     * enhanceChances.
     */
    public static final Vector buildEquipmentDrops(int level, int tableIndex) {
        int luck = SaveData.getCurrentScene().getLuck();
        Vector list = new Vector(4);
        int range = SaveData.getDifficulty();
        byte tier = 0;
        // roll a quality tier, chances are scaled up by luck
        if (MathUtils.randomInt(100) < GameData.tables.enhanceChances[tableIndex]) {
            // A single roll is checked against the chances for tiers 1 to 3 in order, and the
            // first chance above it wins. With chances 5, 20, 50, a roll of 12 gives tiers[2]. If
            // no chance is above the roll, the tier stays 0.
            int roll = MathUtils.randomInt(100);

            for (int i = 1; i < 4; ++i) {
                int chance = GameData.tables.qualityChances[tableIndex][i];
                if (luck > 0) {
                    chance = MathUtils.scale(luck + 100, 100, chance);
                }

                if (roll < chance) {
                    tier = Equipment.tiers[i];
                    break;
                }
            }
        } else {
            tier = 0;
        }

        // Here the loop index itself is the item id. Window clipping works the same way as in
        // buildList.
        for (int i = 0; i < GameData.tables.itemNames.length; ++i) {
            int low = Math.max(levelRanges[range][0], GameData.tables.itemRanges[i][0]);
            int high = Math.min(levelRanges[range][1], GameData.tables.itemRanges[i][1]);
            if (level >= low && level <= high) {
                Equipment equipment;
                (equipment = new Equipment(i)).setSpecialItem(tier);
                list.addElement(equipment);
            }
        }

        return list;
    }

    /**
     * The requested bounds are clipped to the difficulty window and then capped at 99. An item
     * qualifies when it matches the type mask, its own range lies wholly inside the difficulty
     * window, and its level falls within the clipped bounds. At difficulty 0, a request for 10–80
     * keeps levels 10–60.
     */
    public static final Vector buildFiltered(final int minLevel, final int maxLevel, final int type) {
        final Vector v = new Vector(16);
        final int range = SaveData.getDifficulty();
        final int rangeLow = Item.levelRanges[range][0];
        final int rangeHigh = Item.levelRanges[range][1];
        final int lowBound = Math.max(Item.levelRanges[range][0], minLevel);
        final int highBound = Math.min(Item.levelRanges[range][1], maxLevel);
        int low = Math.min(lowBound, 99);
        int high = Math.min(highBound, 99);
        for (int k = 0; k < GameData.tables.itemNames.length; ++k) {
            if ((GameData.tables.itemFlags[k] & Scene.typeMasks[type]) != 0x0 && GameData.tables.itemRanges[k][0] >= rangeLow && GameData.tables.itemRanges[k][1] <= rangeHigh && GameData.tables.itemLevels[k] >= low && GameData.tables.itemLevels[k] <= high) {
                v.addElement(new Equipment(k));
            }
        }
        return v;
    }

    /**
     * Only the first third of each range table's length is scanned. Level and difficulty are
     * ignored.
     */
    public static final Vector buildAllList(final int type) {
        final Vector vector = new Vector(16);
        for (int length = GameData.tables.primaryRanges.length / 3, i = 0; i < length; ++i) {
            // An entry is kept when its talent index is negative or that talent has not passed,
            // and its item's flags match the type mask.
            if ((GameData.tables.primaryTalents[i] < 0 || !SaveData.getTalents().hasPassed(GameData.tables.primaryTalents[i])) && (GameData.tables.itemFlags[GameData.tables.itemIds[i]] & Scene.typeMasks[type]) != 0x0) {
                final Equipment equipment = new Equipment(GameData.tables.itemIds[i]);
                equipment.setSpecialItem(i);
                vector.addElement(equipment);
            }
        }
        for (int length = GameData.tables.secondaryRanges.length / 3, j = 0; j < length; ++j) {
            if ((GameData.tables.secondaryTalents[j] < 0 || !SaveData.getTalents().hasPassed(GameData.tables.secondaryTalents[j])) && (GameData.tables.itemFlags[GameData.tables.uniqueBaseIds[j]] & Scene.typeMasks[type]) != 0x0) {
                final Equipment equipment = new Equipment(GameData.tables.uniqueBaseIds[j]);
                equipment.setSpecialItem(j);
                vector.addElement(equipment);
            }
        }
        return vector;
    }

    /**
     * Keeps items whose type matches and whose level is inside the difficulty window. Unlike
     * buildFiltered, it does not check the item's own range.
     */
    public static final Vector buildSpecialList(final int type) {
        final Vector vector = new Vector(32);
        final int range = SaveData.getDifficulty();
        final int rangeLow = Item.levelRanges[range][0];
        final int rangeHigh = Item.levelRanges[range][1];
        for (int i = 0; i < GameData.tables.itemNames.length; ++i) {
            if ((GameData.tables.itemFlags[i] & Scene.typeMasks[type]) != 0x0 && GameData.tables.itemLevels[i] >= rangeLow && GameData.tables.itemLevels[i] <= rangeHigh) {
                vector.addElement(new Equipment(i));
            }
        }
        return vector;
    }

    /**
     * A negative value marks the item as empty.
     */
    private short itemId;
    private int count;

    /**
     * Inclusive, adjacent level windows, one for each difficulty index.
     */
    private static final int[][] levelRanges = {{0, 60}, {61, 120}, {121, 180}};

    /**
     * Unlike clear, this builds a new item and runs init.
     */
    public static final Item empty() {
        return new Item(-1);
    }
}
