/*
 * Message box that closes itself, saves hero and pack data, then shows the title menu.
 */
package unnamed;

final class StartGameButton extends MessageBox {

    StartGameButton(ArchiveCreateMenu parentScreen, String message, byte type) {
        super(message, (byte) 0);
    }

    public final void onConfirm() {
        close();
        SaveData.saveHero();
        SaveData.savePack();
        GameMidlet.switchScreen(new TitleMenuScreen());
    }

    public final void onCancel() {
        // Cancel takes the same path, so both choices save.
        onConfirm();
    }
}
