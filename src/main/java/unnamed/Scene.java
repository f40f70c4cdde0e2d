package unnamed;

/**
 * The current hero's character sheet (SaveData.getCurrentScene()): level, attributes, the totals of
 * the worn items' affixes, set bonuses and medals, hit points and mana, skills and skill keys.
 */
public final class Scene {
    // item class bit of each hero type (GameData.tables.itemFlags)
    public static final int[] typeMasks = {1, 2, 4, 8};
    // speaker (GameData.speakerNames) of each hero type
    public static final int[] sceneSpeakers = {16, 17, 18, 19};
    // names of hit points and of the skill resource of each hero type
    public static final String[][] unitLabels = {{"生命", "怒气"}, {"生命", "精力"}, {"生命", "魔法"}, {"生命", "精力"}};
    // attribute (0 strength, 1 agility, 2 intellect, 3 endurance) that adds to each hero type's attack
    private static final byte[] mainAttributes = {0, 1, 2, 1};
    // affix of each attribute
    private static final byte[] attributeAffixes = {0, 1, 2, 4};
    // medals (Prop 3..5) by hero type: affix, amount pairs (SkillData.medalTexts)
    private static final byte[][][] medalBonuses = {
            {{17, 30}, {4, 40}, {18, 10}},
            {{17, 20}, {1, 10, 4, 25}, {18, 10}},
            {{17, 30}, {2, 15, 4, 20}, {18, 10}},
            {{17, 20}, {1, 10, 4, 25}, {18, 10}}};
    private int heroType;
    private SkillLevel[] skills;
    /**
     * Indexed by affix and rebuilt by every refresh. It stays null until the first refresh, so
     * getAttribute and the bonus getters need one first.
     */
    private int[] bonuses;
    private int maxHp;
    private int maxMana;
    private int attack;
    private int defense;
    private int hp;
    private int mana;
    private AnimatedSprite heroSprite;

    public static final Scene create(int heroType) {
        Scene scene = new Scene();
        scene.heroType = heroType;
        // Ten skills are made once per scene, each knowing the hero type.
        scene.skills = new SkillLevel[10];

        for (int i = 0; i < scene.skills.length; ++i) {
            scene.skills[i] = new SkillLevel(heroType, i);
        }

        return scene;
    }

    public final void onEnter() {
        this.heroSprite = new AnimatedSprite(SaveData.HERO_NAMES[this.heroType], 0, 0, 0);
        this.heroSprite.onStart();
        // Runs refresh and then fills hit points and mana to the new maxima.
        this.resetProgress();
    }

    // Sums the worn items' affixes, the active set bonuses and the medals, then the stats.
    public final void refresh() {
        // A new array each time, so totals from an earlier refresh never carry over.
        this.bonuses = new int[GameData.tables.itemDescriptions.length];
        Item[] worn = SaveData.getEquipment();
        int itemAttack = 0;
        int itemDefense = 0;

        for (int i = 0; i < worn.length; ++i) {
            if (!worn[i].isEmpty()) {
                worn[i].applyAffixes(this.bonuses);
                itemAttack += worn[i].getAttack();
                itemDefense += worn[i].getDefense();
            }
        }

        for (int set = 0; set < GameData.tables.typeItems.length; ++set) {
            if (this.isActive(set)) {
                for (int i = 0; i < GameData.tables.typeItems[set].length; ++i) {
                    GameData.tables.typeItems[set][i].addTo(this.bonuses);
                }
            }
        }

        // Medal props 3..5 add their bonus once if the hero has any, whatever the count.
        for (int medal = 0; medal < 3; ++medal) {
            if (SaveData.getPropCount(3 + medal) > 0) {
                byte[] pairs = medalBonuses[this.heroType][medal];

                for (int i = 0; i < pairs.length; i += 2) {
                    // For example, the pair list {1, 10, 4, 25} adds 10 to affix 1 and 25 to affix
                    // 4.
                    this.bonuses[pairs[i]] += pairs[i + 1];
                }
            }
        }

        int level = getPlayerLevel();
        // For example, level 5 with endurance 8 and no bonus gives 80 + 100 + 80 = 260.
        this.maxHp = 80 + level * 20 + this.getAttribute(3) * 10 + this.bonuses[5];
        // mana counts in hundredths, as SkillLevel.getTotalCost does
        this.maxMana = (40 + level * 5 + this.getAttribute(2) * 5 + this.bonuses[6]) * 100;
        // The hero type's main attribute counts twice. Affix 18 goes into the scaling.
        this.attack = MathUtils.scale(100 + this.bonuses[18], 100, itemAttack + this.getAttribute(mainAttributes[this.heroType]) * 2);
        this.defense = itemDefense + this.getAttribute(3);
        // The current values are only lowered to fit the new maxima. resetProgress is what raises
        // them.
        this.hp = Math.min(this.hp, this.maxHp);
        this.mana = Math.min(this.mana, this.maxMana);
    }

    // Back to full hit points and mana for the current level.
    public final void resetProgress() {
        // Refresh runs first so the fill uses the maxima of the current level and equipment.
        this.refresh();
        this.hp = this.maxHp;
        this.mana = this.maxMana;
    }

    // The preview sprite gives its images back while a scene loads and takes them again after.
    public final void beginTransition() {
        this.heroSprite.onHide();
    }

    public final void endTransition() {
        this.heroSprite.onStart();
    }

    public final AnimatedSprite getHeroSprite() {
        return this.heroSprite;
    }

    public final int getHeroType() {
        return this.heroType;
    }

    public static final int getPlayerLevel() {
        return SaveData.getSelectedHeroLevel();
    }

    public final int getNextLevelExp() {
        return SaveData.calcLevelCost(getPlayerLevel());
    }

    // 0 strength, 1 agility, 2 intellect, 3 endurance: spent points and bonuses
    public final int getAttribute(int index) {
        return SaveData.getAttributePoints()[index] + this.bonuses[attributeAffixes[index]];
    }

    public final int getHp() {
        return this.hp;
    }

    public final void setHp(int hp) {
        this.hp = hp;
    }

    public final int getMaxHp() {
        return this.maxHp;
    }

    public final int getMana() {
        return this.mana;
    }

    public final void setMana(int mana) {
        this.mana = mana;
    }

    public final int getMaxMana() {
        return this.maxMana;
    }

    public final int getAttack() {
        return this.attack;
    }

    public final int getDefense() {
        return this.defense;
    }

    public final int getAgility() {
        return 10 + getPlayerLevel() + this.getAttribute(1);
    }

    public final int getSpeedBonus() {
        return this.bonuses[7];
    }

    public final int getGoldBonus() {
        return this.bonuses[8];
    }

    public final int getRewardCount() {
        return this.bonuses[9];
    }

    public final int getLuck() {
        return this.bonuses[10];
    }

    public final int getBonusEffectChance() {
        return this.bonuses[11];
    }

    public final int getBonusHitChance() {
        return this.bonuses[12];
    }

    public final int getRecoveryBonus() {
        return this.bonuses[17];
    }

    public final int getSkillLevelBonus() {
        return this.bonuses[13];
    }

    public final int getBonusForSkill2() {
        return this.bonuses[15];
    }

    public final int getBonusForSkill5() {
        return this.bonuses[16];
    }

    // a set's bonus counts while two of its pieces are worn
    public final boolean isActive(int setId) {
        // A negative id means the item belongs to no set.
        if (setId < 0) {
            return false;
        }

        Item[] worn = SaveData.getEquipment();
        int count = 0;

        for (int i = 0; i < worn.length; ++i) {
            if (!worn[i].isEmpty() && worn[i].getSetId() == setId) {
                ++count;
            }
        }

        return count >= 2;
    }

    // Wears the item in its slot; what was worn there takes its place.
    public final void equip(Item item) {
        SaveData.equip(item);
        this.refresh();
    }

    // one point a level after the first, less the points spent
    public final int getSkillPoints() {
        // For example, level 6 with three skill levels spent leaves 6 - 1 - 3 = 2 points.
        int points = getPlayerLevel() - 1;

        for (int i = 0; i < this.skills.length; ++i) {
            points -= SaveData.getSkillLevel(i);
        }

        return points;
    }

    public final SkillLevel getSkill(int index) {
        return this.skills[index];
    }

    // the skill on a skill key (0..3), or null
    public final SkillLevel getSkillSlot(int key) {
        // A negative stored index means nothing is bound to that key.
        byte index = SaveData.getSkillKey(key);
        return index >= 0 ? this.skills[index] : null;
    }

    public final void bindSkill(int key, int index) {
        SaveData.setSkillKey(key, index);
    }

    public final void equipSkill(SkillLevel skill) {
        // Always binds to key 0.
        this.bindSkill(0, skill.getSkillIndex());
    }
}
