package unnamed;

public class StageLoader extends DialogBox {

    private int levelIndex;

    public StageLoader(int index, byte b) {
        super(GameData.stages.texts[index], GameData.speakerNames[GameData.stages.faces[index]], b, GameData.stages.faces[index]);
        levelIndex = index;
    }

    public final void onConfirm() {
        if (levelIndex >= 0 && GameData.stages.nextIds[levelIndex] >= 0) {
            levelIndex = GameData.stages.nextIds[levelIndex];
            if (GameData.stages.faces[levelIndex] >= 0) {
                setSpeaker(GameData.speakerNames[GameData.stages.faces[levelIndex]]);
                setFace(GameData.stages.faces[levelIndex]);
            } else {
                setSpeaker(GameData.speakerNames[Scene.sceneSpeakers[SaveData.getCurrentScene().getHeroType()]]);
                setFace(GameData.stages.faces[levelIndex]);
            }
            setText(GameData.stages.texts[levelIndex]);
            setSide((byte) GameData.stages.offsets[levelIndex]);
            return;
        }
        close();
        onEnd();
    }

    public void onEnd() {
        SaveData.getTalents().pop();
    }
}
