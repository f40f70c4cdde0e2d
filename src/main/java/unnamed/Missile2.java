package unnamed;

public final class Missile2 extends ItemGroup {
    private int speed;
    private int angle;
    private int x;
    private int y;
    private int timer;
    private int frame;

    public Missile2(Creature owner, int x, int y, int angle, int speed, int target, int frame) {
        super(owner, (byte) 8, x, -32, angle, target);
        setFrames(-1);
        this.x = x;
        this.y = angle;
        this.speed = 32;
        this.angle = speed;
        this.timer = 28;
        this.frame = frame;

        refreshChildren();
    }

    public final void update() {
        switch (getGroup()) {
            case 0:
                x = getOwner().getPosX();
                y = getOwner().getPosZ();

                // circle around the owner while the radius and angle grow
                setPosition(x + (speed * MathUtils.cos(angle) >> 10), getPosY(), y + (speed * MathUtils.sin(angle) >> 11));

                if (timer > 0) {
                    speed += timer >> 3;
                    angle += timer;
                    --timer;
                } else {
                    setGroup(1);
                    setFrames(0);
                }
                break;
        }
    }

    public final void onFrameChanged(int message) {
        switch (getGroup()) {
            case 0:
                if (message == 1) {
                    attack(createHitBox(-12, -12, -12, 24, 24, 24), 3, getLevel(), 0, 4);
                }
                break;
            case 1:
                if (message == 2) {
                    attack(createHitBox(-16, -16, -16, 32, 32, 32), 3, frame, 0, 4);
                }
                break;
        }
    }
}
