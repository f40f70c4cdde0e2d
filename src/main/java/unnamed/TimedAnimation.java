/*
 * Drives a walker enemy of type 42 with three attacks, each played as animation group 3, 4 or 5.
 * tryAttack faces the target and picks one of them: a random one when the target is in base range,
 * otherwise group 5 only if the target is in sight. onFrameChanged starts trails, hit boxes, a
 * screen shake and an effect at fixed frames of each group. onHit pushes the struck target with a
 * force and angle that depend on the current group. Group 5 repeats part of its animation using
 * repeatCount.
 */
package unnamed;

public final class TimedAnimation extends Walker {
   /**
    * Loop counter for group 5: set to 3 on its frame 1 and counted down at frame 5.
    */
   private int repeatCount;

   public TimedAnimation(BattleScene scene, int level, int x, int y, int z) {
      super(scene, 42, level, x, y, z);
   }

   /**
    * Values 0, 1 and 2 map to groups 3, 4 and 5; any other value leaves the current group
    * unchanged.
    */
   private void selectAttack(int attack) {
      switch (attack) {
         case 0:
            this.setGroup(3);
            return;
         case 1:
            this.setGroup(4);
            return;
         case 2:
            this.setGroup(5);
         default:
      }
   }

   public final void tryAttack() {
      this.faceTarget();
      if (this.inRangeBase(this.getTarget())) {
         this.selectAttack(MathUtils.randomRange(0, 2));
      } else {
         if (this.inSight(this.getTarget())) {
            this.selectAttack(2);
         }

      }
   }

   public final void onHit(Creature target, int damage, boolean critical) {
      byte force;
      int angle;
      switch (this.getGroup()) {
         case 3:
            force = 4;
            // Groups 3 and 5 push the target straight along the facing direction: angle 0 when
            // facing is 0, otherwise 180.
            angle = this.getFacing() != 0 ? 180 : 0;
            target.trySpin(force, angle);
            return;
         case 4:
            force = 12;
            // Group 4 pushes the target along the angle from this entity's position to the
            // target's, which moves it directly away.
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

   public final void onFrameChanged(int frame) {
      switch (this.getGroup()) {
         case 3:
            if (frame == 1) {
               this.startTrail(-7, -110);
            } else {
               if (frame == 2) {
                  // Group 3 hits with a scaled attack of 100; group 4's ground blow uses 300.
                  this.attack(this.createHitBox(0, -117, -8, 128, 118, 16), 0, this.scaleAttack(100), 1, 4);
               }

            }
            return;
         case 4:
            if (frame == 1) {
               this.startTrail(-8, -80);
            } else {
               if (frame == 2) {
                  // Group 4 also shakes the screen and spawns an effect one z unit in front of
                  // this entity on the same frame as its hit.
                  GameMidlet.getCurrentScreen().startShake(6, 6);
                  this.getScene().addDisplayable(new EffectSprite(this.getScene(), (byte)31, this.getPosX(), 0, this.getPosZ() + 1));
                  this.attack(this.createHitBox(-44, -70, -24, 88, 70, 48), 0, this.scaleAttack(300), 1, 4);
               }

            }
            return;
         case 5:
            if (frame == 1) {
               this.startTrail(-8, -80);
               // Frame 1 arms three passes; at frame 5 the count goes from 3 to 2 and from 2 to 1,
               // each time jumping back to frame 2, and at 0 the animation carries on.
               this.repeatCount = 3;
            } else {
               if (frame == 2) {
                  // Each pass through frame 2 spins toward the target's current position, so the
                  // charge tracks a moving target.
                  this.setSpin(12, MathUtils.angleBetween(this.getPosX(), this.getPosZ(), this.getTarget().getPosX(), this.getTarget().getPosZ()));
               } else {
                  if (frame == 3) {
                     this.attack(this.createHitBox(-54, -77, -16, 131, 89, 32), 0, this.scaleAttack(100), 1, 4);
                     return;
                  }

                  if (frame == 5) {
                     --this.repeatCount;
                     if (this.repeatCount > 0) {
                        this.setFrame(2);
                     }
                  }
               }
            }
         default:
      }
   }
}
