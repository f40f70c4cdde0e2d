/*
 * Handles key presses on a menu screen, routing certain key codes to confirm or cancel, both of
 * which close the screen unless overridden.
 */
package unnamed;

public class MenuScreen extends Screen {
   protected void onConfirm() {
      this.close();
   }

   protected void onCancel() {
      this.close();
   }

   public boolean onKeyPressed(int key) {
      switch (key) {
         case 16:
         case 32:
         case 8192:
            this.onConfirm();
            break;
         case 64:
            this.onCancel();
         default:
      }

      // Reports every key as handled, including codes matching no case.
      return true;
   }
}
