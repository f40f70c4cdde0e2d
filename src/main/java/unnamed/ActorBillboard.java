package unnamed;

/**
 * The appearance effect of a monster: when it has played, the monster joins the scene.
 */
public final class ActorBillboard extends EffectSprite {
    private Actor actor;

    public ActorBillboard(BattleScene scene, Actor actor) {
        super(scene, (byte) 4, actor.getPosX(), actor.getPosY(), actor.getPosZ());
        this.actor = actor;
    }

    public final void restart(int group) {
        setVisible(false);
        getScene().addObject(actor);
    }
}
