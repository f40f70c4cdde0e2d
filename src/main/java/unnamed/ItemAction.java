/*
 * A greeting dialog for speaker seq. On confirm it closes, and if shopGroup is not negative it
 * opens a ShopMenu for that group, or opens the group's only entry directly when the group has
 * one.
 */
package unnamed;

public final class ItemAction extends DialogBox {

    private int shopGroup;

    public ItemAction(int shopGroup, int seq) {
	super(GameData.getGreeting(seq), GameData.speakerNames[seq], (byte) 0, seq);
	this.shopGroup = shopGroup;
    }

    public final void onConfirm() {
	close();
	if (shopGroup >= 0) {
	    if (ShopMenu.groups[shopGroup].length > 1) {
		GameMidlet.getCurrentScreen().showDialog(new ShopMenu((byte) shopGroup));
		return;
	    }
	    ShopMenu.openEntry(ShopMenu.groups[shopGroup][0]);
	}
    }
}
