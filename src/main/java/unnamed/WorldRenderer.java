/*
 * An object list that, before painting its own entries, walks the battle scene's HUD layer and
 * draws the overlay of each Billboard in it, so those overlays end up beneath the list's own
 * entries.
 */
package unnamed;

public final class WorldRenderer extends ObjectList {

    private BattleScene world;

    public WorldRenderer(BattleScene world) {
        this.world = world;
    }

    public final void paint(Painter canvas, Positioner pos) {
        ObjectList layer = world.getHudLayer();

        for (int i = 0; i < layer.size(); i++) {
            if (layer.get(i) instanceof Billboard) {
                ((Billboard)layer.get(i)).paintOverlay(canvas, pos);
            } else if (layer.get(i) instanceof HaloEffect) {
                layer.get(i);
            }
        }

        super.paint(canvas, pos);
    }
}
