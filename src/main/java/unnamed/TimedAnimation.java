package unnamed;

public final class TimedAnimation extends Walker {
   private int repeatCount;

   public TimedAnimation(BattleScene scene, int x, int y, int z, int facing) {
      super(scene, 42, x, y, z, facing);
   }

   private void selectAttack(int attack) {
      switch (attack) {
         case 0:
            this.setState(3);
            return;
         case 1:
            this.setState(4);
            return;
         case 2:
            this.setState(5);
         default:
      }
   }

   public final void updateAi() {
      this.advanceTurn();
      if (this.isValidTarget(this.getTargetPos())) {
         this.selectAttack(MathUtils.randomRange(0, 2));
      } else {
         if (this.isReachable(this.getTargetPos())) {
            this.selectAttack(2);
         }

      }
   }

   public final void onAttackHit(Creature target, int damage, boolean critical) {
      byte force;
      int angle;
      switch (this.getStateId()) {
         case 3:
            force = 4;
            angle = this.getFacing() != 0 ? 180 : 0;
            target.trySpin(force, angle);
            return;
         case 4:
            force = 12;
            angle = MathUtils.angleBetween(this.getPosX(), this.getPosZ(), target.getPosX(), target.getPosZ());
            target.trySpin(force, angle);
            return;
         case 5:
            force = 16;
            angle = this.getFacing() != 0 ? 180 : 0;
            target.trySpin(force, angle);
            return;
         default:
      }
   }

   public final void handleKey(int event) {
      switch (this.getStateId()) {
         case 3:
            if (event == 1) {
               this.setOffset(-7, -110);
            } else {
               if (event == 2) {
                  this.spawnEffect(this.makeHitBox(0, -117, -8, 128, 118, 16), 0, this.getDuration(100), 1, 4);
               }

            }
            return;
         case 4:
            if (event == 1) {
               this.setOffset(-8, -80);
            } else {
               if (event == 2) {
                  GameMidlet.getCurrentScreen().setCursor(6, 6);
                  this.getHudLayer().addDisplayable(new EffectSprite(this.getHudLayer(), (byte)31, this.getPosX(), 0, this.getPosZ() + 1));
                  this.spawnEffect(this.makeHitBox(-44, -70, -24, 88, 70, 48), 0, this.getDuration(300), 1, 4);
               }

            }
            return;
         case 5:
            if (event == 1) {
               this.setOffset(-8, -80);
               this.repeatCount = 3;
            } else {
               if (event == 2) {
                  this.sendAction(12, this.getRandomIndex());
               } else {
                  if (event == 3) {
                     this.spawnEffect(this.makeHitBox(-54, -77, -16, 131, 89, 32), 0, this.getDuration(100), 1, 4);
                     return;
                  }

                  if (event == 5) {
                     --this.repeatCount;
                     if (this.repeatCount > 0) {
                        this.setAnimation(2);
                     }
                  }
               }
            }
         default:
      }
   }
}
