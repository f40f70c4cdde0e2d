/*
 * A range picker whose confirmed value indexes the boss id list, then switches to a randomized
 * grid level built for that boss.
 */
package unnamed;

final class BossPicker extends RangePickerPanel {



    private final int[] bossIds;

    BossPicker(MenuStateScene context, String title, int x, int y, int cnt, int[] bossIds) {
        super(title, 0, 0, cnt);
        this.bossIds = bossIds;
    }

    protected final void onConfirm() {
        GameMidlet.switchScreen(GridLevel.createRandomized(bossIds[getValue()]));
    }
}
