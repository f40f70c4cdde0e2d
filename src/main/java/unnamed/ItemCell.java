/*
 * Effect sprite placed at a minion's position; restart hides the sprite and puts the minion back
 * into the scene at the sprite's position with state 0.
 */
package unnamed;

public final class ItemCell extends EffectSprite {
    private Minion minion;

    public ItemCell(BattleScene scene, Minion minion) {
        super(scene, (byte) 9, minion.getPosX(), minion.getPosY(), minion.getPosZ());
        this.minion = minion;
    }

    public final void restart(int group) {
        setVisible(false);
        minion.setPosition(getPosX(), getPosY(), getPosZ());
        minion.setState(0);
        getScene().addUnit(minion);
    }
}
