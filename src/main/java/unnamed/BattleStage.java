/*
 * Battle version of Stage: layer 0 becomes a WorldRenderer bound to the battle scene, and entry
 * and sprite creation are routed to BattleScene so stage data builds scene-owned objects.
 */
package unnamed;

public final class BattleStage extends Stage {
    private BattleScene game;

    protected BattleStage(BattleScene game, final String title) {
        super(title);
        this.game = game;
    }

    public final void onStart() {
        super.onStart();
    }

    public final void onHide() {
        super.onHide();
    }

    protected final ObjectList createLayer(final int layerId) {
        // Only layer 0 draws the world; any other id, negatives included, gets an empty
        // ObjectList.
        if (layerId == 0) {
            return new WorldRenderer(this.game);
        }
        return new ObjectList();
    }

    protected final ShortRect createEntry(final int index, final String name, final boolean solid, final short[] coords) {
        return BattleScene.createDataEntry(index, name, solid, coords);
    }

    protected final AnimatedSprite createSprite(final String name, final byte sequence, final int x, final int y, final int group, final int delay) {
        return this.game.createSprite(name, sequence, x, y, group, delay);
    }
}
