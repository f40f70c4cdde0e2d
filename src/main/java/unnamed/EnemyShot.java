/*
 * An attack that, once its animation reaches frame 3, shakes the screen and attacks targets in a
 * box around it; the given y is ignored.
 */
package unnamed;

public final class EnemyShot extends ItemGroup {
    public EnemyShot(Creature owner, int x, int y, int z, int damage) {
        super(owner, (byte) 33, x, 0, z, damage);
    }

    public final void onFrameChanged(int frame) {
        if (frame == 3) {
            GameMidlet.getCurrentScreen().startShake(2, 2);
            refreshTargets();
            attack(createHitBox(-20, -80, -10, 40, 80, 20), 0, getDamage(), 1, 4);
        }
    }
}
