package unnamed;

// The cut-scene on the return portal at the end of the story; then to town, the portal used up.
final class GameEvent5 extends StageIntroScene {

	GameEvent5(final int id) {
		super(id, false);
	}

	public final void goNextScene() {
		BattleScene.clearActiveHandler();
		GameMidlet.switchScreen(MapScreen.createInnMap());
	}
}
