package unnamed;

public final class NpcAi extends Walker {

    public NpcAi(BattleScene game, int x, int y, int z, int r) {
        super(game, 39, x, y, z, r);
    }

    private void selectFrame(int index) {
        switch (index) {
            default: {
                return;
            }
            case 0: {
                setGroup(3);
                return;
            }
            case 1: {
                setGroup(4);
                return;
            }
            case 2: {
                setGroup(5);
            }
        }
    }

    public final void chooseAttack() {
        clearState();
        if (canStep(getTarget())) {
            selectFrame(MathUtils.randomRange(0, 1));
        } else if (canDrop(getTarget())) {
            selectFrame(MathUtils.randomRange(1, 2));
        }
    }

    public final void onHit(Creature target, int i, boolean b) {
        switch (getGroup()) {
            case 4:
                target.trySpin(8, getSpread(target.getPosX()));
            default:
        }
    }

    public final void onAction(int frame) {
        switch (getGroup()) {
            case 3:
                if (frame == 1) {
                    playEffect(-16, -96);
                }
                if (frame == 2) {
                    spawnHitBox(makeBox(19, -109, -8, 113, 117, 16), 0, scaleTime(100), 1, 4);
                }
                return;
            case 4:
                if (frame == 1) {
                    playEffect(0, -60);
                    return;
                } else if (frame == 2) {
                    spawnHitBox(makeBox(13, -80, -16, 164, 64, 32), 0, scaleTime(75), 1, 4);
                    return;
                } else if (frame == 3) {
                    spawnHitBox(makeBox(34, -64, -12, 164, 28, 24), 0, scaleTime(125), 1, 4);
                    return;
                } else {
                    return;
                }
            case 5:
                if (frame == 1) {
                    playEffect(0, -60);
                    return;
                } else if (frame == 3) {
                    playAction(125, 0);
                } else {
                    return;
                }
            default:
        }
    }
}
