package unnamed;

// The world map: the stage list between the town and the dungeons; back from the list returns to town.
public final class WorldMapScreen extends BufferedScene {

    public WorldMapScreen() {
        // The list holds every stage id in order.
        int[] ids = new int[GameData.instance.stageNames.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = i;
        }
        this.addChild(new StageListPanel(ids));
    }

    public final void loadStep(int step) {
        // The music changes only at load step 9.
        if (step == 9) {
            GameMidlet.getInstance().setMusicTrack(1);
        }
    }

    protected final void onUpdate() {
        // Once the stage list has closed, the world map gives way to the town.
        if (this.childCount() == 0) {
            GameMidlet.switchScreen(MapScreen.createTownMap());
        }
    }

    protected final void paint(Painter canvas) {
        canvas.setColorArgb(0);
        canvas.fillRect(0, 0, this.getWidth(), this.getHeight());
    }
}
