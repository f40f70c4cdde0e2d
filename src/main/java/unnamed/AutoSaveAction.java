/*
 * Purchase screen with code 7 whose reward enhances the owning option's item to maximum, then
 * saves hero and pack data.
 */
package unnamed;

final class AutoSaveAction extends PurchaseScreen {
    private final ItemOption owner;

    AutoSaveAction(ItemOption optionScreen, byte autoSaveFlag) {
		super((byte) 7);
		this.owner = optionScreen;
	}

	@Override
	public final void grantReward(int amount) {
        ItemOption.getItem(this.owner).enhanceToMax();
		SaveData.saveHero();
		SaveData.savePack();
	}
}
