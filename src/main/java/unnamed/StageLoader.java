/*
 * Dialogue box that walks a chain of lines in GameData.stages. Each confirm follows nextIds to the
 * next line and updates speaker, face, text and side. A negative next id, or a negative starting
 * index, closes the box and runs onEnd.
 */
package unnamed;

public class StageLoader extends DialogBox {

    private int lineIndex;

    public StageLoader(int index, byte side) {
        super(GameData.stages.texts[index], GameData.speakerNames[GameData.stages.faces[index]], side, GameData.stages.faces[index]);
        lineIndex = index;
    }

    public final void onConfirm() {
        if (lineIndex >= 0 && GameData.stages.nextIds[lineIndex] >= 0) {
            lineIndex = GameData.stages.nextIds[lineIndex];
            // A negative face marks the hero's line: the speaker name then comes from the current
            // scene's hero type, and the negative face is still passed to setFace.
            if (GameData.stages.faces[lineIndex] >= 0) {
                setSpeaker(GameData.speakerNames[GameData.stages.faces[lineIndex]]);
                setFace(GameData.stages.faces[lineIndex]);
            } else {
                setSpeaker(GameData.speakerNames[Scene.sceneSpeakers[SaveData.getCurrentScene().getHeroType()]]);
                setFace(GameData.stages.faces[lineIndex]);
            }
            setText(GameData.stages.texts[lineIndex]);
            setSide(GameData.stages.offsets[lineIndex]);
            return;
        }
        close();
        onEnd();
    }

    /**
     * The default ending pops one entry from the talents stack; subclasses can override it.
     */
    public void onEnd() {
        SaveData.getTalents().pop();
    }
}
