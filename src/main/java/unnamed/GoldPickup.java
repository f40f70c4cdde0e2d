package unnamed;

/**
 * Gold on the floor (info.gold gold at info.x, info.z); the hero picks it up by walking over it.
 */
public final class GoldPickup extends AnimatedSprite {
    private BattleScene scene;
    private WindowBounds info;

    public GoldPickup(BattleScene scene, WindowBounds info) {
        super("jinbi", info.x, 0, info.z);
        this.scene = scene;
        this.info = info;
    }

    public final void update() {
        super.update();
        BattleUnit hero = scene.getHero();
        // The pickup box is 24 px either side in x and 12 px in z. Height is not compared.
        if (MathUtils.abs(hero.getPosX() - getPosX()) <= 24 && MathUtils.abs(hero.getPosZ() - getPosZ()) <= 12) {
            SaveData.addGold(info.gold);
            scene.onGoldRemoved(info);
            // Hidden in the same update that adds the gold, so the gold is added once per pickup.
            setVisible(false);
        }
    }
}
