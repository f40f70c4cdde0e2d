package unnamed;

/**
 * Lord 41: its blow strikes as a lord's plain blow does (Actor) and sends out BuffAura, which knocks
 * down and throws away all that stand in front of it.
 */
public final class Soldier extends Walker {

    public Soldier(BattleScene scene, int level, int x, int y, int z) {
        super(scene, 41, level, x, y, z);
    }

    public final void tryAttack() {
        faceTarget();
        if (inRangeBase(getTarget())) {
            // Group 3 is the attack swing. Its hit lands in onFrameChanged.
            setGroup(3);
        }
    }

    public final void onFrameChanged(int frame) {
        switch (getGroup()) {
            case 3:
                // Only frame 4 of group 3 hits. The aura starts 32 ahead on the facing side,
                // turned 180 from the facing angle.
                if (frame == 4) {
                    attack(createHitBox(2, -46, -6, 62, 41, 12), 0, scaleAttack(100), 0, 0);
                    getScene().addDisplayable(new BuffAura(this, getPosX() + (getFacing() == 0 ? 32 : -32), 0, getPosZ(), getFacingAngle() + 180));
                }
                return;
            default:
        }
    }
}
