/*
 * Builds a ChoiceMenu from one of two label rows chosen by kind, and acts on the chosen label once
 * the menu has settled: 详细 opens the skill's own menu, and 学习 runs the learning checks.
 */
package unnamed;

/**
 * The action menu of a skill in 天赋技能: details, learn (spends a skill point), and for
 * learned active skills the shortcut key (ShortcutCommand).
 */
public class MenuItem extends ChoiceMenu {
    /**
     * Indexed by the constructor's kind, so kind must be 0 or 1.
     */
    private static String[][] menuLabels = {
        {"详细", "学习", "返回"},
        {"详细", "学习", "快捷键", "返回"}
    };

    private SkillLevel skill;

    public MenuItem(int kind, SkillLevel skill) {
        super(menuLabels[kind]);
        this.skill = skill;
    }

    public void onChoose() {
        if (!isSettled()) {
            return;
        }
        close();

        String label;
        // Labels are compared with ==, which relies on getSelectedItem returning the same literal
        // strings held in menuLabels.
        if ((label = getSelectedItem()) == "详细") {
            GameMidlet.getCurrentScreen().showDialog(skill.createMenu());
        } else if (label == "学习") {
            // The first failing check wins: maximum level, then the player's level, then
            // prerequisites, then at least one free skill point.
            String refusal = null;
            if (skill.isMaxed()) {
                refusal = "技能已达到最高等级";
            } else if (!skill.hasMinLevel(Scene.getPlayerLevel())) {
                refusal = skill.getLearnLevelText();
            } else if (!skill.isPrereqMet()) {
                refusal = skill.getPrereqText();
            } else if (SaveData.getCurrentScene().getSkillPoints() <= 0) {
                refusal = "技能点不足";
            }
            if (refusal != null) {
                GameMidlet.getCurrentScreen().showDialog(new MessageBox(refusal, (byte) 0));
                return;
            }
            // refresh recomputes the character sheet's totals after the new level is applied.
            skill.applyLevel();
            SaveData.getCurrentScene().refresh();
        }
    }
}
