package unnamed;

// The cut-scene on the return portal at the end of the story; then to town, the portal used up.
final class StoryEndScene extends StageIntroScene {

	StoryEndScene(final int id) {
		super(id, false);
	}

	// the story is cleared at this difficulty: the next 继续游戏 asks for one (DifficultyMenu) and plays the story again
	public final void goNextScene() {
		// Max difficulty only goes up. Clearing a lower difficulty again leaves it as it is.
		if (SaveData.getMaxDifficulty() <= SaveData.getDifficulty()) {
			SaveData.setMaxDifficulty(SaveData.getDifficulty() + 1);
		}
		SaveData.resetAlive();
		SaveData.getTalents().reset();
		SaveData.saveHero();
		// The portal is used up before the town map is built.
		BattleScene.clearReturnPortal();
		GameMidlet.switchScreen(MapScreen.createInnMap());
	}
}
