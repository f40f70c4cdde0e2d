package unnamed;

public final class ItemAction extends DialogBox {

    private int index;

    public ItemAction(int index, int seq) {
	super(GameData.getName(seq), GameData.speakerNames[seq], (byte) 0, seq);
	this.index = index;
    }

    public final void onConfirm() {
	close();
	if (index >= 0) {
	    if (ShopMenu.groups[index].length > 1) {
		GameMidlet.getCurrentScreen().showDialog(new ShopMenu((byte) index));
		return;
	    }
	    ShopMenu.openEntry(ShopMenu.groups[index][0]);
	}
    }
}
