/*
 * Confirmation box whose confirm step closes it, marks the product store done, then opens a trade
 * panel.
 */
package unnamed;

final class TradeOpenAction extends MessageBox {
   /**
    * Passed on as the trade panel's title when the box is confirmed.
    */
   private final String title;

   TradeOpenAction(String text, byte type, String title) {
      super(text, (byte)0);
      this.title = title;
   }

   public final void onConfirm() {
      this.close();
      ProductStore.markDone();
      GameMidlet.getCurrentScreen().showDialog(new TradePanel(this.title, (byte)3));
   }
}
