/*
 * An item-group effect that, when its animation reaches frame 1, knocks down each creature found
 * inside a box around it, keeps it down for 16 ticks and spins it using the stored angle plus 180.
 */
package unnamed;

import java.util.Vector;

public final class BuffAura extends ItemGroup {

    private int angle;
    public BuffAura(Soldier owner, int x, int y, int z, int angle) {
        super(owner, (byte)1, x, 0, z, 0);
        this.angle = angle;
        refreshTargets();
    }

    public final void onFrameChanged(int frame) {
        if (frame == 1) {
            // Frame 1 is the only trigger, so one pass of the animation hits each target once.
            Vector hits = findTargets(createHitBox(-24, -48, -12, 48, 48, 24));
            for (int i = 0; i < hits.size(); i++) {
                if (hits.elementAt(i) instanceof Creature) {
                    Creature creature = (Creature)hits.elementAt(i);
                    creature.knockDown();
                    creature.setDownTime(16);
                    creature.trySpin(6, angle + 180);
                }
            }
        }
    }
}
