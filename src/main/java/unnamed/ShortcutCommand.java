/*
 * Choosing the shortcut-key entry switches the owning SkillPanel to mode 1 and closes the menu;
 * any other entry gets MenuItem's usual handling.
 */
package unnamed;

final class ShortcutCommand extends MenuItem {
    private final SkillPanel parent;

    ShortcutCommand(SkillPanel skillPanel, int i, SkillLevel skill) {
        super(1, skill);
        parent = skillPanel;
    }

    @Override
    public final void onChoose() {
        if (getSelectedItem().equals("快捷键")) {
            SkillPanel.setMode(parent, (byte) 1);
            close();
            return;
        }
        super.onChoose();
    }
}
