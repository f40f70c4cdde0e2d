/*
 * A message box that, when confirmed, closes itself and then starts archive creation for its
 * owning menu.
 */
package unnamed;

final class BackCommand extends MessageBox {

    private final ArchiveCreateMenu owner;

    BackCommand(ArchiveCreateMenu owner, String message, byte variant) {
        super(message, (byte)1);
        this.owner = owner;
    }

    public final void onConfirm() {
        close();
        ArchiveCreateMenu.runCreate(owner);
    }
}
