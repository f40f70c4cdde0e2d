/*
 * A scripted tutorial battle run as a phase machine on top of BattleScene. Holding one of three
 * keys in phase 0 starts phase 1, where each of the first five prompts needs eight onKeyHeld calls
 * of its key before currentStep moves on. Reaching the sixth prompt equips the first skill, and
 * pressing the matching key there leads to phase 2, which grants a level-up. After that the scene
 * waits for the command menu in phase 3 and shows a banner for two seconds in phase 4. Phase 5
 * then releases the camera and the four monsters that loadStep(8) spawned disabled, and once they
 * are all gone the scene moves to a StageIntroScene.
 */
package unnamed;

public final class TutorialScene extends BattleScene {
	/**
	 * One label per prompt, indexed by currentStep when the overlay is painted.
	 */
	private String[] keyLabels;
	private String[] tutorialSteps;
	/**
	 * Hold counters per prompt, each starting at 8. Only the first five are counted down.
	 */
	private int[] cooldowns;
	private int phase;
	private int currentStep;
	private boolean readyToAttack;
	/**
	 * Prompts are wrapped once, to the screen width minus 64, so painting does no wrapping.
	 */
	private String[][] wrappedLines;
	private String bannerText;
	/**
	 * Set by loadStep(8) and counted down in onMonsterGone. Phase 5 also uses it as the number of
	 * leading objects to enable.
	 */
	private int remainingEnemies;
	private long deadline;
	private boolean battleStarted;

	public TutorialScene() {
		keyLabels = new String[] { "2", "8", "4", "6", "5", "0" };
		tutorialSteps = new String[] { "\u5411\u4e0a\u79fb\u52a8:\u6309\u4f4f\u6570\u5b57\u952e2\u6216\u65b9\u5411\u952e\u4e0a",
				"\u5411\u4e0b\u79fb\u52a8:\u6309\u4f4f\u6570\u5b57\u952e8\u6216\u65b9\u5411\u952e\u4e0b",
				"\u5411\u5de6\u79fb\u52a8:\u6309\u4f4f\u6570\u5b57\u952e4\u6216\u65b9\u5411\u952e\u5de6",
				"\u5411\u53f3\u79fb\u52a8:\u6309\u4f4f\u6570\u5b57\u952e6\u6216\u65b9\u5411\u952e\u53f3",
				"\u653b\u51fb:\u6309\u4f4f\u6570\u5b57\u952e5\u6216\u4e2d\u952e", "\u65bd\u653e\u6280\u80fd\uff1a\u63090\u952e" };
		bannerText = "\u6d88\u706d\u602a\u7269";
		phase = 0;
		cooldowns = new int[6];
		for (int i = 0; i < cooldowns.length; i++) {
			cooldowns[i] = 8;
		}

		wrappedLines = new String[tutorialSteps.length][];
		for (int i = 0; i < tutorialSteps.length; i++) {
			wrappedLines[i] = MathUtils.wrapText(tutorialSteps[i], Painter.getDefaultFont(),
					GameMidlet.getScreenWidth() - 64);
		}

		showDialog(new DialogBox("\u6218\u6597\u5c31\u8981\u5f00\u59cb\u4e86\uff0c\u5148\u719f\u6089\u4e00\u4e0b\u57fa\u672c\u64cd\u4f5c\u5427\u3002",
				GameData.instance.heroClassNames[SaveData.getSelectedHeroType()], (byte) 0, -1));
	}

	public final void loadStep(int step) {
		switch (step) {

		// Resets the hero to level 1 with no experience and spawns four disabled monsters around x
		// 360±48 and z 236±24, each at a quarter of its HP (a maximum of 100 gives 25).
		case 8: {
			SaveData.setHeroLevel(1);
			SaveData.resetExp(0);
			SaveData.getCurrentScene().resetProgress();
			byte[] monsterTypes = new byte[] { 4, 4, 4, 6 };
			remainingEnemies = monsterTypes.length;
			for (int i = 0; i < remainingEnemies; i++) {
				Actor monster;
				monster = Actor.create(this, monsterTypes[i], 1, 360 + MathUtils.randomRange(-48, 48), 0,
						236 + MathUtils.randomRange(-24, 24));
				monster.setDisabled(true);
				monster.setHp(monster.getMaxHp() >> 2);
				addObject(monster);
			}
			break;
		}

		default:
			super.loadStep(step);
			break;
		}
	}

	protected final void onUpdate() {
		super.onUpdate();
		switch (phase) {

		case 1:
			getHero().fillMana();
			// Phase 2 starts only after the skill key was pressed at the last prompt and the
			// hero's action timer is back at 0.
			if (readyToAttack && getHero().getActionTimer() == 0) {
				setPhase(2);
			}
			break;

		case 3:
			if (battleStarted) {
				setPhase(4);
				showDialog(new DialogBox("\u4e0b\u9762\u5c31\u8981\u8fdb\u5165\u5b9e\u6218\u4e86\u3002\u6d88\u706d\u773c\u524d\u7684\u602a\u7269\uff01",
						GameData.instance.heroClassNames[SaveData.getSelectedHeroType()], (byte) 0, -1));
			}
			break;

		case 4:
			if (System.currentTimeMillis() >= deadline) {
				setPhase(5);
			}
			break;
		}
	}

	public final int getBoardSize() {
		// Until the real fight in phase 5, the board is one screen wide.
		if (phase < 5) {
			return GameMidlet.getScreenWidth();
		}
		return super.getBoardSize();
	}

	private void setPhase(int newPhase) {
		phase = newPhase;
		switch (phase) {

		case 2:
			showDialog(new DialogBox(
					"\u5f88\u597d\uff01\u5347\u7ea7\u4e86\uff01\u6bcf\u6b21\u5347\u7ea7\u90fd\u4f1a\u83b7\u5f972\u70b9\u5c5e\u6027\u70b9\u4e0e1\u70b9\u6280\u80fd\u70b9\uff0c\u5c5e\u6027\u70b9\u53ef\u4ee5\u5728\u201c\u4eba\u7269\u5c5e\u6027\u201d\u83dc\u5355\u4e2d\u5206\u914d\uff0c\u7528\u6765\u5f3a\u5316\u4eba\u7269\u5c5e\u6027\u3002\u6280\u80fd\u70b9\u5728\u201c\u5929\u8d4b\u6280\u80fd\u201d\u83dc\u5355\u91cc\u5206\u914d\uff0c\u53ef\u4ee5\u5b66\u4e60\u65b0\u7684\u6280\u80fd\u6216\u5f3a\u5316\u73b0\u6709\u6280\u80fd\u3002",
					GameData.instance.heroClassNames[SaveData.getSelectedHeroType()], (byte) 0, -1));
			// Grants exactly the experience needed for the next level, then syncs the hero's level
			// with the player level.
			getHero().addExperience(SaveData.getCurrentScene().getNextLevelExp());
			getHero().setLevel(Scene.getPlayerLevel());
			break;

		case 3:
			break;

		case 4:
			deadline = System.currentTimeMillis() + 2000L;
			break;

		case 5:
			// The camera follows the hero again, and the spawned monsters can act.
			getBoard().getBounds().setTarget(getHero());
			for (int i = 0; i < remainingEnemies; i++) {
				getObject(i).setDisabled(false);
			}
			break;
		}
	}

	private void advanceTutorial() {
		// Returns until the current prompt's counter reaches 0: after eight held calls of the up
		// key, the step goes from 0 to 1.
		if (cooldowns[currentStep] > 0) {
			return;
		}
		if (currentStep < 5) {
			currentStep++;
			if (currentStep == 5) {
				SaveData.getCurrentScene().equipSkill(SaveData.getCurrentScene().getSkill(0));
			}
		}
	}

	public final void onHeroDefeated() {
		GameMidlet.switchScreen(new TitleMenuScreen());
	}

	public final boolean onKeyPressed(int keyAction) {
		switch (phase) {

		case 1:
			// Only this key code at the final prompt marks the skill step as done.
			if (keyAction == 262144) {
				if (currentStep == 5) {
					readyToAttack = true;
				}
			}
			break;
		}
		return super.onKeyPressed(keyAction);
	}

	public final boolean onKeyHeld(int keyCode) {
		switch (phase) {

		case 0:
			switch (keyCode) {

			case 16:
			case 32:
			case 8192:
				setPhase(1);
				break;
			}
			break;

		case 1:
			switch (keyCode) {

			// Each pair of codes counts down only the counter of the prompt shown; keys belonging
			// to other prompts change nothing.
			case 1:
			case 1024:
				if (currentStep == 0) {
					cooldowns[0] = MathUtils.max(0, cooldowns[0] - 1);
					advanceTutorial();
				}
				break;

			case 2:
			case 65536:
				if (currentStep == 1) {
					cooldowns[1] = MathUtils.max(0, cooldowns[1] - 1);
					advanceTutorial();
				}
				break;

			case 4:
			case 4096:
				if (currentStep == 2) {
					cooldowns[2] = MathUtils.max(0, cooldowns[2] - 1);
					advanceTutorial();
				}
				break;

			case 8:
			case 16384:
				if (currentStep == 3) {
					cooldowns[3] = MathUtils.max(0, cooldowns[3] - 1);
					advanceTutorial();
				}
				break;

			case 16:
			case 8192:
				if (currentStep == 4) {
					cooldowns[4] = MathUtils.max(0, cooldowns[4] - 1);
					advanceTutorial();
				}
				break;
			}
			break;

		case 2:
			switch (keyCode) {

			case 16:
			case 32:
			case 8192:
				setPhase(3);
				deadline = System.currentTimeMillis() + 2000L;
				break;
			}
			break;
		}
		return super.onKeyHeld(keyCode);
	}

	public final ChoiceMenu createCommands() {
		switch (phase) {

		case 1:
			// In phase 1 a MenuStateScene replaces the normal command menu.
			return new MenuStateScene(1);

		case 3:
			// Opening the commands in phase 3 sets the flag that onUpdate reads to move on to
			// phase 4.
			battleStarted = true;
			return super.createCommands();

		default:
			return super.createCommands();
		}
	}

	public final void paintOverlay(Painter g) {
		switch (phase) {

		case 1:
			UiResources.drawFrame(g, 0, 80, GameMidlet.getScreenWidth(), 66);
			g.setColorArgb(16777215);

			g.drawString("\u8bf7\u6839\u636e\u6559\u5b66\u63d0\u793a\u64cd\u4f5c\uff01", 40, 82, 20);
			// Prompt lines are stacked 20 pixels apart, starting below the heading at 82.
			int top = 102;
			for (int i = 0; i < wrappedLines[currentStep].length; i++) {

				g.drawString(wrappedLines[currentStep][i], 40, top, 20);

				top = top + 20;
			}

			// The key label is drawn 2 pixels higher when drawBlinkButton returns true.
			if (UiResources.drawBlinkButton(g, 24, 102, 3)) {
				UiResources.drawDigits(g, 1, keyLabels[currentStep], 24, 96, 3);
			} else {
				UiResources.drawDigits(g, 1, keyLabels[currentStep], 24, 98, 3);
			}
			break;

		case 3:
			UiResources.drawFrame(g, 0, 80, GameMidlet.getScreenWidth(), 66);
			g.setColorArgb(-1);

			g.drawString("\u6253\u5f00\u83dc\u5355\uff1a\u53f3\u8f6f\u952e", 0, 82, 20);

			g.drawString("\u5728\u4eba\u7269\u5c5e\u6027\u4e2d\u5206\u914d\u5c5e\u6027\u70b9", 0, 102, 20);

			g.drawString("\u5728\u5929\u8d4b\u6280\u80fd\u4e2d\u5b66\u4e60\u6280\u80fd", 0, 122, 20);
			break;

		case 4:
			UiResources.drawFrame(g, 0, 80, GameMidlet.getScreenWidth(), 44);
			g.setColorArgb(16777215);

			// The banner is centred on half the screen width.
			g.drawString(bannerText, GameMidlet.getScreenWidth() >> 1, 92, 17);
			break;
		}
		super.paintOverlay(g);
	}

	public final HudPanel createOverlay() {
		return new TargetHud(this);
	}

	public final void onMonsterDied(Actor character) {
	}

	public final void onMonsterHit(Actor character) {
		((TargetHud) getOverlay()).setTarget(character);
	}

	public final void initBoard(BattleStage board) {
		super.initBoard(board);
		// The hero starts at the horizontal centre of the screen, 50 further along z. The camera
		// is unbound and fixed at (0, 80) until phase 5 targets the hero.
		getHero().setPosition(GameMidlet.getScreenWidth() >> 1, 0, getHero().getPosZ() + 50);

		getHero().setFacing(1);
		board.getBounds().setTarget(null);
		board.getBounds().moveTo(0, 80);
	}

	public final boolean isStoryStage() {
		return false;
	}

	public final AnimatedSprite createSprite(String animName, byte sequence, int x, int y, int group, int delay) {
		// These two animations get no sprite in the tutorial; any other name is built as usual.
		if (animName.equals("door_arrow") || animName.equals("CJ_men")) {
			return null;
		} else {
			return super.createSprite(animName, sequence, x, y, group, delay);
		}
	}

	protected final BattleStage createBoard() {
		return new BattleStage(this, "SL_1");
	}

	public final void onMonsterGone(Actor object) {
		super.onMonsterGone(object);
		remainingEnemies--;
		// The next scene index is 3 for hero types below 2 and 29 otherwise.
		if (remainingEnemies <= 0) {
			if (SaveData.getSelectedHeroType() < 2) {
				GameMidlet.switchScreen(new StageIntroScene(3, false));
			} else {
				GameMidlet.switchScreen(new StageIntroScene(29, false));
			}
		}
	}
}
