/*
 * Drives a trade screen with three focus areas: an 8 by 3 shop grid whose stock depends on mode, a
 * row of nine prop slots, and the player's bag grid, with tab recording which area has focus.
 * paintExtra lays the three areas out and shows the buy or sell price of whatever the cursor is
 * on. Key presses move the cursor inside an area and hop between areas at their edges, while
 * confirming opens a buy, sell or prop dialog. Pointer presses are mapped onto the same cursors
 * and reuse the confirm key for a second tap on the same spot.
 */
package unnamed;

import java.util.Vector;

public final class TradePanel extends ButtonBar {
   /**
    * Chooses the shop stock in the constructor and which dialog a purchase opens; mode 3 also
    * prices items by their gamble cost.
    */
   private byte mode = 0;
   /**
    * 0 is the shop grid, 1 the bag grid, 2 the prop slot row.
    */
   private byte tab = 0;
   private ItemGrid itemGrid;
   private ItemGrid bagGrid;
   /**
    * Column 0 to 8 in the prop slot row, used while tab is 2.
    */
   private int selectedSlot;

   public TradePanel(String title, byte mode) {
      super(title);
      this.mode = mode;
      this.moveTo(this.getX(), 0);
      this.bagGrid = SaveData.getPack();
      ItemGrid grid;
      switch(this.mode) {
      case 0: {
         Item[] items = new Item[24];
         // Takes items from 15 levels below to 15 above the selected hero's level for the scene's
         // hero type, so level 30 passes 15 and 45.
         Vector list = Item.buildFiltered(SaveData.getSelectedHeroLevel() - 15, SaveData.getSelectedHeroLevel() + 15, SaveData.getCurrentScene().getHeroType());

         for(int i = 0; i < 24; ++i) {
            // Shorter lists are padded with empty items, and longer lists show only their first 24
            // entries.
            if(i < list.size()) {
               items[i] = (Item)list.elementAt(i);
            } else {
               items[i] = Item.empty();
            }
         }

         grid = ItemGrid.wrap(items, 8, 3);
         break;
      }
      case 1: {
         Item[] items = new Item[24];

         for(int i = 0; i < items.length; ++i) {
            // Mode 1 stocks only the first three props.
            if(i < 3) {
               items[i] = new Prop(i);
            } else {
               items[i] = Item.empty();
            }
         }

         grid = new ItemGrid(items, 8, 3);
         break;
      }
      case 2: {
         Item[] items = new Item[24];
         Vector list = Item.buildAllList(SaveData.getSelectedHeroType());

         for(int i = 0; i < 24; ++i) {
            if(i < list.size()) {
               items[i] = (Item)list.elementAt(i);
            } else {
               items[i] = Item.empty();
            }
         }

         grid = ItemGrid.wrap(items, 8, 3);
         break;
      }
      case 3: {
         Item[] items = new Item[24];
         Vector list = Item.buildSpecialList(SaveData.getSelectedHeroType());

         // every slot gets a copy of a randomly picked special item
         for(int i = 0; i < 24; ++i) {
            items[i] = new Equipment();
            // Picks may repeat across slots, and through Equipment.copyFrom every copy shares its
            // source's affix array.
            items[i].copyFrom((Item)list.elementAt(MathUtils.randomInt(list.size())));
         }

         grid = ItemGrid.wrap(items, 8, 3);
         break;
      }
      default:
         // Any other mode shows an empty 8 by 3 grid.
         grid = new ItemGrid(8, 3);
      }

      this.itemGrid = grid;
   }

   protected final void paintExtra(Painter canvas2D, int width, int height) {
      // The shop grid is centered by the pack's pixel width and drawn 20 pixels above the panel
      // origin.
      int shopX = width - SaveData.getPack().getPixelWidth() >> 1;
      String priceText = "";
      Item current = null;
      this.itemGrid.paint(canvas2D, shopX, -20);
      int infoY = -20 + this.itemGrid.getPixelHeight() - 5;
      infoY += 8;
      canvas2D.setColorArgb(11177312);
      canvas2D.fillRect(4, infoY, width - 8, 1);
      canvas2D.fillRect(4, infoY + 45, width - 8, 1);
      int bagX = width - this.bagGrid.getPixelWidth() >> 1;
      int bagY = height - this.bagGrid.getPixelHeight() - 8;
      // The prop row starts 11 pixels left of the bag and 26 above it, and each slot steps 22
      // pixels to the right.
      int slotX = bagX - 11;
      int slotY = bagY - 26;

      for(int slot = 0; slot < 9; ++slot) {
         canvas2D.drawImage(UiResources.getInstance().borderLarge, slotX + 1, slotY + 1, 20);
         // The first three slots always show an icon and a count; later prop kinds show an icon
         // only when owned; slots past PROP_KINDS show just the border.
         if(slot < SaveData.PROP_KINDS) {
            if(slot < 3) {
               canvas2D.drawImageRegion(UiResources.getInstance().propsIcon, slot << 4, 0, 16, 16, 0, slotX + 3, slotY + 3, 20);
               UiResources.drawDigits(canvas2D, 0, String.valueOf(SaveData.getPropCount(slot)), slotX + 21, slotY + 21, 40);
            } else if(SaveData.getPropCount(slot) > 0) {
               canvas2D.drawImageRegion(UiResources.getInstance().propsIcon, slot << 4, 0, 16, 16, 0, slotX + 3, slotY + 3, 20);
            }
         }

         slotX += 22;
      }

      canvas2D.drawLine(4, bagY - 2, width - 8, bagY - 2);
      this.bagGrid.paint(canvas2D, bagX, bagY + 10);
      UiResources.drawGold(canvas2D, bagX + SaveData.getPack().getPixelWidth() + 40, bagY - 53, 40);
      int cursorX = 0;
      int cursorY = 0;
      // Cursor position and price text follow the focused area; current stays null on the prop
      // tab, which draws its own text instead.
      switch(this.tab) {
      case 0:
         cursorX = this.itemGrid.getCursorX(shopX);
         cursorY = this.itemGrid.getCursorY(-20);
         if(!(current = this.itemGrid.getCurrent()).isEmpty()) {
            // Gamble stock is priced at getGambleCost, which Equipment sets to five times the base
            // value.
            if(this.mode == 3) {
               priceText = new StringBuffer().append("\u8d2d\u4e70\u4ef7\u683c:").append(current.getGambleCost()).toString();
            } else {
               priceText = new StringBuffer().append("\u8d2d\u4e70\u4ef7\u683c:").append(current.getBaseValue()).toString();
            }
         }
         break;
      case 1:
         cursorX = this.bagGrid.getCursorX(bagX);
         cursorY = this.bagGrid.getCursorY(bagY) + 10;
         if(!(current = this.bagGrid.getCurrent()).isEmpty()) {
            priceText = new StringBuffer().append("\u5356\u51fa\u4ef7\u683c:").append(current.getSellPrice()).toString();
         }
         break;
      case 2:
         // Matches the slot drawing: slot 0 sits at bagX - 11 and each following slot 22 pixels
         // further.
         cursorX = bagX + this.selectedSlot * 22 - 11;
         cursorY = slotY;
         if(this.selectedSlot < 3 && Prop.names[this.selectedSlot] != null) {
            canvas2D.setColorArgb(16777215);
            canvas2D.drawString(Prop.names[this.selectedSlot], 2, infoY + 22, 36);
            canvas2D.drawString(new StringBuffer().append("\u5356\u51fa\u4ef7\u683c:").append(Prop.sellPrices[this.selectedSlot]).toString(), 2, infoY + 24, 20);
         }
      }

      UiResources.drawCursorCorners(canvas2D, cursorX - 2, cursorY - 2, 26, 26);
      if(current != null && !current.isEmpty()) {
         current.drawLabel(canvas2D, 2, infoY + 2);
         canvas2D.setColorArgb(16777215);
         canvas2D.drawString(priceText, 2, infoY + 24, 20);
      }

   }

   /**
    * The y position is shifted by 27 before hit testing. The shop grid is checked first, then the
    * bag, then the prop row 24 pixels above the bag. The first tap on a cell only moves the
    * cursor; a second tap on the same cell sends key 16 to run the confirm path.
    */
   public final boolean onPointerPressed(int x, int y) {
      int shiftedY = y - 27;
      int localX = x - this.getX();
      int localY = shiftedY - this.getY();
      int gridX = this.getWidth() - SaveData.getPack().getPixelWidth() >> 1;
      int shopIndex;
      if((shopIndex = this.itemGrid.indexAt(localX, localY, gridX, 8)) >= 0) {
         if(this.tab != 0) {
            this.tab = 0;
         }

         if(this.itemGrid.getCursor() != shopIndex) {
            this.itemGrid.setCursor(shopIndex);
         } else {
            this.onKeyPressed(16);
         }

         return super.onPointerPressed(localX, localY);
      } else {
         gridX = this.getWidth() - this.bagGrid.getPixelWidth() >> 1;
         int bagY = this.getHeight() - this.bagGrid.getPixelHeight() - 8 - 27;
         int bagIndex;
         if((bagIndex = this.bagGrid.indexAt(localX, localY, gridX, bagY)) >= 0) {
            if(this.tab != 1) {
               this.tab = 1;
            }

            if(this.bagGrid.getCursor() != bagIndex) {
               this.bagGrid.setCursor(bagIndex);
            } else {
               this.onKeyPressed(16);
            }

            return super.onPointerPressed(localX, localY);
         } else {
            // prop slot row sits 24 pixels above the bag grid
            bagY -= 24;
            if(localY >= bagY && localY < bagY + 24) {
               int slot;
               // A tap 40 pixels right of the bag's left edge gives (40 + 11) / 22 = slot 2.
               if((slot = (localX - gridX + 11) / 22) >= 0 && slot < 9) {
                  if(this.tab != 2) {
                     this.tab = 2;
                     this.selectedSlot = slot;
                  } else if(this.selectedSlot == slot) {
                     this.onKeyPressed(16);
                  } else {
                     this.selectedSlot = slot;
                  }
               }

               return super.onPointerPressed(localX, localY);
            } else {
               // Undoes both shifts, since (y - 27 - getY()) + 27 + getY() = y, so the button bar
               // receives the original coordinates.
               localY += 27;
               int restoredY = localY + this.getY();
               return super.onPointerPressed(localX + this.getX(), restoredY);
            }
         }
      }
   }

   /**
    * Each pair of codes drives the same move, keys 16, 32 and 8192 confirm, every other key closes
    * the panel, and every key is reported as handled.
    */
   public final boolean onKeyPressed(int key) {
      switch(key) {
      case 1:
      case 1024:
         switch(this.tab) {
         case 0:
            this.itemGrid.moveUp();
            break;
         case 1:
            // When moveUp reports the cursor is already on the top row, focus jumps to the prop
            // slot in the same column.
            if(!this.bagGrid.moveUp()) {
               this.tab = 2;
               this.selectedSlot = this.bagGrid.getCursorColumn();
            }
            break;
         case 2:
            this.tab = 0;
            // Lands in the shop grid's last cells: with 24 cells, slot 2 gives 24 - 7 = 17.
            this.itemGrid.setCursor(this.itemGrid.getCount() - (9 - this.selectedSlot));
         }
         break;
      case 2:
      case 65536:
         switch(this.tab) {
         case 0:
            // Leaving the bottom shop row moves focus to the prop slot under the cursor's column.
            if(!this.itemGrid.moveDown()) {
               this.tab = 2;
               this.selectedSlot = this.itemGrid.getCursorColumn();
            }
            break;
         case 1:
            this.bagGrid.moveDown();
            break;
         case 2:
            this.tab = 1;
            // Going down from the prop row puts the bag cursor at the cell index equal to the
            // slot.
            this.bagGrid.setCursor(this.selectedSlot);
         }
         break;
      case 4:
      case 4096:
         switch(this.tab) {
         case 0:
            this.itemGrid.moveLeft();
            break;
         case 1:
            this.bagGrid.moveLeft();
            break;
         case 2:
            // Clamped to slots 0 to 8, with no wrap to the other areas.
            if(this.selectedSlot > 0) {
               --this.selectedSlot;
            }
         }
         break;
      case 8:
      case 16384:
         switch(this.tab) {
         case 0:
            this.itemGrid.moveRight();
            break;
         case 1:
            this.bagGrid.moveRight();
            break;
         case 2:
            if(this.selectedSlot < 8) {
               ++this.selectedSlot;
            }
         }
         break;
      case 16:
      case 32:
      case 8192:
         BufferedScene screen;
         Item item;
         switch(this.tab) {
         case 0:
            if(!this.itemGrid.getCurrent().isEmpty()) {
               screen = GameMidlet.getCurrentScreen();
               item = this.itemGrid.getCurrent();
               ChoiceMenu menu;
               // Mode 1 sells props by id through ItemMenu, mode 3 opens the gamble option, and
               // the other modes open the normal buy option.
               switch(this.mode) {
               case 1:
                  menu = new ItemMenu((byte)1, item.getItemId());
                  break;
               case 3:
                  menu = new ItemOption(8, item);
                  break;
               default:
                  menu = new ItemOption(2, item);
               }

               screen.showDialog(menu);
            }
            break;
         case 1:
            if(!this.bagGrid.getCurrent().isEmpty()) {
               screen = GameMidlet.getCurrentScreen();
               item = this.bagGrid.getCurrent();
               screen.showDialog(new ItemOption(3, item));
            }
            break;
         case 2:
            // Only the first three slots, the ones mode 1 stocks, can be sold from here, and only
            // when they have a name.
            if(this.selectedSlot < 3 && Prop.names[this.selectedSlot] != null) {
               GameMidlet.getCurrentScreen().showDialog(new ItemMenu((byte)3, this.selectedSlot));
            }
         }
         break;
      default:
         this.close();
      }

      return true;
   }
}
