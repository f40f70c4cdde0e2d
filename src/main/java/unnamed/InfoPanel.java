/*
 * Builds a detail row listing an item's affix descriptions and, when the item belongs to a set,
 * the descriptions from that set's entry in the type table. All texts are built once in the
 * constructor, which also records the widest line so getWidth can report it. draw renders the
 * lines centred with a line height of at least 20, and colours the set lines according to whether
 * the current scene reports the set as active.
 */
package unnamed;

import java.util.Vector;

public final class InfoPanel extends DetailRow {
   private Item item;
   private Vector affixLines;
   private Vector setLines;
   /**
    * A negative id means the item has no set, and the set list stays empty.
    */
   private int setId;
   private int maxWidth;

   public InfoPanel(Item item) {
      this.item = item;
      this.affixLines = new Vector(8);
      this.setLines = new Vector(8);

      String text;
      int i;
      for (i = 0; i < item.getAffixCount(); ++i) {
         text = item.getAffix(i).describe(item);
         // maxWidth starts at 0 and keeps the widest string measured across both lists.
         this.maxWidth = MathUtils.max(this.maxWidth, Painter.getDefaultFont().stringWidth(text));
         this.affixLines.addElement(text);
      }

      this.setId = item.getSetId();
      if (this.setId >= 0) {
         // The set id indexes the type table directly, so any non-negative id must be within its
         // bounds.
         for (i = 0; i < GameData.tables.typeItems[this.setId].length; ++i) {
            text = GameData.tables.typeItems[this.setId][i].describe(this.item);
            this.maxWidth = MathUtils.max(this.maxWidth, Painter.getDefaultFont().stringWidth(text));
            this.setLines.addElement(text);
         }
      }

   }

   public final int getWidth() {
      return this.maxWidth;
   }

   public final int getHeight() {
      // Uses the same line height as draw; for example, a 16-pixel font gives 20 per line, so 3
      // affix lines and 2 set lines make 100.
      return MathUtils.max(20, Painter.getDefaultFont().getHeight()) * (this.affixLines.size() + this.setLines.size());
   }

   public final void draw(Painter canvas, int x, int y, int width) {
      if (this.item != null) {
         if (!this.affixLines.isEmpty() || !this.setLines.isEmpty()) {
            int lineHeight = MathUtils.max(20, Painter.getDefaultFont().getHeight());
            // The first line is drawn one line height below y; the x argument is not used, and
            // lines are centred on half of the given width.
            int lineY = y + lineHeight;
            int centerX = 0 + (width >> 1);
            canvas.setColorArgb(3179999);

            int i;
            for (i = 0; i < this.affixLines.size(); ++i) {
               canvas.drawString((String)this.affixLines.elementAt(i), centerX, lineY, 33);
               lineY += lineHeight;
            }

            if (SaveData.getCurrentScene().isActive(this.setId)) {
               canvas.setColorArgb(8650359);
            } else {
               canvas.setColorArgb(8421504);
            }

            for (i = 0; i < this.setLines.size(); ++i) {
               canvas.drawString((String)this.setLines.elementAt(i), centerX, lineY, 33);
               lineY += lineHeight;
            }

         }
      }
   }
}
