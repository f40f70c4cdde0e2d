/*
 * Describes one skill of one hero type. Static GameData tables are read at row heroType*10 +
 * skillIndex, while learned levels come from SaveData by skill index alone. The effective level
 * adds scene bonuses to the learned level and drives values, costs and description text.
 * formatDescription fills placeholders in table text, and createMenu puts an icon row, a stat row
 * and current and next level descriptions into a ScrollableList.
 */
package unnamed;

public final class SkillLevel
{
    public static final String[] SYMBOLS;
    private int heroType;
    private int skillIndex;
    
    public SkillLevel(final int heroType, final int skillIndex) {
        this.heroType = heroType;
        this.skillIndex = skillIndex;
    }
    
    public final int getSkillIndex() {
        return this.skillIndex;
    }
    
    /**
     * Hero type 2 with skill 3 reads row 23.
     */
    private int getIndex() {
        return this.heroType * 10 + this.skillIndex;
    }
    
    public final int getLearnedLevel() {
        return SaveData.getSkillLevel(this.skillIndex);
    }
    
    /**
     * For hero type 2, skills 2 and 5 add an extra scene bonus and skip the unlearned check, so
     * they can be above 0 at learned level 0; every other skill stays 0 until learned.
     */
    public final int getEffectiveLevel() {
        if (this.heroType == 2) {
            if (this.skillIndex == 2) {
                return SaveData.getSkillLevel(this.skillIndex) + SaveData.getCurrentScene().getSkillLevelBonus() + SaveData.getCurrentScene().getBonusForSkill2();
            }
            if (this.skillIndex == 5) {
                return SaveData.getSkillLevel(this.skillIndex) + SaveData.getCurrentScene().getSkillLevelBonus() + SaveData.getCurrentScene().getBonusForSkill5();
            }
        }
        if (SaveData.getSkillLevel(this.skillIndex) <= 0) {
            return 0;
        }
        return SaveData.getSkillLevel(this.skillIndex) + SaveData.getCurrentScene().getSkillLevelBonus();
    }
    
    /**
     * Level 1 reads column 0; a level of 0 or below gives 0 without reading the table.
     */
    private int lookupValue(final int level, final int valueIndex) {
        if (level <= 0) {
            return 0;
        }
        return GameData.instance.skillValues[this.getValueRow(valueIndex)][level - 1];
    }
    
    /**
     * Zero when the skill is unlearned or its value row is negative; otherwise reads the column
     * for the effective level, not the learned one.
     */
    public final int calcValue(final int valueIndex) {
        final int effectiveLevel = this.getEffectiveLevel();
        if (SaveData.getSkillLevel(this.skillIndex) <= 0) {
            return 0;
        }
        if (this.getValueRow(valueIndex) < 0) {
            return 0;
        }
        return GameData.instance.skillValues[this.getValueRow(valueIndex)][effectiveLevel - 1];
    }
    
    /**
     * A skill whose flags are 0 gets a fixed suffix after its name.
     */
    public final String getName() {
        if (this.getFlags() == 0) {
            return GameData.instance.skillNames[this.getIndex()] + "-\u88ab\u52a8";
        }
        return GameData.instance.skillNames[this.getIndex()];
    }
    
    private byte getMinLevel() {
        return GameData.instance.skillLearnLevels[this.getIndex()];
    }
    
    private byte getFlags() {
        return GameData.instance.skillFlags[this.getIndex()];
    }
    
    private byte getValueRow(final int valueIndex) {
        return GameData.instance.skillValueRows[this.getIndex()][valueIndex];
    }
    
    public final byte getColumn() {
        return GameData.instance.skillRanges[this.getIndex()][0];
    }
    
    public final byte getRow() {
        return GameData.instance.skillRanges[this.getIndex()][1];
    }
    
    /**
     * Base 5, step 2 and effective level 4 give (5 + 2*3) * 100 = 1100; levels 0 and 1 both cost
     * base times 100.
     */
    public final int getTotalCost() {
        final int effectiveLevel = this.getEffectiveLevel();
        return ((effectiveLevel <= 1) ? GameData.instance.skillBaseCosts[this.getIndex()] : (GameData.instance.skillBaseCosts[this.getIndex()] + GameData.instance.skillCostSteps[this.getIndex()] * (effectiveLevel - 1))) * 100;
    }
    
    public final byte getPrereqId() {
        return GameData.instance.skillPrereqs[this.getIndex()][0];
    }
    
    private byte getPrereqLevel() {
        return GameData.instance.skillPrereqs[this.getIndex()][1];
    }
    
    public final void applyLevel() {
        SaveData.incrementSkillLevel(this.skillIndex);
    }
    
    public final boolean hasMinLevel(final int playerLevel) {
        return playerLevel >= this.getMinLevel();
    }
    
    /**
     * Prerequisite ids are table rows, and subtracting the selected hero's type times 10 turns one
     * into a local skill index: id 13 with hero type 1 reads skill 3.
     */
    public final boolean isPrereqMet() {
        final byte prereqId = this.getPrereqId();
        if (prereqId >= 0) {
            return SaveData.getSkillLevel(prereqId - SaveData.getSelectedHeroType() * 10) >= this.getPrereqLevel();
        }
        return true;
    }
    
    /**
     * Checks the learned level, not the effective one, against 15.
     */
    public final boolean isMaxed() {
        return SaveData.getSkillLevel(this.skillIndex) >= 15;
    }
    
    public final boolean isEnabled() {
        return (this.getFlags() & 0x1) != 0x0;
    }
    
    public final boolean hasManaCost() {
        return (this.getFlags() & 0x2) != 0x0;
    }
    
    public final String getLearnLevelText() {
        return "\u5b66\u4e60\u7b49\u7ea7:Lv" + this.getMinLevel();
    }
    
    public final String getPrereqText() {
        final byte prereqId;
        return "\u524d\u7f6e:" + (((prereqId = this.getPrereqId()) >= 0) ? (GameData.instance.skillNames[prereqId] + " Lv" + this.getPrereqLevel()) : "\u65e0");
    }
    
    private String getDescription(final int level) {
        return this.formatDescription(GameData.instance.skillDescriptions[this.getIndex()], level);
    }
    
    private String getDescriptionLevel() {
        return this.getDescription(this.getEffectiveLevel());
    }
    
    // '|' starts a placeholder: "|*N", "|+N" or "|=", replaced by computed values.
    private String formatDescription(final String s, final int level) {
        final StringBuffer sb = new StringBuffer();
        for (int length = s.length(), i = 0; i < length; ++i) {
            final char c = s.charAt(i);
            switch (c) {
                case '|': {
                    // The character after '|' picks the form. Any other character is dropped along
                    // with the bar, and a '|' at the end of the text throws
                    // StringIndexOutOfBoundsException.
                    switch (s.charAt(++i)) {
                        case '=': {
                            // Sums values 0 and 1, each multiplied by its bonus, where a bonus of
                            // 0 counts as 1.
                            sb.append(this.lookupValue(level, 0) * Math.max(1, getBonus(this.getIndex(), 0)) + this.lookupValue(level, 1) * Math.max(1, getBonus(this.getIndex(), 1)));
                            continue;
                        }
                        case '*': {
                            // The next digit picks the value column: with value 30 and bonus 2,
                            // '|*0' prints 60.
                            sb.append(this.lookupValue(level, s.charAt(++i) - '0') * Math.max(1, getBonus(this.getIndex(), s.charAt(i) - '0')));
                            continue;
                        }
                        case '+': {
                            // Adds the bonus instead of multiplying: value 4 and bonus 3 print 7
                            // for '|+1'.
                            sb.append(this.lookupValue(level, s.charAt(++i) - '0') + getBonus(this.getIndex(), s.charAt(i) - '0'));
                            continue;
                        }
                        default:
                            continue;
                    }
                }
            }
            sb.append(c);
        }
        return sb.toString();
    }
    
    private static int getBonus(final int skillId, final int valueIndex) {
        return GameData.instance.skillBonuses[skillId][valueIndex];
    }
    
    public static void drawMask(final Painter canvas, final int x, final int y) {
        canvas.drawImage(UiResources.getInstance().skillMask, x, y, 3);
    }
    
    public final void drawLevel(final Painter canvas, final int x, final int y, final int anchor) {
        if (this.skillIndex < 0) {
            return;
        }
        // Icons are 16 pixels wide in one strip, so row 12 is cut from x 192.
        canvas.drawImageRegion(UiResources.getInstance().skillIcon, this.getIndex() << 4, 0, 16, 16, 0, x, y, anchor);
    }
    
    public final void drawBadge(final Painter canvas, final int x, final int y, final int anchor) {
        this.drawLevel(canvas, x, y, 3);
        canvas.drawImage(UiResources.getInstance().skillFore, x, y, 3);
    }
    
    public final ScrollableList createMenu() {
        final ScrollableList list;
        (list = new ScrollableList()).addItem(new IconLabel(this));
        list.addItem(new StatRow(this));
        String nextText = null;
        // An unlearned skill previews its level 1 text. A learned one shows its current text and,
        // while the next effective level is at most 23, that level's text too.
        if (SaveData.getSkillLevel(this.skillIndex) <= 0) {
            list.addSeparator();
            list.addItem(new TextBlock(this.getDescription(1), 3179999));
        }
        else {
            list.addSeparator();
            list.addItem(new TextBlock(this.getDescriptionLevel(), 3179999));
            if (this.getEffectiveLevel() + 1 <= 23) {
                nextText = this.formatDescription(GameData.instance.skillNextDescriptions[this.getIndex()], this.getEffectiveLevel() + 1);
            }
            if (nextText != null) {
                list.addSeparator();
                list.addItem(new TextBlock(nextText, 3179999));
            }
        }
        return list;
    }
    
    static {
        SYMBOLS = new String[] { "0", "#", "9", "3" };
    }
}
