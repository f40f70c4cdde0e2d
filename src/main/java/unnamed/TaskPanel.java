/*
 * Shows one task's details in a framed panel: its name, a reward image, the level range for the
 * current difficulty, and then either a single completion line or the gold and accessory rewards.
 * The panel's height depends on whether the task is cleared. Key presses either open a SkillData
 * screen for the task or close the panel and show a StageSelectDialog.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class TaskPanel extends Screen {
    private int taskIndex;
    private Image rewardImage;

	/**
	 * Adds 32 plus two font lines for the header, one more line if the task is cleared or two
	 * otherwise, then 60; with a 16-pixel font that gives 140 when cleared and 156 when not.
	 */
	private static int calcHeight(int index) {
		int height = 32 + (Painter.getDefaultFont().getHeight() << 1);
		if (SaveData.isCleared(index))
			height += Painter.getDefaultFont().getHeight();
		else
			height += (Painter.getDefaultFont().getHeight() << 1);
		height += 60;
		return height;
	}

	public TaskPanel(int index) {
		// Leaves 16-pixel side margins; subtraction binds before the shift, so y centres the panel
		// vertically.
		super(16, GameMidlet.getScreenHeight() - calcHeight(index) >> 1, GameMidlet.getScreenWidth() - 32, calcHeight(index));
		this.taskIndex = index;
		try {
            this.rewardImage = GameMidlet.loadImage("/res/img/ui/pBC.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final void paint(Painter canvas) {
		UiResources.drawPanelFrame(canvas, 0, 0, getWidth(), getHeight());
		int centerX = this.getWidth() >> 1;
        canvas.setColorArgb(16777215);
        canvas.drawString(SkillData.battlefieldNames[this.taskIndex], centerX, 28, 33);
        canvas.setColorArgb(11177312);
        canvas.drawLine(4, 30, this.getWidth() - 4, 30);
        canvas.drawImage(this.rewardImage, centerX, 56, 3);
        canvas.drawImage(UiResources.getInstance().levelIcon, centerX - 60, 80, 36);
        // The range text is low-high from levelRanges for the current difficulty and this task,
        // for example 10-15.
        UiResources.drawDigits(canvas, 1, new StringBuffer().append(SkillData.levelRanges[SaveData.getDifficulty()][this.taskIndex][0]).append("-").append(SkillData.levelRanges[SaveData.getDifficulty()][this.taskIndex][1]).toString(), centerX - 42, 80, 36);
        canvas.setColorArgb(11177312);
        canvas.drawLine(4, 82, this.getWidth() - 4, 82);
		if (SaveData.isCleared(taskIndex)) {
            canvas.setColorArgb(16711680);
			canvas.drawString("已完成", getWidth() >> 1, 86, 17);
		} else {
			int y = 86;
            canvas.setColorArgb(16777215);
			canvas.drawString("奖励:", 6, y, 20);
			y += Painter.getDefaultFont().getHeight();
            canvas.setColorArgb(16305180);
			canvas.drawString((new StringBuffer()).append("金币:").append(String.valueOf(SkillData.goldRewards[this.taskIndex])).toString(), 26, y, 20);
			y += Painter.getDefaultFont().getHeight();
			// A negative medal id means there is no accessory reward. Otherwise the text is
			// wrapped to the panel width minus 32, and each wrapped line moves y down one font
			// height.
			if (SkillData.medalIds[this.taskIndex] >= 0) {
                canvas.setColorArgb(SkillData.medalColors[this.taskIndex]);
				String[] lines = MathUtils.wrapText(new StringBuffer().append("饰品:").append(Prop.names[SkillData.medalIds[this.taskIndex]]).append("(").append(SkillData.medalTexts[SaveData.getSelectedHeroType()][this.taskIndex]).append(")").toString(), this.getWidth() - 32);
				for (int k = 0; k < lines.length; ++k) {
                    canvas.drawString(lines[k], 26, y, 20);
					y += Painter.getDefaultFont().getHeight();
				}
			}
		}
        canvas.drawImage(UiResources.getInstance().okButton, 0, this.getHeight(), 20);
        canvas.drawImage(UiResources.getInstance().backButton, this.getWidth(), this.getHeight(), 24);
	}

	@Override
	public final boolean onKeyPressed(int key) {
		switch (key) {
            // These codes switch to a SkillData screen for this task. Code 64 closes the panel
            // first, so the dialog goes to whatever screen getCurrentScreen returns afterwards.
            // Other keys go to the base Screen handler, and true is returned in every case.
            case 16: case 32: case 8192: GameMidlet.switchScreen(new SkillData(this.taskIndex)); break;
            case 64: {
                close();
				GameMidlet.getCurrentScreen().showDialog(new StageSelectDialog(this.taskIndex));
			} break;
            default: super.onKeyPressed(key);
        }
		return true;
	}
}
