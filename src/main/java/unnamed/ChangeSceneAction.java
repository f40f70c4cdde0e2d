package unnamed;

/**
 * 场景切换动作
 */
final class ChangeSceneAction extends StageIntroScene {

    ChangeSceneAction(MapScreen mapScreen, int i, boolean b) {
        super(i, true);
    }

    public final void goNextScene() {
        GameMidlet.switchScreen(new MapScreen(1));
    }
}
