package unnamed;

public final class ItemCell extends EffectSprite {
    private Minion owner;

    public ItemCell(BattleScene scene, Minion minion) {
        super(scene, (byte) 9, minion.getPosX(), minion.getPosY(), minion.getPosZ());
        this.owner = minion;
    }

    public final void restart(int delta) {
        setVisible(false);
        owner.setPosition(getPosX(), getPosY(), getPosZ());
        owner.setState(0);
        getScene().addUnit(owner);
    }
}
