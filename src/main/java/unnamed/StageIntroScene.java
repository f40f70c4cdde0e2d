/*
 * Plays an interlude as a timed series of frames. loadStep(1) builds one sprite per actor, and
 * onUpdate advances a frame each time the timer runs out. Each new frame positions every actor and
 * opens that frame's dialogue if it has one. After the last frame, end() moves on. A missing
 * interlude ends the scene on its first update. Subclasses replace goNextScene() to choose where
 * play continues.
 */
package unnamed;

// A cut-scene: plays interlude id (its dialogue through StageLoader), then goes on with goNextScene().
public class StageIntroScene extends BufferedScene {
    private Interlude interlude;
    private boolean completesStep;
    private AnimatedSprite[] actors;
    /**
     * Starts at -1 so the first increment in onUpdate selects frame 0.
     */
    private int frame = -1;
    /**
     * Ticks left before the next frame; 0 lets onUpdate advance at once.
     */
    private int timer;

    public StageIntroScene(int id, boolean completesStep) {
        this.interlude = ResourceManager.getInterlude(id);
        this.completesStep = completesStep;
    }

    public void loadStep(int step) {
        if (step == 1 && this.interlude != null) {
            this.actors = new AnimatedSprite[this.interlude.actorNames.length];
            for (int i = 0; i < this.actors.length; i++) {
                this.actors[i] = new AnimatedSprite(this.interlude.actorNames[i], 0, 0, 0);
                this.actors[i].onStart();
            }
        }
    }

    public void dispose() {
        for (int i = 0; this.actors != null && i < this.actors.length; i++) {
            this.actors[i].onHide();
        }
        this.actors = null;
    }

    // Each frame places the actors, shows its dialogue (the timeline waits while it is open) and lasts frameTimes ticks.
    protected void onUpdate() {
        if (this.interlude == null) {
            end();
            return;
        }
        // Actors keep animating every tick, even while the timer holds the current frame.
        for (int i = 0; i < this.actors.length; i++) {
            this.actors[i].update();
        }
        if (this.timer > 0) {
            this.timer--;
            return;
        }
        if (++this.frame >= this.interlude.count) {
            end();
            return;
        }
        for (int i = 0; i < this.actors.length; i++) {
            this.actors[i].setPosition(this.interlude.actorXs[i][this.frame], 0, this.interlude.actorZs[i][this.frame]);
            this.actors[i].setGroup(this.interlude.actorGroups[i][this.frame]);
            this.actors[i].setFlip(this.interlude.actorDelays[i][this.frame]);
        }
        this.timer = this.interlude.frameTimes[this.frame];
        // A negative dialogue id means the frame has no dialogue. The dialogue's onEnd does
        // nothing.
        if (this.interlude.dialogueIds[this.frame] >= 0) {
            this.showDialog(new StageLoader(this.interlude.dialogueIds[this.frame], (byte) this.interlude.dialogueSides[this.frame]) {
                public void onEnd() {
                }
            });
        }
    }

    private void end() {
        // The story step advances only for scenes built with completesStep, and before goNextScene
        // picks the next screen.
        if (this.completesStep) {
            SaveData.getTalents().pop();
        }
        this.goNextScene();
    }

    public void goNextScene() {
        GameMidlet.switchScreen(MapScreen.createTownMap());
    }

    protected void paint(Painter canvas) {
        canvas.setColorArgb(0);
        canvas.fillRect(0, 0, this.getWidth(), this.getHeight());
        if (this.interlude != null) {
            for (int i = 0; i < this.actors.length; i++) {
                if (this.interlude.actorShown[i]) {
                    this.actors[i].drawAt(canvas, null);
                }
            }
            canvas.setColorArgb(0xFFFFFF);
            // Anchor 17 centres the title horizontally on its x, 8 pixels from the top.
            canvas.drawString(this.interlude.title, this.getWidth() >> 1, 8, 17);
        }
    }
}
