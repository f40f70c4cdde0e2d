/*
 * Trap effect set to 9 frames that strikes once. On frame 2 it damages every target in a 120x16x64
 * box, with each amount passed through that target's applyDefense. It also gives creatures status
 * timer 1 for getFps() ticks, and onHit sets the same status.
 */
package unnamed;

import java.util.Vector;

public final class SpikeTrap extends ItemGroup {

    private HitBox hitBox;

    public SpikeTrap(Creature owner, int x, int y, int z, int damage) {
        super(owner, (byte) 15, x, y, z, damage);
        setFrames(9);
        // The box is built once at spawn, so it stays where the trap was placed.
        hitBox = createHitBox(-60, -10, -32, 120, 16, 64);
        refreshTargets();
    }

    public final void onFrameChanged(int frame) {
        if (frame == 2) {
            Vector targets = findTargets(hitBox);
            for (int i = 0; i < targets.size(); i++) {
                Billboard tgt = (Billboard) targets.elementAt(i);
                // Damage is reduced by the target's defense against the owner, and -1 is passed as
                // the effect index.
                tgt.hit(getOwner(), -1, tgt.applyDefense(getOwner(), 0, getDamage()), false);
                if (tgt instanceof Creature) {
                    ((Creature) tgt).setStatusTimer(1, GameMidlet.getFps());
                }
            }
        }
    }

    public final void onHit(Creature target, int damage, boolean critical) {
        target.setStatusTimer(1, GameMidlet.getFps());
    }
}
