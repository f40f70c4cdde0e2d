// Builds src/main/resources/res/access.dat, the tables GameData.load reads, from the tables below.
// Run from the repository root: java tools/BuildAccess.java
// Format (big-endian): the tables one after another in GameData.load's order, each a short count and then
// its values: strings as UTF, int tables as ints, short tables as shorts, byte tables as bytes; a table of
// rows is a short row count and then each row as its own table.
import java.io.*;
import java.nio.file.*;
import java.util.*;

public class BuildAccess {
    /**
     * Shared by the writing helpers; main sets it before any table is written.
     */
    static DataOutputStream out;

    // ---------------------------------------------------------------- monsters (46 types)
    // Actor.onEvent groups the types in seven families; 21..38 are their lords, 39..45 the bosses with classes
    static final String[] FAMILY_SPRITES = {"GW_kulou", "GW_langren", "GW_zhizhu", "GW_shiren", "GW_emo", "GW_youling", "GW_shixiang"};
    static final int[][] FAMILIES = {{0, 1, 2, 22, 24}, {3, 4, 5, 23, 26}, {6, 7, 8, 21, 25, 33}, {9, 10, 11, 27, 30, 35},
            {12, 13, 14, 31, 36, 38}, {15, 16, 17, 29, 34, 37}, {18, 19, 20, 28, 32}};
    static final String[] BOSS_SPRITES = {"BOSS_KLSJD", "BOSS_NY", "BOSS_HY2", "BOSS_LZ", "BOSS_YZR", "BOSS_ZS", "BOSS_MW"};
    static final String[] MONSTER_NAMES = {
            "骷髅兵", "骷髅战士", "骷髅卫士", "狼人", "狼人猎手", "狼人首领", "毒蛛", "巨蛛", "剧毒蛛",
            "尸人", "腐尸", "尸魔", "小恶魔", "恶魔", "炎魔", "幽灵", "怨灵", "冥灵", "石像鬼", "石魔", "岩石巨人",
            "蛛后", "骷髅王", "狼王", "白骨领主", "蛛母", "血狼王", "尸王", "石像领主", "幽魂领主", "腐尸领主",
            "恶魔领主", "岩石领主", "毒蛛领主", "怨灵领主", "尸魔领主", "炎魔领主", "冥灵领主", "深渊领主",
            "亡灵法师", "堕落骑士", "兽人酋长", "时空守卫", "魔化巨像", "黑暗祭司", "魔王"};
    // by variant (0 normal, 1 activated, 2 boss): attack range, sight, attack timer min/max, speed x/y,
    // extra drop rolls, drop chance %
    static final int[][] RANGES = {{40, 16}, {48, 16}, {64, 20}};
    static final int[][] SIGHTS = {{160, 64}, {200, 80}, {240, 96}};
    static final int[][] ATTACK_TIMERS = {{30, 60}, {20, 45}, {15, 35}};
    static final int[][] SPEEDS = {{2, 1}, {3, 1}, {3, 2}};
    static final int[] DROP_ROLLS = {1, 2, 4};
    static final int[] DROP_CHANCES = {10, 30, 60};

    // ---------------------------------------------------------------- world
    // cells: type id, x, y, kind (0 room, 1 monster room, 2 lord room), door bits (1 up 2 down 4 left 8 right), room
    static final int[][] CELLS = {
            {0, 0, 0, 0, 8, 0}, {0, 1, 0, 1, 6, 0}, {0, 1, 1, 0, 9, 0}, {0, 2, 1, 2, 4, 1},
            {1, 0, 0, 0, 8, 0}, {1, 1, 0, 1, 12, 0}, {1, 2, 0, 2, 4, 1},
            // the five battlefields (level types 100..104): a monster room and a lord room each
            {100, 0, 4, 1, 8, 2}, {100, 1, 4, 2, 4, 2}, {101, 0, 4, 1, 8, 2}, {101, 1, 4, 2, 4, 2},
            {102, 0, 4, 1, 8, 2}, {102, 1, 4, 2, 4, 2}, {103, 0, 4, 1, 8, 2}, {103, 1, 4, 2, 4, 2},
            {104, 0, 4, 1, 8, 2}, {104, 1, 4, 2, 4, 2}};
    // rooms: stage name (tools/stages.txt), music track (DKIII playlist), mini-map tile
    static final String[] ROOM_LABELS = {"DX_1", "DX_2", "ZC_1"};
    static final int[] ROOM_SOUNDS = {5, 5, 8};
    static final int[] ROOM_TILES = {0, 1, 0};
    // level types 0 and 1, the world-map region (WorldMapScreen lists the stage names); the monster levels
    // have rows for 2..4 too, as the battlefields (SkillData, type 0..4) read their treasure levels there
    static final String[] STAGE_NAMES = {"幽暗森林", "废弃矿洞"};
    static final int[][] STAGE_MONSTERS = {{0, 1, 2, 0}, {3, 4, 5, 3}};
    static final int[] STAGE_LORDS = {22, 23};
    static final int[][] STAGE_LEVELS = {{1, 3}, {5, 8}, {10, 19}, {20, 29}, {30, 39}};

    // ---------------------------------------------------------------- heroes (SaveData.HERO_NAMES order)
    static final String[] HERO_SPRITES = {"JS_Body", "GJS_nvgongjianshou", "FS_ fashi", "CK_cike"};
    static final String[] HERO_CLASSES = {"剑士", "弓箭手", "法师", "刺客"};
    static final String[][] SKILL_NAMES = {
            {"重击", "旋风斩", "剑术精通", "冲锋", "战吼", "坚韧", "圣光斩", "治疗术", "神圣护盾", "信仰"},
            {"多重射击", "弹跳箭", "瞄准射击", "尖刺陷阱", "火焰陷阱", "召唤箭塔", "射击精通", "穿透", "猎杀本能", "敏锐"},
            {"火球术", "法力激荡", "火焰精通", "元素护甲", "治愈之光", "暗影精通", "暗影爆裂", "亡灵召唤", "召唤石魔", "召唤精通"},
            {"影袭", "疾风步", "迅影", "背刺", "毒刃", "刺杀精通", "连击", "影分身", "致命一击", "战斗本能"}};
    // active skills (the others are passive); SkillPanel's 4x3 tree: slots 0..3 the first row, 4..6, 7..9
    static final int[][] ACTIVE = {{0, 1, 3, 4, 6, 7, 8}, {0, 1, 2, 3, 4, 5}, {0, 1, 3, 4, 6, 7, 8}, {0, 1, 3, 4, 6, 7, 8}};
    static final int[][] TREE = {{0, 0}, {1, 0}, {2, 0}, {3, 0}, {0, 1}, {1, 1}, {2, 1}, {0, 2}, {1, 2}, {2, 2}};
    static final int[] LEARN_LEVELS = {1, 6, 12, 18};

    // ---------------------------------------------------------------- dialogue: face, side, next, text
    static final String[] SPEAKERS = {"村长", "卫兵队长", "杂货商人", "铁匠", "宝藏商人", "战场使者", "旅店老板娘",
            "神秘老人", "骷髅王", "狼王", "矿工", "传令兵", "黑暗祭司", "村民", "商队护卫", "魔王"};
    static final String[] FACE_SPRITES = {"NPC_0", "NPC_1", "NPC_2", "NPC_3", "NPC_4", "NPC_5", "NPC_6",
            "NPC_7", "GW_kulou", "GW_langren", "NPC_10", "NPC_11", "BOSS_ZS", "NPC_13", "NPC_14", "BOSS_MW"};
    static final String[] GREETINGS = {"欢迎来到村子，勇士。", "最近怪物越来越多了，出城要小心。", "需要药剂和卷轴吗？",
            "来看看我打造的装备吧！", "我这里有不少稀罕的宝贝。", "勇士，敢来战场挑战吗？", "累了就在这里歇歇脚吧。"};
    static final Object[][] LINES = {
            {7, 0, -1, "……"},
            {0, 0, 2, "你平安回来了！骷髅王和狼王都已被消灭，村子终于安全了。"},
            {-1, 1, -1, "这只是开始，黑暗的源头还在更深的地方。"},
            {7, 0, 4, "年轻的勇士，你的身手不错。"},
            {-1, 1, 5, "你是谁？"},
            {7, 0, -1, "我只是一个旅人。去村子里吧，那里的人需要你的帮助。"},
            {0, 0, 7, "幽暗森林里出现了大批骷髅，请你去调查一下！"},
            {-1, 1, -1, "交给我吧。"},
            {8, 0, -1, "又一个来送死的人类！"},
            {11, 0, 10, "勇士！村长请你马上回村子！"},
            {-1, 1, -1, "我这就回去。"},
            {1, 0, 12, "废弃矿洞里传出了狼嚎，矿工们都逃了出来。"},
            {-1, 1, 13, "我去看看。"},
            {1, 0, -1, "小心，狼王可不好对付。"},
            {9, 0, -1, "嗷呜——！谁敢闯进我的领地！"}, {7, 0, -1, "……"}, {7, 0, -1, "……"}, {7, 0, -1, "……"}, {7, 0, -1, "……"},
            {7, 0, -1, "……"}, {7, 0, -1, "……"}, {7, 0, -1, "……"}, {7, 0, -1, "……"}, {7, 0, -1, "……"},
            {7, 0, -1, "……"}, {7, 0, -1, "……"}, {7, 0, -1, "……"}, {7, 0, -1, "……"}, {7, 0, -1, "……"},
            {7, 0, 30, "你的魔力令人惊叹，年轻人。"},
            {-1, 1, 31, "你是谁？"},
            {7, 0, -1, "我只是一个旅人。去村子里吧，那里的人需要你的帮助。"}};
    // the story (Talents), one step a row {kind, value 0, value 1}: 1 scene before entering a stage (or at
    // the GD gate, 26), 2 a stage to clear (scene in its lord room), 3 scene after clearing it, 4 back through
    // the portal, 0 go to town place (value 0: -1 world map, 0..1 GD, 2.. cave; value 1: NPC to talk to)
    static final int[][] QUESTS = {{1, 0, 6}, {2, 0, 8}, {3, 0, 9}, {1, 26, 11}, {2, 1, 14}, {4, -1, -1}};

    // ---------------------------------------------------------------- items
    // base items: 3 tiers x 4 heroes x (weapon + 4 armour slots); id = tier * 20 + hero * 5 + slot
    static final String[] TIER_WORDS = {"新手", "勇士", "英雄"};
    static final String[] WEAPONS = {"重剑", "手弩", "法杖", "匕首"};
    static final String[] ARMOURS = {"头盔", "护甲", "护手", "战靴"};
    static final int[] ARMOUR_TYPES = {0, 1, 2, 1};
    static final String[][] SET_NAMES = {{"勇者", "圣骑", "天神"}, {"游侠", "疾风", "苍穹"}, {"学徒", "贤者", "法神"}, {"暗影", "夜刃", "死神"}};
    static final String[][] UNIQUE_NAMES = {{"断钢重剑", "破军重剑", "屠龙重剑"}, {"追风手弩", "破空手弩", "穿云手弩"},
            {"元素法杖", "星辰法杖", "毁灭法杖"}, {"影牙匕首", "血刃匕首", "弑神匕首"}};
    // the main attribute of each hero (affix 0 strength, 1 agility, 2 intellect)
    static final int[] MAIN_ATTRIBUTES = {0, 1, 2, 1};
    // Equipment.fusionParts and fusedItemIds: the set pieces and fused items of each hero and tier
    static final int[][][] SLOT_GRID = {{{0, 1, 2, 3, 4, 5, 6}, {28, 29, 30, 31, 32, 33, 34}, {56, 57, 58, 59, 60, 61, 62}},
            {{14, 15, 16, 17, 18, 19, 20}, {42, 43, 44, 45, 46, 47, 48}, {70, 71, 72, 73, 74, 75, 76}},
            {{7, 8, 9, 10, 11, 12, 13}, {35, 36, 37, 38, 39, 40, 41}, {63, 64, 65, 66, 67, 68, 69}},
            {{21, 22, 23, 24, 25, 26, 27}, {49, 50, 51, 52, 53, 54, 55}, {77, 78, 79, 80, 81, 82, 83}}};
    static final int[][] SLOT_IDS = {{84, 88, 92}, {86, 90, 94}, {85, 89, 93}, {87, 91, 95}};
    // affixes: text (|v the amount), the equipment slots (bits 1 weapon, 2 head, 4 body, 8 hands, 16 feet)
    static final String[] AFFIXES = {"力量 +|v", "敏捷 +|v", "智力 +|v", "攻击力 +|v%", "耐力 +|v", "生命 +|v", "法力 +|v",
            "攻击速度 +|v%", "金币获得 +|v%", "宝箱金币 +|v%", "魔法物品掉率 +|v%", "|v%几率使敌人中毒", "|v%几率造成重击",
            "所有技能等级 +|v", "防御力 +|v%", "火焰精通等级 +|v", "暗影精通等级 +|v", "能量恢复速度 +|v%", "所有伤害 +|v%"};
    static final int[] AFFIX_SLOTS = {31, 31, 31, 1, 31, 30, 30, 9, 18, 20, 10, 1, 9, 3, 30, 1, 1, 30, 1};
    static final int[] NORMAL_AFFIXES = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 17, 18};
    static final int[] RARE_AFFIXES = {13, 15, 16, 0, 1, 2, 4, 18};

    /**
     * Tables carry no names or tags, and GameData.load reads them purely by position. Adding,
     * dropping or reordering any write below shifts every later table.
     */
    public static void main(String[] args) throws IOException {
        // Built in memory and written only at the end, so a failure midway leaves the old
        // access.dat as it was.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        out = new DataOutputStream(bytes);

        // monsters
        int types = MONSTER_NAMES.length;
        String[] sprites = new String[types];
        int[] tiers = new int[types], widths = new int[types], depths = new int[types];
        int[][] baseStats = new int[types][];
        // Every type below 39 must sit in a family. A type left out keeps a null sprite, and
        // writeUTF(null) throws. Types 39..45 are overwritten below.
        for (int f = 0; f < FAMILIES.length; f++) for (int t : FAMILIES[f]) sprites[t] = FAMILY_SPRITES[f];
        for (int t = 0; t < types; t++) {
            if (t >= 39) sprites[t] = BOSS_SPRITES[t - 39];
            // Lords and bosses (21 and up) share tier 2 and the larger 20 x 10 footprint.
            tiers[t] = t >= 21 ? 2 : 0;
            widths[t] = t >= 21 ? 20 : 12;
            depths[t] = t >= 21 ? 10 : 6;
            // Common monsters rise by 20 hp across each family's three, so types 3, 4 and 5 get
            // 100, 120 and 140.
            baseStats[t] = t >= 39 ? new int[]{1500, 15, 15} : t >= 21 ? new int[]{800, 10, 10} : new int[]{100 + (t % 3) * 20, 5, 5};
        }
        int[][] growth = new int[180][];
        // One row per level; 180 is three item tiers of 60. Level 10 gives {350, 200, 200}.
        for (int l = 0; l < 180; l++) growth[l] = new int[]{100 + l * 25, 100 + l * 10, 100 + l * 10};
        strings(sprites); strings(MONSTER_NAMES); ints(widths); ints(depths); bytes(tiers); intRows(baseStats);
        intRows(growth); intRows(RANGES); intRows(SIGHTS); intRows(ATTACK_TIMERS); intRows(SPEEDS);
        ints(DROP_ROLLS); ints(DROP_CHANCES);

        // world
        ints(column(CELLS, 0)); ints(column(CELLS, 1)); ints(column(CELLS, 2)); ints(column(CELLS, 3));
        // Door bits (at most 15) go out as a byte.
        bytes(column(CELLS, 4)); ints(column(CELLS, 5));
        strings(ROOM_LABELS); ints(ROOM_SOUNDS); ints(ROOM_TILES);
        int stages = STAGE_NAMES.length;
        String[] images = new String[stages];
        for (int t = 0; t < stages; t++) images[t] = "stage_" + t;
        strings(STAGE_NAMES); byteRows(STAGE_MONSTERS); bytes(STAGE_LORDS); intRows(STAGE_LEVELS);
        // Three all-zero tables of one entry per stage, with the image names between them, keep
        // their places in the read order.
        ints(new int[stages]); ints(new int[stages]); strings(images); ints(new int[stages]);

        // heroes: a weapon and a body armour of the first tier
        int[][] equipment = new int[4][];
        // Slot 0 holds the weapon (id h * 5) and slot 2 the body armour (h * 5 + 2); -1 is empty.
        // Hero 1 gets {5, -1, 7, -1, -1}.
        for (int h = 0; h < 4; h++) equipment[h] = new int[]{h * 5, -1, h * 5 + 2, -1, -1};
        intRows(equipment);
        strings(HERO_CLASSES);
        int[] exp = new int[181];
        // 181 entries, one past the 180 levels; level 10 needs 120.
        for (int l = 0; l < exp.length; l++) exp[l] = 20 + l * 10;
        ints(exp);

        // skills; value rows (by skill level 1..23): 0 damage %, 1 count, 2 effect %, 3 level
        String[] skillNames = new String[40], texts = new String[40], nextTexts = new String[40];
        int[] learn = new int[40], flags = new int[40], costs = new int[40], costSteps = new int[40];
        int[][] valueRows = new int[40][], tree = new int[40][], prereqs = new int[40][], bonuses = new int[40][];
        for (int h = 0; h < 4; h++) {
            for (int s = 0; s < 10; s++) {
                int k = h * 10 + s;
                boolean active = false;
                for (int a : ACTIVE[h]) active |= a == s;
                skillNames[k] = SKILL_NAMES[h][s];
                texts[k] = active ? "造成|*0%的伤害，持续|+1秒" : "提升|*0%的效果";
                nextTexts[k] = active ? "下一级:造成|*0%的伤害" : "下一级:提升|*0%的效果";
                tree[k] = TREE[s];
                // The learn level follows the tree column: slot 5 sits in column 1, so it opens at
                // level 6.
                learn[k] = LEARN_LEVELS[TREE[s][0]];
                flags[k] = active ? 3 : 0;
                // Beyond the first column, a skill needs the one to its left (k - 1, in the same
                // row) at level 1; -1 means none.
                prereqs[k] = TREE[s][0] > 0 ? new int[]{k - 1, 1} : new int[]{-1, 0};
                // These index the value rows below. Active skills show damage % and count; passive
                // ones show effect % and no second value (-1, which a byte holds).
                valueRows[k] = active ? new int[]{0, 1} : new int[]{2, -1};
                // Active skills cost 5 + 2 * slot, so slot 6 costs 17; passive ones cost nothing.
                costs[k] = active ? 5 + s * 2 : 0;
                costSteps[k] = active ? 1 : 0;
                // hero 2's first skill sends five casts (HeroUnit reads skillBonuses[20][0])
                bonuses[k] = new int[]{k == 20 ? 5 : 1, 0};
            }
        }
        // hero 2's summons (HeroUnit): skill 27 gives the skeleton count and level, skill 28 the golem's level
        texts[27] = "召唤|*0个骷髅，等级|+1";
        nextTexts[27] = "下一级:召唤|*0个骷髅";
        // Set after the loop so they override its generic rows. Skill 27 shows count (row 1), then
        // level (row 3); skill 28 shows level first.
        valueRows[27] = new int[]{1, 3};
        texts[28] = "召唤等级|+0的石魔";
        nextTexts[28] = "下一级:召唤等级|+0的石魔";
        valueRows[28] = new int[]{3, 1};
        int[][] values = new int[4][23];
        // Row index l - 1 holds skill level l; level 9 gives 190 %, 4 units, 18 % and level 9.
        for (int l = 1; l <= 23; l++) {
            values[0][l - 1] = 100 + l * 10;
            values[1][l - 1] = 1 + l / 3;
            values[2][l - 1] = l * 2;
            values[3][l - 1] = l;
        }
        strings(skillNames); strings(texts); strings(nextTexts); bytes(learn); bytes(flags);
        byteRows(valueRows); byteRows(tree); byteRows(prereqs); ints(costs); ints(costSteps);
        intRows(values); intRows(bonuses);

        // dialogue, story, faces
        String[] lineTexts = new String[LINES.length];
        int[] lineFaces = new int[LINES.length], lineSides = new int[LINES.length], lineNext = new int[LINES.length];
        for (int i = 0; i < LINES.length; i++) {
            lineFaces[i] = (Integer) LINES[i][0];
            lineSides[i] = (Integer) LINES[i][1];
            lineNext[i] = (Integer) LINES[i][2];
            lineTexts[i] = (String) LINES[i][3];
        }
        // Written in GameData.load's order, which differs from the column order of LINES: texts,
        // faces, next, sides.
        strings(lineTexts); ints(lineFaces); ints(lineNext); bytes(lineSides);
        // Written by hand as a table of rows: a short row count, then each step as a short table.
        // Story values must therefore fit in 16 bits.
        out.writeShort(QUESTS.length);
        for (int[] step : QUESTS) shorts(step);
        // SPEAKERS must keep its 16 names because the heroes fill 16..19. A longer list would lose
        // its tail, and a shorter one leaves nulls that writeUTF rejects.
        String[] speakers = Arrays.copyOf(SPEAKERS, 20), faces = Arrays.copyOf(FACE_SPRITES, 20);
        for (int h = 0; h < 4; h++) {
            speakers[16 + h] = HERO_CLASSES[h];
            faces[16 + h] = HERO_SPRITES[h];
        }
        strings(speakers); strings(faces); ints(new int[20]); strings(GREETINGS);

        // base items
        int items = 60;
        String[] itemNames = new String[items];
        int[] kinds = new int[items], materials = new int[items], classes = new int[items], icons = new int[items],
                levels = new int[items], prices = new int[items], itemStats = new int[items], steps = new int[items],
                subtypes = new int[items];
        int[][] itemRanges = new int[items][];
        for (int c = 0; c < 3; c++) {
            for (int h = 0; h < 4; h++) {
                for (int m = 0; m < 5; m++) {
                    // Tier 1, hero 2, slot 3 (hands) gives 20 + 10 + 3 = 33.
                    int id = c * 20 + h * 5 + m;
                    itemNames[id] = TIER_WORDS[c] + (m == 0 ? WEAPONS[h] : ARMOURS[m - 1]);
                    kinds[id] = m == 0 ? 0 : 1;
                    materials[id] = m;
                    classes[id] = 1 << h;
                    // Weapons use icons 0..3 by hero; armour slots 1..4 use icons 4..7 for every
                    // hero.
                    icons[id] = m == 0 ? h : 3 + m;
                    levels[id] = c * 60 + 1;
                    // Price grows with the tier squared, so a tier 2 weapon costs 9 * 400 = 3600.
                    prices[id] = (c + 1) * (c + 1) * (m == 0 ? 400 : 200);
                    itemStats[id] = m == 0 ? 10 + c * 120 : 4 + c * 40;
                    steps[id] = m == 0 ? 2 + c * 4 : 1 + c * 2;
                    // Armour subtype comes from ARMOUR_TYPES by hero, so all armour of one hero
                    // shares it.
                    subtypes[id] = m == 0 ? h : ARMOUR_TYPES[h];
                    // Tier c covers levels c * 60 + 1 to c * 60 + 60, that is 1..60, 61..120 and
                    // 121..180.
                    itemRanges[id] = new int[]{c * 60 + 1, c * 60 + 60};
                }
            }
        }
        strings(itemNames); bytes(kinds); bytes(materials); bytes(classes); ints(icons); ints(levels);
        ints(prices); ints(itemStats); ints(steps); ints(subtypes); intRows(itemRanges);

        // set pieces (84, seven of each hero and tier, one set each) and fused items (84..95)
        int specials = 96;
        int[] baseIds = new int[specials], setIds = new int[specials], setLevels = new int[specials],
                setStats = new int[specials], setValues = new int[specials];
        String[] setNames = new String[specials];
        int[][] dropTypes = new int[specials][], dropAmounts = new int[specials][];
        int[][] setBonusTypes = new int[12][], setBonusAmounts = new int[12][];
        // Every id 0..83 must appear once in SLOT_GRID and 84..95 in SLOT_IDS. Otherwise an entry
        // keeps a null name and writeUTF throws.
        for (int h = 0; h < 4; h++) {
            for (int c = 0; c < 3; c++) {
                for (int p = 0; p < 7; p++) {
                    // Pieces 0..3 are head, body, hands and feet; pieces 4..6 repeat head, body
                    // and hands as the ·改 versions.
                    int k = SLOT_GRID[h][c][p], m = p % 4 + 1;
                    baseIds[k] = c * 20 + h * 5 + m;
                    setIds[k] = h * 3 + c;
                    setNames[k] = SET_NAMES[h][c] + ARMOURS[m - 1] + (p >= 4 ? "·改" : "");
                    setLevels[k] = c * 60 + 5;
                    // Half as much again as the tier's plain armour: tier 1 gives 44 * 3 / 2 = 66.
                    setStats[k] = (4 + c * 40) * 3 / 2;
                    setValues[k] = (c + 1) * (c + 1) * 2000;
                    dropTypes[k] = new int[]{4, 5, 14, -1, -1};
                    dropAmounts[k] = new int[]{5 + c * 10, 20 + c * 40, 10 + c * 5, 0, 0};
                }
                int k = SLOT_IDS[h][c];
                // Fused items build on the body armour of their tier and belong to no set (-1).
                baseIds[k] = c * 20 + h * 5 + 2;
                setIds[k] = -1;
                setNames[k] = "逆天" + SET_NAMES[h][c] + "护甲";
                setLevels[k] = c * 60 + 20;
                setStats[k] = (4 + c * 40) * 3;
                setValues[k] = (c + 1) * (c + 1) * 10000;
                dropTypes[k] = new int[]{4, 5, 14, 13, 18};
                dropAmounts[k] = new int[]{20 + c * 20, 100 + c * 100, 20 + c * 10, 1, 10 + c * 5};
                // Indexed like setIds, h * 3 + c.
                setBonusTypes[h * 3 + c] = new int[]{18, 13};
                setBonusAmounts[h * 3 + c] = new int[]{5 + c * 5, 1};
            }
        }
        shorts(baseIds); ints(setIds); ints(setLevels); ints(setStats); ints(setValues); strings(setNames);
        intRows(dropTypes); intRows(dropAmounts); intRows(setBonusTypes); intRows(setBonusAmounts);

        // uniques (weapons): u = tier * 4 + hero
        int uniques = 12;
        String[] uniqueNames = new String[uniques];
        int[] uniqueBases = new int[uniques], uniqueLevels = new int[uniques], uniqueValues = new int[uniques];
        int[][] uniqueTypes = new int[uniques][], uniqueAmounts = new int[uniques][], uniqueRanges = new int[uniques][];
        for (int c = 0; c < 3; c++) {
            for (int h = 0; h < 4; h++) {
                int u = c * 4 + h;
                uniqueNames[u] = UNIQUE_NAMES[h][c];
                uniqueBases[u] = c * 20 + h * 5;
                uniqueLevels[u] = c * 60 + 10;
                uniqueValues[u] = (c + 1) * (c + 1) * 3000;
                // Affixes are 3 (attack %), the hero's main attribute, 7 (attack speed) and 12
                // (crushing chance), with -1 filling the unused slots.
                uniqueTypes[u] = new int[]{3, MAIN_ATTRIBUTES[h], 7, 12, -1, -1, -1, -1, -1};
                uniqueAmounts[u] = new int[]{30 + c * 20, 10 + c * 10, 10, 10, 0, 0, 0, 0, 0};
                uniqueRanges[u] = new int[]{c * 60 + 1, c * 60 + 60};
            }
        }
        strings(uniqueNames); ints(uniqueBases); intRows(uniqueTypes); intRows(uniqueAmounts);
        ints(uniqueLevels); ints(uniqueValues);

        // drop lists: the 84 set pieces (tier = index / 28) and the uniques; no story item
        int[][] setRanges = new int[84][];
        // Set pieces run 28 per tier in SLOT_GRID, so k / 28 is the tier; k = 40 drops at levels
        // 61..120.
        for (int k = 0; k < 84; k++) setRanges[k] = new int[]{k / 28 * 60 + 1, k / 28 * 60 + 60};
        // -1 for every entry, as no drop is a story item.
        intRows(setRanges); ints(filled(84, -1)); intRows(uniqueRanges); ints(filled(uniques, -1));

        // drop chances by monster type: set/unique drop %, quality thresholds; chance of a quality roll
        int[][] quality = new int[types][];
        int[] enhance = new int[types];
        for (int t = 0; t < types; t++) {
            // Bosses (39 and up) come first, then lords (21..38), then common monsters.
            quality[t] = t >= 39 ? new int[]{40, 20, 50, 90} : t >= 21 ? new int[]{20, 10, 30, 70} : new int[]{1, 3, 12, 40};
            enhance[t] = t >= 39 ? 100 : t >= 21 ? 80 : 30;
        }
        intRows(quality); ints(enhance);

        // affix pool: 144 normal entries (16 affixes x 9 level steps), then the rare ones (8 x 3)
        List<int[]> pool = new ArrayList<>();
        // Step s opens at level s * 20 + 1 (1, 21 .. 161), with amounts from low to low + span.
        // For example, hp (5) at step 2 gives 25..55.
        for (int s = 0; s < 9; s++) for (int a : NORMAL_AFFIXES) pool.add(new int[]{a, s * 20 + 1, low(a, s), low(a, s) + span(a, s)});
        // Rare entries open at levels 1, 61 and 121 with a span of 1 + s; all skills (13) at step
        // 1 gives 2..4.
        for (int s = 0; s < 3; s++) for (int a : RARE_AFFIXES) pool.add(new int[]{a, s * 60 + 1, rare(a, s), rare(a, s) + 1 + s});
        int[] poolIds = new int[pool.size()], poolLevels = new int[pool.size()];
        int[][] poolAmounts = new int[pool.size()][];
        for (int i = 0; i < pool.size(); i++) {
            poolIds[i] = pool.get(i)[0];
            poolLevels[i] = pool.get(i)[1];
            poolAmounts[i] = new int[]{pool.get(i)[2], pool.get(i)[3]};
        }
        ints(poolIds); ints(poolLevels); intRows(poolAmounts); ints(AFFIX_SLOTS); strings(AFFIXES);

        // minions by level: defence, agility, hp (golem: levelBonuses, skeletons: statRows)
        int[][] golems = new int[23][], skeletons = new int[23][];
        for (int l = 0; l < 23; l++) {
            // 23 rows, one per level; row 0 gives the golem {10, 5, 200}.
            golems[l] = new int[]{10 + l * 4, 5 + l * 2, 200 + l * 60};
            skeletons[l] = new int[]{4 + l * 2, 8 + l * 3, 80 + l * 25};
        }
        intRows(golems); intRows(skeletons);

        // The path is relative, so run this from the repository root; an existing file is
        // overwritten.
        Path path = Paths.get("src/main/resources/res/access.dat");
        Files.createDirectories(path.getParent());
        Files.write(path, bytes.toByteArray());
        System.out.println(path + ": " + bytes.size() + " bytes");
    }

    // amounts of the normal affixes at level step s: attributes, hp/mana, chances, percentages
    static int low(int a, int s) {
        switch (a) {
            // Attributes and stamina grow by 2 a step and hp and mana by 10. Poison and crushing
            // chances grow by 1 every second step, and the rest by 1.
            case 0: case 1: case 2: case 4: return 1 + s * 2;
            case 5: case 6: return 5 + s * 10;
            case 11: case 12: return 1 + s / 2;
            default: return 2 + s;
        }
    }

    static int span(int a, int s) {
        // Hp and mana spread by 10 + 10s and the rest by 2 + s; the top amount is low + span.
        return a == 5 || a == 6 ? 10 + s * 10 : 2 + s;
    }

    static int rare(int a, int s) {
        return a == 13 || a == 15 || a == 16 ? 1 + s : 5 + s * 10;
    }

    static int[] column(int[][] rows, int c) {
        int[] col = new int[rows.length];
        for (int i = 0; i < rows.length; i++) col[i] = rows[i][c];
        return col;
    }

    static int[] filled(int n, int v) {
        int[] a = new int[n];
        Arrays.fill(a, v);
        return a;
    }

    static void strings(String[] a) throws IOException {
        // Counts go out in 16 bits, so a table of more than 65535 entries would wrap.
        out.writeShort(a.length);
        // writeUTF throws on null and on strings longer than 65535 encoded bytes.
        for (String s : a) out.writeUTF(s);
    }

    static void ints(int[] a) throws IOException {
        out.writeShort(a.length);
        for (int v : a) out.writeInt(v);
    }

    static void shorts(int[] a) throws IOException {
        out.writeShort(a.length);
        for (int v : a) out.writeShort(v);
    }

    static void bytes(int[] a) throws IOException {
        out.writeShort(a.length);
        // writeByte keeps only the low 8 bits, so every value written here must fit in a byte.
        for (int v : a) out.writeByte(v);
    }

    static void intRows(int[][] a) throws IOException {
        out.writeShort(a.length);
        for (int[] row : a) ints(row);
    }

    static void byteRows(int[][] a) throws IOException {
        out.writeShort(a.length);
        for (int[] row : a) bytes(row);
    }
}
