/*
 * Shows a list of strings as a screen and keeps a selected index. Key presses move the selection
 * within the array bounds, three key codes call activate, which by default calls onChoose, and key
 * 64 closes the screen. paint is empty here, and the default onChoose just closes, so subclasses
 * supply the drawing and the action.
 */
package unnamed;

public class ListMenu extends Screen {
   private int selectedIndex;
   private String[] items;

   public ListMenu(String[] items) {
      this.items = items;
   }

   public final String getItem(int index) {
      return this.items[index];
   }

   public final int getItemCount() {
      return this.items.length;
   }

   public final String getSelectedItem() {
      return this.items[this.selectedIndex];
   }

   public final int getSelectedIndex() {
      return this.selectedIndex;
   }

   public final void setSelectedIndex(int index) {
      // Stores the index without checking it, and getSelectedItem later indexes the array with it
      // directly.
      this.selectedIndex = index;
   }

   protected void paint(Painter canvas) {
   }

   /**
    * Every key counts as handled, since true is returned even for keys that match no case; key 64
    * falls through into the empty default.
    */
   public final boolean onKeyPressed(int key) {
      switch (key) {
         case 1:
         case 1024:
            if (this.selectedIndex > 0) {
               this.selectedIndex--;
            }
            break;
         case 2:
         case 65536:
            // With an empty array the bound is -1 and the index never moves, but getSelectedItem
            // would then throw ArrayIndexOutOfBoundsException.
            if (this.selectedIndex < this.items.length - 1) {
               this.selectedIndex++;
            }
            break;
         case 16:
         case 32:
         case 8192:
            this.activate();
            break;
         case 64:
            this.close();
         default:
      }

      return true;
   }

   public void activate() {
      this.onChoose();
   }

   protected void onChoose() {
      this.close();
   }
}
