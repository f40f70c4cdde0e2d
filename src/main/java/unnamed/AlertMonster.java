/*
 * Models a billboard entity that watches whether a hit box comes near it and, depending on its
 * sequence number and the saved talent state, draws an animated icon and a cursor above itself.
 * updateAlert calls isNear each time it runs and changes the alerted flag only on transitions, so
 * the hero's showPrompt or hidePrompt fires once per change, and only for sequences 99 to 101.
 * drawOverlay reads that same flag afterwards to decide whether a cursor is drawn and where.
 * drawShadow fills an ellipse sized from the entity's width and depth, centred on the view offset.
 */
package unnamed;

public final class AlertMonster extends Billboard {
   /**
    * Set when a hit box first comes near and cleared when it leaves, so prompts fire on changes
    * rather than every frame; drawOverlay also reads it.
    */
   private boolean alerted;
   private AnimatedSprite alertIcon;

   public AlertMonster(BattleScene scene, String name, int x, int y, int z) {
      // The y argument is not used; the entity is always placed at height 0.
      super(scene, name, x, 0, z);
      this.setSize(20, 56, 10);
      // The icon is started and put in group 1 once here, then reused on every overlay draw.
      this.alertIcon = new AnimatedSprite("UI_tanhao", 0, 0, 0);
      this.alertIcon.onStart();
      this.alertIcon.setGroup(1);
   }

   public final void drawShadow(Painter canvas, Positioner view) {
      int width = this.getWidth();
      int depth = this.getDepth();
      // A zero or negative width or depth skips the shadow entirely.
      if (width > 0 && depth > 0) {
         int viewX = view.getX();
         int viewY = view.getY();
         canvas.setColorArgb(2105376);
         // The ellipse is centred on the negated view position; for example width 20 and depth 10
         // start it at (-viewX - 10, -viewY - 5).
         canvas.fillArc(-viewX - (width >> 1), -viewY - (depth >> 1), width, depth, 0, 360);
      }
   }

   public final boolean isNear(HitBox box) {
      // Sequence 7 is never treated as near, so such an entity never becomes alerted.
      if (this.getSequence() == 7) {
         return false;
      } else {
         // Widens the entity's box by 8 on each side horizontally; for example x 100 and width 20
         // become x 92 and width 36.
         HitBox area = this.getHitBox();
         area.x -= 8;
         area.width += 16;
         return box.intersects(area);
      }
   }

   public final boolean updateAlert(HitBox box) {
      // The return value always matches isNear, while the prompt calls happen only when the flag
      // actually changes.
      if (this.isNear(box)) {
         if (!this.alerted) {
            this.alerted = true;
            switch (this.getSequence()) {
               case 99:
               case 100:
               case 101:
                  this.getScene().getHero().showPrompt();
            }
         }

         return true;
      } else {
         if (this.alerted) {
            this.alerted = false;
            switch (this.getSequence()) {
               case 99:
               case 100:
               case 101:
                  this.getScene().getHero().hidePrompt();
            }
         }

         return false;
      }
   }

   public final void drawOverlay(Painter canvas, Positioner view) {
      super.drawOverlay(canvas, view);
      // A talent kind of -1 skips all icon and cursor drawing, though the base overlay above is
      // still drawn.
      if (SaveData.getTalents().getKind() != -1) {
         byte kind = this.getSequence();
         switch (kind) {
            case -1:
               return;
            // Sequence 99 draws the icon, without moving it, when the kind is 0 and the value is
            // at least 2, or when the kind is anything else and the value is below 26.
            case 99:
               if (SaveData.getTalents().getKind() == 0) {
                  if (SaveData.getTalents().getValue(0) < 2) {
                     break;
                  }

                  this.alertIcon.update();
                  this.alertIcon.drawAt(canvas, view);
                  break;
               } else {
                  if (SaveData.getTalents().getValue(0) < 26) {
                     this.alertIcon.update();
                     this.alertIcon.drawAt(canvas, view);
                  }
                  break;
               }
            // Sequence 100 draws when the kind is 0 and the value is 0 or 1, or when the kind is
            // anything else and the value is exactly 26.
            case 100:
               if (SaveData.getTalents().getKind() == 0) {
                  if (SaveData.getTalents().getValue(0) < 0 || SaveData.getTalents().getValue(0) > 1) {
                     break;
                  }

                  this.alertIcon.update();
                  this.alertIcon.drawAt(canvas, view);
                  break;
               } else {
                  if (SaveData.getTalents().getValue(0) == 26) {
                     this.alertIcon.update();
                     this.alertIcon.drawAt(canvas, view);
                  }
                  break;
               }
            // Sequence 101 draws when the kind is 0 and the value is exactly -1, or when the kind
            // is anything else and the value is below 26.
            case 101:
               if (SaveData.getTalents().getKind() == 0) {
                  if (SaveData.getTalents().getValue(0) != -1) {
                     break;
                  }

                  this.alertIcon.update();
                  this.alertIcon.drawAt(canvas, view);
                  break;
               } else {
                  if (SaveData.getTalents().getValue(0) < 26) {
                     this.alertIcon.update();
                     this.alertIcon.drawAt(canvas, view);
                  }
                  break;
               }
            // Any other sequence places the icon at the negated entity height before drawing it;
            // the alerted cursor sits 56 above the view y, shifted right by 12 only when the icon
            // is also shown.
            default:
               if (SaveData.getTalents().awaitsNpc(kind)) {
                  int iconY = -this.getHeight();
                  this.alertIcon.setPosition(0, iconY, 0);
                  this.alertIcon.update();
                  this.alertIcon.drawAt(canvas, view);
                  if (this.alerted) {
                     int cursorX = -view.getX() + 12;
                     int cursorY = -view.getY() - 56;
                     UiResources.drawCursorIcon(canvas, cursorX, cursorY);
                  }
               } else {
                  if (this.alerted) {
                     int cursorX = -view.getX();
                     int cursorY = -view.getY() - 56;
                     UiResources.drawCursorIcon(canvas, cursorX, cursorY);
                  }
               }
         }

      }
   }
}
