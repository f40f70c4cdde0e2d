package unnamed;

public final class SkillLevel
{
    public static final String[] SYMBOLS;
    private int type;
    private int level;
    
    public SkillLevel(final int type, final int level) {
        this.type = type;
        this.level = level;
    }
    
    public final int getLevel() {
        return this.level;
    }
    
    private int getIndex() {
        return this.type * 10 + this.level;
    }
    
    public final int getSkillUses() {
        return SaveData.getSkillUses(this.level);
    }
    
    public final int getEffectiveLevel() {
        if (this.type == 2) {
            if (this.level == 2) {
                return SaveData.getSkillUses(this.level) + SaveData.getCurrentScene().getSkillLevelBonus() + SaveData.getCurrentScene().getBonusForSkill2();
            }
            if (this.level == 5) {
                return SaveData.getSkillUses(this.level) + SaveData.getCurrentScene().getSkillLevelBonus() + SaveData.getCurrentScene().getBonusForSkill5();
            }
        }
        if (SaveData.getSkillUses(this.level) <= 0) {
            return 0;
        }
        return SaveData.getSkillUses(this.level) + SaveData.getCurrentScene().getSkillLevelBonus();
    }
    
    private int lookupValue(final int n, final int n2) {
        if (n <= 0) {
            return 0;
        }
        return GameData.instance.skillValues[this.getRequirement(n2)][n - 1];
    }
    
    public final int calcValue(final int n) {
        final int effectiveLevel = this.getEffectiveLevel();
        if (SaveData.getSkillUses(this.level) <= 0) {
            return 0;
        }
        if (this.getRequirement(n) < 0) {
            return 0;
        }
        return GameData.instance.skillValues[this.getRequirement(n)][effectiveLevel - 1];
    }
    
    public final String getName() {
        if (this.getFlags() == 0) {
            return String.valueOf(String.valueOf(GameData.instance.skillNames[this.getIndex()])) + "-\u88ab\u52a8";
        }
        return GameData.instance.skillNames[this.getIndex()];
    }
    
    private byte getMinLevel() {
        return GameData.instance.skillLearnLevels[this.getIndex()];
    }
    
    private byte getFlags() {
        return GameData.instance.skillFlags[this.getIndex()];
    }
    
    private byte getRequirement(final int n) {
        return GameData.instance.skillValueRows[this.getIndex()][n];
    }
    
    public final byte getRangeMin() {
        return GameData.instance.skillRanges[this.getIndex()][0];
    }
    
    public final byte getRangeMax() {
        return GameData.instance.skillRanges[this.getIndex()][1];
    }
    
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
        SaveData.incrementSkillUse(this.level);
    }
    
    public final boolean hasMinLevel(final int n) {
        return n >= this.getMinLevel();
    }
    
    public final boolean isPrereqMet() {
        final byte prereqId = this.getPrereqId();
        if (prereqId >= 0) {
            return SaveData.getSkillUses(prereqId - SaveData.getSelectedHeroType() * 10) >= this.getPrereqLevel();
        }
        return true;
    }
    
    public final boolean isMaxed() {
        return SaveData.getSkillUses(this.level) >= 15;
    }
    
    public final boolean isEnabled() {
        return (this.getFlags() & 0x1) != 0x0;
    }
    
    public final boolean isHidden() {
        return (this.getFlags() & 0x2) != 0x0;
    }
    
    public final String getLearnLevelText() {
        return "\u5b66\u4e60\u7b49\u7ea7:Lv" + this.getMinLevel();
    }
    
    public final String getPrereqText() {
        final byte prereqId;
        return "\u524d\u7f6e:" + (((prereqId = this.getPrereqId()) >= 0) ? (String.valueOf(String.valueOf(GameData.instance.skillNames[prereqId])) + " Lv" + this.getPrereqLevel()) : "\u65e0");
    }
    
    private String getDescription(final int n) {
        return this.formatDescription(GameData.instance.skillDescriptions[this.getIndex()], n);
    }
    
    private String getDescriptionLevel() {
        return this.getDescription(this.getEffectiveLevel());
    }
    
    // '|' starts a placeholder: "|*N", "|+N" or "|=", replaced by computed values.
    private String formatDescription(final String s, final int n) {
        final StringBuffer sb = new StringBuffer();
        for (int length = s.length(), i = 0; i < length; ++i) {
            final char char1 = s.charAt(i);
            switch (char1) {
                case '|': {
                    switch (s.charAt(++i)) {
                        case '=': {
                            sb.append(this.lookupValue(n, 0) * Math.max(1, getBonusTable(this.getIndex(), 0)) + this.lookupValue(n, 1) * Math.max(1, getBonusTable(this.getIndex(), 1)));
                            continue;
                        }
                        case '*': {
                            sb.append(this.lookupValue(n, s.charAt(++i) - '0') * Math.max(1, getBonusTable(this.getIndex(), s.charAt(i) - '0')));
                            continue;
                        }
                        case '+': {
                            sb.append(this.lookupValue(n, s.charAt(++i) - '0') + getBonusTable(this.getIndex(), s.charAt(i) - '0'));
                            continue;
                        }
                        default:
                            continue;
                    }
                }
            }
            sb.append(char1);
        }
        return sb.toString();
    }
    
    private static int getBonusTable(final int n, final int n2) {
        return GameData.instance.skillBonuses[n][n2];
    }
    
    public static void drawIcon(final Canvas2 canvas2, final int n, final int n2) {
        canvas2.drawImage(UiResources.getInstance().skillMask, n, n2, 3);
    }
    
    public final void drawLevel(final Canvas2 canvas2, final int n, final int n2, final int n3) {
        if (this.level < 0) {
            return;
        }
        canvas2.drawImageRegion(UiResources.getInstance().skillIcon, this.getIndex() << 4, 0, 16, 16, 0, n, n2, n3);
    }
    
    public final void drawBadge(final Canvas2 canvas2, final int n, final int n2, final int n3) {
        this.drawLevel(canvas2, n, n2, 3);
        canvas2.drawImage(UiResources.getInstance().skillFore, n, n2, 3);
    }
    
    public final ScrollableList createMenu() {
        final ScrollableList list;
        (list = new ScrollableList()).addItem(new IconLabel(this));
        list.addItem(new StatRow(this));
        String nextText = null;
        if (SaveData.getSkillUses(this.level) <= 0) {
            list.showPlaceholder();
            list.addItem(new TextBlock(this.getDescription(1), 3179999));
        }
        else {
            list.showPlaceholder();
            list.addItem(new TextBlock(this.getDescriptionLevel(), 3179999));
            if (this.getEffectiveLevel() + 1 <= 23) {
                nextText = this.formatDescription(GameData.instance.skillNextDescriptions[this.getIndex()], this.getEffectiveLevel() + 1);
            }
            if (nextText != null) {
                list.showPlaceholder();
                list.addItem(new TextBlock(nextText, 3179999));
            }
        }
        return list;
    }
    
    static {
        SYMBOLS = new String[] { "0", "#", "9", "3" };
    }
}
