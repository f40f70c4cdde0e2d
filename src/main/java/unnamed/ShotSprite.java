package unnamed;

/**
 * Item group for a shot effect.
 */
public final class ShotSprite extends ItemGroup {

    // Owner, X/Z world position, and damage; the Y argument is not used.
    public ShotSprite(Creature owner, int x, int y, int z, int damage) {
        super(owner, (byte) 5, x, 0, z, damage);
    }

    public final void onFrameChanged(int frame) {
        // Frame 5: notify the screen and place the hit box
        if (frame == 5) {
            // Both the shake and the hit happen only on frame 5.
            GameMidlet.getCurrentScreen().startShake(5, 2);

            refreshTargets();
            // The box is a column 64 high, spanning Y from -64 to 0, X from -12 to +12 and Z from
            // -6 to +6.
            attack(createHitBox(-12, -64, -6, 24, 64, 12), 0, getDamage(), 1, 2);
        }
    }
}
