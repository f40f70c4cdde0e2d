/*
 * Intro scene that, when advanced, switches the screen to the level GridLevel.cloneAt returns for
 * the stored target and index.
 */
package unnamed;

final class ActionTask extends StageIntroScene {
	private final GridLevel target;
	private final int index;

	ActionTask(final GridLevel target, final int id, final boolean flag, final int index) {
		super(id, false);
		this.target = target;
		this.index = index;
	}

	public final void goNextScene() {
		GameMidlet.switchScreen(GridLevel.cloneAt(target, index));
	}
}
