/*
 * Each update tests whether the hero stands within 24 on x and 12 on z of the item; when contact
 * begins, a Prop is added to the prop counts and any other item goes into the pack, then the scene
 * drops the loot and this entity hides.
 */
package unnamed;

/**
 * An item on the floor; the hero picks it up by walking over it.
 */
public final class HaloEffect extends Entity {
    private BattleScene scene;
    private FloorItem loot;

    public HaloEffect(BattleScene scene, FloorItem loot) {
        super(loot.x, 0, loot.y);
        this.scene = scene;
        this.loot = loot;
    }

    public final void update() {
        BattleUnit hero = scene.getHero();
        boolean touched = MathUtils.abs(hero.getPosX() - getPosX()) <= 24 && MathUtils.abs(hero.getPosZ() - getPosZ()) <= 12;
        // loot.touched keeps the previous frame's contact, so pickup runs only on the frame
        // contact starts; when addItem fails it shows a message and stays marked, so the message
        // is not repeated until the hero steps off and back on.
        if (touched && !loot.touched) {
            if (loot.item instanceof Prop) {
                SaveData.addProps(loot.item.getItemId(), 1);
            } else if (SaveData.getPack().addItem(loot.item) < 0) {
                GameMidlet.getCurrentScreen().showDialog(new MessageBox("\u80cc\u5305\u5df2\u6ee1", (byte) 0));
                loot.touched = true;
                return;
            }
            scene.onDropRemoved(loot);
            setVisible(false);
        }
        loot.touched = touched;
    }

    public final void paint(Painter canvas, Positioner camera) {
        loot.item.drawItem(canvas, -camera.getX(), -camera.getY(), 33);
    }
}
