/*
 * A projectile that flies in a straight line from its spawn point along the owner's facing angle
 * and hits targets as it goes. During animation frames 1 to 3, each update attacks a hit box,
 * leaves an effect sprite and moves 10 units further along the angle. Frame 4 attacks with a wider
 * box and no longer moves.
 */
package unnamed;

public final class HomingShot extends ItemGroup {

    private int angle;

    private int originX;

    private int originZ;

    private int distance;

    public HomingShot(Creature owner, int originX, int y, int originZ, int damage) {
	super(owner, (byte)35, originX, 0, originZ, damage);
	setFacing(owner.getFacing());
	setGroup(13);
	angle = owner.getFacingAngle();
	this.originX = originX;
	this.originZ = originZ;
	distance = 0;
    	refreshTargets();
    }

    public final boolean isTrackingTargets() {
	return true;
    }

    public final void update() {
	super.update();
	switch (getFrame()) {
    	case 1:
    	case 2:
    	case 3:
    	    // The same hit box is attacked on every moving frame, and the effect sprite is dropped
    	    // at the position before this step's move.
    	    attack(createHitBox(-18, -52, -8, 40, 54, 16), 0, getDamage(), 0, 4);
    	    getScene().addDisplayable(new EffectSprite(getScene(), (byte) 2, getPosX(), 0, getPosZ()));
    	    distance += 10;
    	    // Position is recomputed from the fixed origin instead of being stepped, using the
    	    // 1024-scaled cos and sin. For example, angle 0 after three steps gives distance 30
    	    // and x = originX + (30*1024 >> 10) = originX + 30.
    	    setPosition(originX + (distance * MathUtils.cos(angle) >> 10), 0, originZ + (distance * MathUtils.sin(angle) >> 10));
    	    return;
	case 4:
	    attack(createHitBox(1, -38, -8, 65, 37, 16), 0, getDamage(), 0, 4);
	    break;
	default:
	    break;
	}
    }

    public final void onFrameChanged(int frame) {
    }
}
