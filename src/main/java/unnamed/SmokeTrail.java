/*
 * A ground attack that slides 16 units per update in the owner's facing direction for 20 updates
 * and then turns invisible. On each of those updates it hits targets in a 64-wide, 80-tall box
 * and, every fourth update, leaves an effect sprite. It draws a 64 by 8 filled ellipse offset by
 * the camera position.
 */
package unnamed;

public final class SmokeTrail extends ItemGroup {

    private int timer;

    public SmokeTrail(Creature owner, int x, int y, int z, int height, int damage) {
	super(owner, (byte)20, x, 0, z, damage);
	setFrames(-1);
	setFacing(owner.getFacing());
	timer = 20;
	refreshTargets();
    }

    public final boolean isTrackingTargets() {
        return true;
    }

    public final void drawVisible(Painter canvas, Positioner camera) {
	int cameraX = camera.getX();
	int cameraY = camera.getY();
	canvas.setColorArgb(2105376);
	canvas.fillArc(-cameraX - 32, -cameraY - 4, 64, 8, 0, 360);
    }

    public final void update() {
        if (timer > 0) {
            timer--;
            // Facing 0 moves toward +x and any other facing toward -x.
            if (getFacing() == 0) {
        	move(16, 0, 0);
            } else {
        	move(-16, 0, 0);
            }
            attack(createHitBox(-32, -80, -8, 64, 80, 16), 0, getDamage(), 0, 4);
            // After the decrement the timer runs from 19 to 0, so effects appear at 16, 12, 8, 4
            // and 0, five in all.
            if (timer % 4 == 0) {
        	getScene().addDisplayable(new EffectSprite(getScene(), (byte) 4, getPosX(), 0, getPosZ(), 0, getFacing()));
            }
        } else {
            setVisible(false);
        }
    }
}
