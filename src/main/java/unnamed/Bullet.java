package unnamed;

public final class Bullet extends ItemGroup {

    private int angle;
    private int posX;
    private int posY;
    private int moveStep;
    private int distance;
    private int lifeTime;
    private int chance;
    private boolean shouldTurn;

    public Bullet(Creature owner, byte type, int x, int y, int z, int direction, int dimension, int chance) {
        super(owner, type, x, y, z, dimension);
        posX = x;
        posY = z;
        distance = 0;
        setFrames(-1);
        setFacing(owner.getFacing());
        lifeTime = 6;
        this.chance = chance;
        refreshChildren();
        setVisible(true);
        setSize(24, 12, 8);
        rollTurn();
        if (type == 10) {
            setGroup(MathUtils.randomInt(3));
        }
    }

    public final int getDamage(Billboard item, int y) {
        return super.getDamage(item, y) + (getOwner().priority(item));
    }

    private void rollTurn() {
        shouldTurn = MathUtils.randomInt(100) < chance;
    }

    public final void setFacing(int direction) {
        super.setFacing(direction);
        moveStep = 24;
        if (direction == 0) {
            angle = 0;
        } else {
            angle = 180;
        }
        if (getEffectIndex() == 10) {
            angle += MathUtils.randomRange(-5, 5);
        }
    }

    public final boolean isTrackingChildren() {
        return true;
    }

    public final void update() {
        if (lifeTime > 0) {
            distance += moveStep;
            int cx = posX + ((MathUtils.cos(angle) * distance) >> 10);
            int cz = posY + ((MathUtils.sin(angle) * distance) >> 10);
            setPosition(cx, getPosY(), cz);
            lifeTime--;
            HitBox hitBox = createHitBox(-16, -8, -8, 32, 16, 16);
            attack(hitBox, 0, getLevel(), 0, 1);
            return;
        }
        setVisible(false);
    }

    public final void onMiss(Creature child) {
        super.onMiss(child);
        if (!shouldTurn) {
            setVisible(false);
        }
        rollTurn();
    }

    public final void onHit(Creature unit, int a, boolean b) {
        super.onHit(unit, a, b);
        if (!shouldTurn) {
            setVisible(false);
        }
        rollTurn();
    }

    public final void checkTurn() {
        if (!shouldTurn) {
            setVisible(false);
        }
        rollTurn();
    }
}
