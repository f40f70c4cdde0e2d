/*
 * A typed bonus amount, built from item data tables, rolled from a shared pool, saved to and read
 * from streams, and rendered into description text. buildDrops reads up to five fixed entries for
 * an item, while pickRandom and pickRare draw from the common and rare parts of the pool that
 * POOL_SIZE splits. Totals are summed by adding each drop's amount into an array indexed by its
 * type.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public final class Drop {


    /**
     * Pool entries below this index form the common pool used by pickRandom; entries from here to
     * the end of poolIds form the rare pool used by pickRare.
     */
    private static final int POOL_SIZE = 144;
    private byte type;
    private int amount;

    /**
     * Keeps the entries among the five table slots whose type is not negative, in slot order; a
     * row whose types are all negative yields an empty array.
     */
    public static final Drop[] buildDrops(int index) {
        Vector lootTable = new Vector(8);

        for (int i = 0; i < 5; i++) {
            if (GameData.tables.dropTypes[index][i] < 0) continue;
            lootTable.addElement(new Drop(GameData.tables.dropTypes[index][i], GameData.tables.dropAmounts[index][i]));
        }

        final Drop[] drops = new Drop[lootTable.size()];

        for (int k = 0; k < drops.length; k++) {
            drops[k] = (Drop)lootTable.elementAt(k);
        }

        return drops;
    }

    /**
     * Filters pool entries by slot mask and minimum level, rolling each amount within its range,
     * then draws count entries at random. After each draw every eligible entry of the same type is
     * removed, so the result holds no repeated type; count must not exceed the number of distinct
     * eligible types.
     */
    public static final Vector pickRandom(int slotMask, int level, int count) {
        Vector eligible = new Vector(4);

        for (int i = 0; i < POOL_SIZE; i++) {
            if ((GameData.tables.affixSlotMasks[GameData.tables.poolIds[i]] & slotMask) == 0) continue;
            if (level < GameData.tables.poolMinLevels[i]) continue;
            eligible.addElement(new Drop(GameData.tables.poolIds[i], MathUtils.randomRange(GameData.tables.poolAmounts[i][0], GameData.tables.poolAmounts[i][1])));
        }

        Drop drop;
        Vector result = new Vector();

        for (int i = 0; i < count; i++) {
            drop = (Drop)eligible.elementAt(MathUtils.randomInt(eligible.size()));
            result.addElement(drop);
            // Stepping k back after a removal re-checks the element that shifted into slot k; for
            // example, if two eligible entries share the drawn type, both leave the list.
            for (int k = 0; k < eligible.size(); k++) {
                if (((Drop)eligible.elementAt(k)).type != drop.type) continue;
                eligible.removeElementAt(k);
                k--;
            }
        }

        return result;
    }

    public static final Vector pickRare(int slotMask, int level, int count) {
        Vector eligible = new Vector(4);

        // Same selection as pickRandom, but over the entries from POOL_SIZE to the end of the
        // pool.
        for (int i = POOL_SIZE, k = GameData.tables.poolIds.length; i < k; i++) {
            if ((GameData.tables.affixSlotMasks[GameData.tables.poolIds[i]] & slotMask) == 0) continue;
            if (level < GameData.tables.poolMinLevels[i]) continue;
            eligible.addElement(new Drop(GameData.tables.poolIds[i], MathUtils.randomRange(GameData.tables.poolAmounts[i][0], GameData.tables.poolAmounts[i][1])));
        }

        Vector result = new Vector(8);
        Drop drop;

        for (int i = 0; i < count; i++) {
            drop = (Drop)eligible.elementAt(MathUtils.randomInt(eligible.size()));
            result.addElement(drop);

            for (int k = 0; k < eligible.size(); k++) {
                if (((Drop)eligible.elementAt(k)).type != drop.type) continue;
                eligible.removeElementAt(k);
                k--;
            }
        }

        return result;
    }

    /**
     * The type is narrowed to a byte, so type ids above 127 would be stored as negative values.
     */
    public Drop(int type, int amount) {
        this.type = (byte)type;
        this.amount = amount;
    }

    /**
     * Reads the byte-then-int layout that write produces; the two must stay in step for saved data
     * to load.
     */
    public Drop(DataInputStream in) throws IOException {
        type = in.readByte();
        amount = in.readInt();
    }

    public final void write(DataOutputStream out) throws IOException {
        out.writeByte(type);
        out.writeInt(amount);
    }

    /**
     * Copies the description template for this type, replacing each bar code: a bar then v inserts
     * the raw amount, a bar then s inserts the amount passed through MathUtils.scale with the
     * item's level, and a bar then any other character drops both. Example: template "Atk +|v"
     * with amount 5 gives "Atk +5".
     */
    public final String describe(Item item) {
        String template = GameData.tables.itemDescriptions[type];
        StringBuffer buffer = new StringBuffer();

        int length = template.length();
        char c;

        for (int j = 0; j < length; j++) {
            switch (c = template.charAt(j)) {
                default:
                buffer.append(c);
                break;

                case '|':
                j++;
                switch (template.charAt(j)) {
                    case 'v':
                    buffer.append(amount);
                    break;

                    case 's':
                    buffer.append(MathUtils.scale(amount, 100, item.getLevel()));
                    break;
                }
                break;
            }
        }

        return buffer.toString();
    }

    /**
     * Adds the amount into the slot for this type, so totals needs a length greater than the
     * largest type id.
     */
    public final void addTo(int[] totals) {totals[type] += amount;}

    public final int amountFor(int type) {return (this.type == type) ? amount : 0;}


}
