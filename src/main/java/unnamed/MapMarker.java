/*
 * Draws the return-portal marker: a black ellipse and the MAP_csm animation. It appears only while
 * the portal is enabled and either this marker is in town or the current map index matches the
 * portal's. In town it sits at fixed coordinates instead of the portal's.
 */
package unnamed;

public final class MapMarker extends AnimatedSprite {

    private BattleScene owner;
    private boolean inTown;

    public MapMarker(BattleScene game, boolean inTown) {
        super("MAP_csm", 0, 0, 0);
        owner = game;
        this.inTown = true;
    }

    public MapMarker(BattleScene game) {
        super("MAP_csm", 0, 0, 0);
        owner = game;
    }

    public final void paint(Painter g, Positioner camera) {
        SpawnZone zone;
        if ((zone = BattleScene.getReturnPortal()) != null && zone.enabled) {
            if (inTown || owner.getCurrentIndex() == zone.index) {
                g.setColorArgb(0);
                int cx = zone.x;
                int cy = zone.y;
                if (inTown) {
                    cx = 131;
                    cy = 216;
                }
                // The position is set just before super.paint, so the animation is drawn at the
                // portal spot or at the town spot.
                setPosition(cx, 0, cy);
                g.fillArc(-20 - camera.getX(), -6 - camera.getY(), 40, 12, 0, 360);
                super.paint(g, camera);
            }
        }
    }
}
