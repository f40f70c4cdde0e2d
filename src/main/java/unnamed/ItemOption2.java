package unnamed;

final class ItemOption2 extends RangePickerPanel {



    private final int[] bossIds;

    ItemOption2(MenuStateScene context, String title, int x, int y, int cnt, int[] bossIds) {
        super(title, 0, 0, cnt);
        this.bossIds = bossIds;
    }

    protected final void onConfirm() {
        GameMidlet.switchScreen(GridLevel.createRandomized(bossIds[getValue()]));
    }
}
