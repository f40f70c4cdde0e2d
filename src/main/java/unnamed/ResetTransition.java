/*
 * A message box that, once confirmed, saves hero and pack data and then opens the title menu.
 */
package unnamed;

final class ResetTransition extends MessageBox {
    ResetTransition(MenuStateScene context, String label, byte icon) {
        super(label, (byte) 1);
    }

    public final void onConfirm() {
        SaveData.saveHero();
        SaveData.savePack();
        // Both saves finish before the title screen is shown.
        GameMidlet.switchScreen(new TitleMenuScreen());
    }
}
