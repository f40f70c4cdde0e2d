package unnamed;

// The cut-scene after a story dungeon is cleared; then back to the cleared room, whose exit opens.
final class StageClearedScene extends StageIntroScene {
	private final GridLevel owner;

	StageClearedScene(final GridLevel owner, final int id, final boolean completesStep) {
		super(id, completesStep);
		this.owner = owner;
	}

	public final void goNextScene() {
		// The room comes back as a copy of owner, marked with markTransitionPending before it
		// becomes the screen.
		GridLevel level = GridLevel.copyCurrent(owner);
		GridLevel.markTransitionPending(level, true);
		GameMidlet.switchScreen(level);
	}
}
