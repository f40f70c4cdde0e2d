/*
 * Intro scene variant whose next scene is always a new MapScreen built with 1.
 */
package unnamed;

/**
 * 场景切换动作
 */
final class ChangeSceneAction extends StageIntroScene {

    ChangeSceneAction(MapScreen mapScreen, int id, boolean flag) {
        super(id, true);
    }

    public final void goNextScene() {
        GameMidlet.switchScreen(new MapScreen(1));
    }
}
