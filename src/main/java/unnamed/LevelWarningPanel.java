package unnamed;

// Asks before entering a stage whose level is 5 or more above the hero's.
final class LevelWarningPanel extends MessageBox {
    private final int[] stageIds;
    private final int selected;

    LevelWarningPanel(final int[] stageIds, final int selected) {
        // The shown level is the stage's base level (column 1 of its stats row) plus the offset
        // for the current difficulty. For example, 20 + 5 = 25.
        super(new StringBuffer().append("|cff0000注意！||r该关卡等级为 |cff0000").append(GameData.instance.stats[stageIds[selected]][1] + BattleScene.stepOffsets[SaveData.getDifficulty()]).append("| 级，远高于你的等级。|r是否继续进入？").toString(), (byte) 1);
        this.stageIds = stageIds;
        this.selected = selected;
    }

    /**
     * Closing first removes the dialog. Only on confirm does the stage start.
     */
    protected final void onConfirm() {
        close();
        GameMidlet.switchScreen(GridLevel.create(stageIds[selected]));
    }
}
