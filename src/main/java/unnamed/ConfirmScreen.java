/*
 * Message box whose confirm action shows an AdScreen dialog over the current screen.
 */
package unnamed;

final class ConfirmScreen extends MessageBox {
  ConfirmScreen(TitleMenuScreen titleMenu, String message, byte flag) {
    super(message, (byte)1);
  }

  protected final void onConfirm() {
    GameMidlet.getCurrentScreen().showDialog(new AdScreen());
  }
}
