/*
 * Holds the game's static tables in one object. load() fills them from a single resource stream,
 * then init() turns the set bonus rows into Drop objects. The reads run strictly in sequence, with
 * nothing to mark a table but its count, so adding, removing or reordering one read shifts every
 * table after it. The aliases name the same object, and the dialogue tables read in the middle are
 * static. getCellIndices() scans the cell tables for one level type.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The game's tables, read from /res/access.dat (built by tools/BuildAccess.java).
 * The file is big-endian: the tables follow one another in the order load() reads them,
 * each a short count then its records (a string table: UTF strings; a number table: its
 * values; a table of rows: a short count and the values of each row).
 * data, instance, stages, tables, itemTable and unitTable are the views the code reads it through.
 */
public final class GameData {
    /**
     * One shared instance; every alias below refers to it, so loading through any of them fills
     * them all.
     */
    public static final GameData data = new GameData();
    public static final GameData instance = data;
    public static final GameData stages = data;
    public static final GameData tables = data;
    public static final GameData itemTable = data;
    public static final GameData unitTable = data;

    // dialogue faces: speaker name, portrait animation and its frame; face 16 + hero type is the hero
    public static String[] speakerNames;
    public static String[] faceSprites;
    public static int[] faceGroups;
    // greeting of each town NPC (by its sequence)
    private static String[] greetings;

    // monster types
    public String[] spriteNames;
    public String[] names;
    public int[] widths;
    public int[] depths;
    public byte[] tiers;
    public int[][] baseStats;
    public int[][] levelGrowth;
    // by variant: 0 normal, 1 activated, 2 boss
    public int[][] ranges;
    public int[][] sights;
    public int[][] attackTimers;
    public int[][] speeds;
    public int[] hitPointsTable;
    public int[] defenseTable;

    // cells of the level types (door bits in cellLinks: 1 up, 2 down, 4 left, 8 right)
    public int[] typeIds;
    public int[] cellX;
    public int[] cellY;
    public int[] cellKinds;
    public byte[] cellLinks;
    public int[] entryIndices;
    // room layouts (entryIndices): stage name, music track, mini-map tile
    public String[] labels;
    public int[] sounds;
    public int[] miniMapTiles;
    // level types
    public String[] stageNames;
    public byte[][] monsterTypes;
    public byte[] lordTypes;
    public int[][] stats;
    public int[] startX;
    public int[] startY;
    public String[] stageImageNames;
    public int[] stageLordAnims;
    // heroes
    public int[][] defaultEquipment;
    public String[] heroClassNames;
    public int[] expRewards;
    // skills, by hero type * 10 + slot
    public String[] skillNames;
    public String[] skillDescriptions;
    public String[] skillNextDescriptions;
    public byte[] skillLearnLevels;
    public byte[] skillFlags;
    public byte[][] skillValueRows;
    public byte[][] skillRanges;
    public byte[][] skillPrereqs;
    public int[] skillBaseCosts;
    public int[] skillCostSteps;
    public int[][] skillValues;
    public int[][] skillBonuses;
    // dialogue lines
    public String[] texts;
    public int[] faces;
    public int[] nextIds;
    public byte[] offsets;
    // the story, one step a row (Talents)
    public short[][] quests;

    // base items
    public String[] itemNames;
    public byte[] kinds;
    public byte[] materials;
    public byte[] itemFlags;
    public int[] icons;
    public int[] itemLevels;
    public int[] values;
    public int[] itemStats;
    public int[] enhanceSteps;
    public int[] subtypes;
    public int[][] itemRanges;
    // set items (by special index) and their sets
    public short[] itemIds;
    public int[] setIds;
    public int[] setLevels;
    public int[] setStats;
    public int[] setValues;
    public String[] setNames;
    public int[][] dropTypes;
    public int[][] dropAmounts;
    /**
     * These two feed only init(); code outside reads the built typeItems.
     */
    private int[][] setBonusTypes;
    private int[][] setBonusAmounts;
    /**
     * Null until init() has run.
     */
    public Drop[][] typeItems;
    // unique items
    public String[] uniqueNames;
    public int[] uniqueBaseIds;
    public int[][] uniqueAffixTypes;
    public int[][] uniqueAffixValues;
    public int[] uniqueLevels;
    public int[] uniqueValues;
    // drop lists: sets (primary) and uniques (secondary)
    public int[][] primaryRanges;
    public int[] primaryTalents;
    public int[][] secondaryRanges;
    public int[] secondaryTalents;
    // drop chances by monster or treasure type
    public int[][] qualityChances;
    public int[] enhanceChances;
    // random affixes: the first 144 of the pool are normal, the rest rare
    public int[] poolIds;
    public int[] poolMinLevels;
    public int[][] poolAmounts;
    public int[] affixSlotMasks;
    public String[] itemDescriptions;
    // summoned minions by level
    public int[][] levelBonuses;
    public int[][] statRows;

    public final void load(String path) throws IOException {
        // The path is resolved by Class.getResourceAsStream, and the finally block closes the
        // stream whether the reads succeed or throw.
        DataInputStream in = new DataInputStream(this.getClass().getResourceAsStream(path));

        try {
            // Monster-type tables come first, in field order; each read begins where the one
            // before stopped.
            this.spriteNames = readStrings(in);
            this.names = readStrings(in);
            this.widths = readInts(in);
            this.depths = readInts(in);
            this.tiers = readBytes(in);
            this.baseStats = readIntRows(in);
            this.levelGrowth = readIntRows(in);
            this.ranges = readIntRows(in);
            this.sights = readIntRows(in);
            this.attackTimers = readIntRows(in);
            this.speeds = readIntRows(in);
            this.hitPointsTable = readInts(in);
            this.defenseTable = readInts(in);

            // Cell, level, hero, skill and dialogue tables follow with no marker between sections.
            this.typeIds = readInts(in);
            this.cellX = readInts(in);
            this.cellY = readInts(in);
            this.cellKinds = readInts(in);
            this.cellLinks = readBytes(in);
            this.entryIndices = readInts(in);
            this.labels = readStrings(in);
            this.sounds = readInts(in);
            this.miniMapTiles = readInts(in);
            this.stageNames = readStrings(in);
            this.monsterTypes = readByteRows(in);
            this.lordTypes = readBytes(in);
            this.stats = readIntRows(in);
            this.startX = readInts(in);
            this.startY = readInts(in);
            this.stageImageNames = readStrings(in);
            this.stageLordAnims = readInts(in);
            this.defaultEquipment = readIntRows(in);
            this.heroClassNames = readStrings(in);
            this.expRewards = readInts(in);
            this.skillNames = readStrings(in);
            this.skillDescriptions = readStrings(in);
            this.skillNextDescriptions = readStrings(in);
            this.skillLearnLevels = readBytes(in);
            this.skillFlags = readBytes(in);
            this.skillValueRows = readByteRows(in);
            this.skillRanges = readByteRows(in);
            this.skillPrereqs = readByteRows(in);
            this.skillBaseCosts = readInts(in);
            this.skillCostSteps = readInts(in);
            this.skillValues = readIntRows(in);
            this.skillBonuses = readIntRows(in);
            this.texts = readStrings(in);
            this.faces = readInts(in);
            this.nextIds = readInts(in);
            this.offsets = readBytes(in);
            this.quests = readShortRows(in);
            // These four go into static fields but keep their place in the stream, so the item
            // tables after them still line up.
            speakerNames = readStrings(in);
            faceSprites = readStrings(in);
            faceGroups = readInts(in);
            greetings = readStrings(in);

            // The item, set, unique, drop and affix tables come last.
            this.itemNames = readStrings(in);
            this.kinds = readBytes(in);
            this.materials = readBytes(in);
            this.itemFlags = readBytes(in);
            this.icons = readInts(in);
            this.itemLevels = readInts(in);
            this.values = readInts(in);
            this.itemStats = readInts(in);
            this.enhanceSteps = readInts(in);
            this.subtypes = readInts(in);
            this.itemRanges = readIntRows(in);
            this.itemIds = readShorts(in);
            this.setIds = readInts(in);
            this.setLevels = readInts(in);
            this.setStats = readInts(in);
            this.setValues = readInts(in);
            this.setNames = readStrings(in);
            this.dropTypes = readIntRows(in);
            this.dropAmounts = readIntRows(in);
            this.setBonusTypes = readIntRows(in);
            this.setBonusAmounts = readIntRows(in);
            this.uniqueNames = readStrings(in);
            this.uniqueBaseIds = readInts(in);
            this.uniqueAffixTypes = readIntRows(in);
            this.uniqueAffixValues = readIntRows(in);
            this.uniqueLevels = readInts(in);
            this.uniqueValues = readInts(in);
            this.primaryRanges = readIntRows(in);
            this.primaryTalents = readInts(in);
            this.secondaryRanges = readIntRows(in);
            this.secondaryTalents = readInts(in);
            this.qualityChances = readIntRows(in);
            this.enhanceChances = readInts(in);
            this.poolIds = readInts(in);
            this.poolMinLevels = readInts(in);
            this.poolAmounts = readIntRows(in);
            this.affixSlotMasks = readInts(in);
            this.itemDescriptions = readStrings(in);
            this.levelBonuses = readIntRows(in);
            this.statRows = readIntRows(in);
            // Reached only if every read succeeded. A truncated file throws EOFException before
            // this line.
            System.out.println("Load GameData Succeed");
        } finally {
            in.close();
        }
    }

    // Builds the set bonuses (one Drop a bonus line of each set).
    public final void init() {
        // Must run after load(). Types and amounts pair by index, so each amount row needs at
        // least as many entries as its type row; types {3, 5} with amounts {10, 20} give Drop(3,
        // 10) and Drop(5, 20).
        this.typeItems = new Drop[this.setBonusTypes.length][];

        for (int set = 0; set < this.typeItems.length; ++set) {
            this.typeItems[set] = new Drop[this.setBonusTypes[set].length];

            for (int i = 0; i < this.typeItems[set].length; ++i) {
                this.typeItems[set][i] = new Drop(this.setBonusTypes[set][i], this.setBonusAmounts[set][i]);
            }
        }
    }

    public static final String getGreeting(int seq) {
        // Reads a static table, so it works only once load() has filled it.
        return greetings[seq];
    }

    // The cells of a level type (battlefield i is level type 100 + i).
    public static final int[] getCellIndices(int typeId) {
        // Two passes: one counts the matches to size the array exactly, the next fills it. For
        // typeIds {100, 101, 100} and type 100 the result is {0, 2}; with no match it is empty.
        int count = 0;

        for (int i = 0; i < instance.typeIds.length; ++i) {
            if (instance.typeIds[i] == typeId) {
                ++count;
            }
        }

        int[] cells = new int[count];
        count = 0;

        for (int i = 0; i < instance.typeIds.length; ++i) {
            if (instance.typeIds[i] == typeId) {
                cells[count++] = i;
            }
        }

        return cells;
    }

    private static String[] readStrings(DataInputStream in) throws IOException {
        // Each count is a signed 16-bit value, so a table holds at most 32767 entries.
        String[] table = new String[in.readShort()];

        for (int i = 0; i < table.length; ++i) {
            // Each string is a 2-byte length followed by modified UTF-8, the format that
            // DataOutputStream.writeUTF writes.
            table[i] = in.readUTF();
        }

        return table;
    }

    private static int[] readInts(DataInputStream in) throws IOException {
        int[] table = new int[in.readShort()];

        for (int i = 0; i < table.length; ++i) {
            // Four bytes per value, high byte first.
            table[i] = in.readInt();
        }

        return table;
    }

    private static short[] readShorts(DataInputStream in) throws IOException {
        short[] table = new short[in.readShort()];

        for (int i = 0; i < table.length; ++i) {
            table[i] = in.readShort();
        }

        return table;
    }

    private static byte[] readBytes(DataInputStream in) throws IOException {
        byte[] table = new byte[in.readShort()];
        // Reads the whole table or throws EOFException if the stream ends first.
        in.readFully(table);
        return table;
    }

    private static int[][] readIntRows(DataInputStream in) throws IOException {
        // The outer count gives the rows; each row carries its own count, so rows may differ in
        // length.
        int[][] table = new int[in.readShort()][];

        for (int i = 0; i < table.length; ++i) {
            table[i] = readInts(in);
        }

        return table;
    }

    private static short[][] readShortRows(DataInputStream in) throws IOException {
        short[][] table = new short[in.readShort()][];

        for (int i = 0; i < table.length; ++i) {
            table[i] = readShorts(in);
        }

        return table;
    }

    private static byte[][] readByteRows(DataInputStream in) throws IOException {
        byte[][] table = new byte[in.readShort()][];

        for (int i = 0; i < table.length; ++i) {
            table[i] = readBytes(in);
        }

        return table;
    }
}
