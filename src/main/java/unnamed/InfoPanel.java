package unnamed;

import java.util.Vector;

public final class InfoPanel extends Slot2 {
   private Item item;
   private Vector baseLines;
   private Vector typeLines;
   private int typeIndex;
   private int maxWidth;

   public InfoPanel(Item item) {
      this.item = item;
      this.baseLines = new Vector(8);
      this.typeLines = new Vector(8);

      String text;
      int i;
      for (i = 0; i < item.getAffixCount(); ++i) {
         text = item.getAffix(i).describe(item);
         this.maxWidth = MathUtils.max(this.maxWidth, Canvas2.getDefaultFont().stringWidth(text));
         this.baseLines.addElement(text);
      }

      this.typeIndex = item.getSetId();
      if (this.typeIndex >= 0) {
         for (i = 0; i < GameData.tables.typeItems[this.typeIndex].length; ++i) {
            text = GameData.tables.typeItems[this.typeIndex][i].describe(this.item);
            this.maxWidth = MathUtils.max(this.maxWidth, Canvas2.getDefaultFont().stringWidth(text));
            this.typeLines.addElement(text);
         }
      }

   }

   public final int getValue() {
      return this.maxWidth;
   }

   public final int getMax() {
      return MathUtils.max(20, Canvas2.getDefaultFont().getHeight()) * (this.baseLines.size() + this.typeLines.size());
   }

   public final void drawIcon(Canvas2 canvas, int x, int y, int width) {
      if (this.item != null) {
         if (!this.baseLines.isEmpty() || !this.typeLines.isEmpty()) {
            int lineHeight = MathUtils.max(20, Canvas2.getDefaultFont().getHeight());
            int lineY = y + lineHeight;
            int centerX = 0 + (width >> 1);
            canvas.setColorArgb(3179999);

            int i;
            for (i = 0; i < this.baseLines.size(); ++i) {
               canvas.drawString((String)this.baseLines.elementAt(i), centerX, lineY, 33);
               lineY += lineHeight;
            }

            if (SaveData.getCurrentScene().isActive(this.typeIndex)) {
               canvas.setColorArgb(8650359);
            } else {
               canvas.setColorArgb(8421504);
            }

            for (i = 0; i < this.typeLines.size(); ++i) {
               canvas.drawString((String)this.typeLines.elementAt(i), centerX, lineY, 33);
               lineY += lineHeight;
            }

         }
      }
   }
}
