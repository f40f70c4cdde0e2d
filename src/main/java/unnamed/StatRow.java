package unnamed;

/**
 * Detail row of a skill: its level, the hero level it needs (red when not reached)
 * and its prerequisite (red when not met).
 */
public final class StatRow extends DetailRow {
    private SkillLevel skill;

    public StatRow(SkillLevel skill) {
        this.skill = skill;
    }

    public final int getHeight() {
        // Three lines: the level, the learn level and the prerequisite.
        return Painter.getDefaultFont().getHeight() * 3;
    }

    public final void draw(Painter canvas, int x, int y, int width) {
        int lineHeight = Painter.getDefaultFont().getHeight();
        int centerX = width >> 1;
        canvas.setColorArgb(16777215);
        // A learned level of 0 or below reads 未学习. Otherwise the effective level is shown, not the
        // learned one.
        canvas.drawString(skill.getLearnedLevel() <= 0 ? "未学习" : "Lv " + skill.getEffectiveLevel(), centerX, y, 17);
        canvas.setColorArgb(skill.hasMinLevel(Scene.getPlayerLevel()) ? 16777215 : 16711680);
        canvas.drawString(skill.getLearnLevelText(), centerX, y + lineHeight, 17);
        canvas.setColorArgb(skill.isPrereqMet() ? 16777215 : 16711680);
        canvas.drawString(skill.getPrereqText(), centerX, y + (lineHeight << 1), 17);
    }
}
