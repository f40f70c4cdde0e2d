package unnamed;

final class ItemOption2 extends RangePickerPanel {



    private final int[] itemIds;

    ItemOption2(MenuStateScene context, String title, int x, int y, int cnt, int[] itemIds) {
        super(title, 0, 0, cnt);
        this.itemIds = itemIds;
    }

    protected final void onConfirm() {
        GameMidlet.switchScreen(GridLevel.createRandomized(itemIds[getValue()]));
    }
}
