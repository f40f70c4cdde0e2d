package unnamed;

/**
 * An item on the floor; the hero picks it up by walking over it.
 */
public final class HaloEffect extends Entity {
    private BattleScene scene;
    private Slot3 route;

    public HaloEffect(BattleScene scene, Slot3 route) {
        super(route.x, 0, route.y);
        this.scene = scene;
        this.route = route;
    }

    public final void update() {
        BattleUnit hero = scene.getCursor();
        boolean touched = MathUtils.abs(hero.getPosX() - getPosX()) <= 24 && MathUtils.abs(hero.getPosZ() - getPosZ()) <= 12;
        if (touched && !route.selected) {
            if (route.item instanceof Item2) {
                SaveData.addStat(route.item.getItemId(), 1);
            } else if (SaveData.getPack().addItem(route.item) < 0) {
                GameMidlet.getCurrentScreen().showDialog(new MessageBox("\u80cc\u5305\u5df2\u6ee1", (byte) 0));
                route.selected = true;
                return;
            }
            scene.onRouteEnd(route);
            setVisible(false);
        }
        route.selected = touched;
    }

    public final void paint(Canvas2 canvas, Positioner camera) {
        route.item.drawItem(canvas, -camera.getX(), -camera.getY(), 33);
    }
}
