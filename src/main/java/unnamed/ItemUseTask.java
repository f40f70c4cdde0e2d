package unnamed;

// The cut-scene of the story stage chosen on the world map; then into that stage.
final class ItemUseTask extends StageIntroScene {
	private final StageListPanel panel;

	ItemUseTask(final StageListPanel panel, final int id, final boolean completesStep) {
		super(id, completesStep);
		this.panel = panel;
	}

	/**
	 * The stage is read from the panel's current selection when the scene ends, not when it was
	 * created.
	 */
	public final void goNextScene() {
		GameMidlet.switchScreen(GridLevel.create(StageListPanel.getStageIds(panel)[StageListPanel.getSelected(panel)]));
	}
}
