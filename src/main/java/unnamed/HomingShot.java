package unnamed;

public final class HomingShot extends ItemGroup {

    private int angle;

    private int originX;

    private int originY;

    private int speed;

    public HomingShot(Creature owner, int originX, int y, int originY, int level) {
	super(owner, (byte)35, originX, 0, originY, level);
	setFacing(owner.getFacing());
	setGroup(13);
	angle = owner.getFacingAngle();
	this.originX = originX;
	this.originY = originY;
	speed = 0;
    	refreshChildren();
    }

    public final boolean isTrackingChildren() {
	return true;
    }

    public final void update() {
	super.update();
	switch (getFrame()) {
    	case 1:
    	case 2:
    	case 3:
    	    attack(createHitBox(-18, -52, -8, 40, 54, 16), 0, getLevel(), 0, 4);
    	    getScene().addDisplayable(new EffectSprite(getScene(), (byte) 2, getPosX(), 0, getPosZ()));
    	    speed += 10;
    	    setPosition(originX + (speed * MathUtils.cos(angle) >> 10), 0, originY + (speed * MathUtils.sin(angle) >> 10));
    	    return;
	case 4:
	    attack(createHitBox(1, -38, -8, 65, 37, 16), 0, getLevel(), 0, 4);
	    break;
	default:
	    break;
	}
    }

    public final void onFrameChanged(int key) {
    }
}
