package unnamed;

/**
 * Gold on the floor (info.slot gold at info.width, info.height); the hero picks it up by walking over it.
 */
public final class GoldPickup extends AnimatedSprite {
    private BattleScene scene;
    private WindowBounds info;

    public GoldPickup(BattleScene scene, WindowBounds info) {
        super("jinbi", info.width, 0, info.height);
        this.scene = scene;
        this.info = info;
    }

    public final void update() {
        super.update();
        BattleUnit hero = scene.getCursor();
        if (MathUtils.abs(hero.getPosX() - getPosX()) <= 24 && MathUtils.abs(hero.getPosZ() - getPosZ()) <= 12) {
            SaveData.addGold(info.slot);
            scene.onEffectEnd(info);
            setVisible(false);
        }
    }
}
