/*
 * A delayed lightning bolt. For its first 8 ticks it neither draws nor animates; after that it
 * plays normally. On animation frame 2 it shakes the screen and attacks a tall hit box at its
 * position.
 */
package unnamed;

public final class LightningStrike extends ItemGroup {
    private int delayTicks;

    public LightningStrike(final Creature owner, final int x, final int y, final int z, final int damage) {
        super(owner, (byte)32, x, 0, z, damage);
        this.refreshTargets();
        this.setSize(24, 10, 16);
        this.setVisible(true);
        // Counted down in tick; paint and super.tick are skipped until it reaches 0.
        this.delayTicks = 8;
    }

    public final void paint(final Painter canvas, final Positioner camera) {
        if (this.delayTicks > 0) {
            return;
        }
        super.paint(canvas, camera);
    }

    public final void tick() {
        if (this.delayTicks > 0) {
            --this.delayTicks;
            return;
        }
        super.tick();
    }

    public final void onFrameChanged(final int frame) {
        if (frame == 2) {
            GameMidlet.getCurrentScreen().startShake(2, 2);
            this.attack(this.createHitBox(-24, -128, -8, 48, 128, 16), 3, this.getDamage(), 1, 2);
        }
    }
}
