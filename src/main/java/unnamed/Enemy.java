/*
 * A creature driven by a three-state loop: idle, moving to an anchor near a target, and attacking.
 * tick counts down a timer and calls chooseState when a state ends; chooseState rolls against
 * getHitChance and getAggro to pick the next state, and setState resets the timer and, for the
 * move state, picks a target and anchor. Subclasses supply reach, sight, chances and target search
 * by overriding hooks that here return zero, null or 100.
 */
package unnamed;

public class Enemy extends Creature {

    private int attack;
    /**
     * 0 is idle, 1 moves toward the anchor, 2 attacks.
     */
    private int state;
    private int stateTimer;
    private int maxHp, defense, agility, hp, mp, ratio;
    private boolean disabled;
    private Creature target;
    /**
     * Set once the attack roll is made in state 2, so each stay in that state rolls at most once;
     * setState clears it.
     */
    private boolean acted;

    public Enemy(BattleScene scene, String name, int x, int y, int z) {
        super(scene, name, x, y, z);
        // Starts as the enemy itself so target is non-null until the first search replaces it.
        target = this;
    }

    public void onSpawn(int attack) {
        this.attack = attack;
    }

    public final boolean isAlive() {
        // A disabled enemy counts as dead even while the base creature is alive.
        if(disabled || !super.isAlive()) return false;
        return true;
    }

    public void tick() {
        super.tick();
        // Disabled enemies still get the base tick but skip all state logic.
        if (disabled) return;

        stateTimer--;

        switch (state) {
            case 0:
            if (stateTimer < 0) chooseState();
            break;

            case 1:
            // While time remains, the move state ends early only when the target is gone or dead,
            // or when group is 0 and the target is in reach; otherwise it returns and keeps
            // moving.
            if (stateTimer > 0) {
                if (target == null || target.getHp() <= 0) {
                    chooseState();
                    return;
                }
                if (getGroup() != 0 || !inReach(target)) return;
            }
            // Once time runs out, a new state is chosen only while group is 0 or 1.
            if (getGroup() != 0 && getGroup() != 1) return;
            chooseState();
            break;

            case 2:
            if (!acted) {
                // getAggro is a percentage: with 60, an attack is tried on about 60 of every 100
                // entries into state 2.
                if (MathUtils.randomInt(100) < getAggro()) tryAttack();
                acted = true;
            }
            if (stateTimer < 0 && (getGroup() == 0 || getGroup() == 1)) chooseState();
            break;
        }
    }

    public final void setDisabled(boolean disabled) {this.disabled = disabled;}

    public final Creature getTarget() {return target;}
    public final void acquireNearestTarget() {
        this.target = findNearestTarget();
    }

    public final void acquireRandomTarget() {
        target = findRandomTarget();
    }

    /**
     * Sets facing 0 when the target has the greater x and 2 when it has the smaller; an equal x
     * keeps the current facing.
     */
    public void faceTarget() {
        int dx;

        if(target == null) return;
        dx = target.getPosX() - getPosX();
        if(dx == 0) return;
        if(dx > 0){
            setFacing(0);
        } else {
            setFacing(2);
        }
    }

    /**
     * Facing is updated first either way; the attack goes ahead only when the target is within the
     * base range on both axes.
     */
    public void tryAttack() {
        faceTarget();
        if(!inRangeBase(target)) return;
        super.tryAttack();
    }

    protected Creature findNearestTarget() {return null;}

    protected Creature findRandomTarget() {return null;}

    public int getRangeX() {return 0;}
    public int getRangeY() {return 0;}
    public int getSightX() {return 0;}
    public int getSightY() {return 0;}
    public int getHitChance() {return 100;}
    public int getAggro() {return 100;}
    public int randomTimer() {return MathUtils.randomRange(20, 30);}

    private void chooseState() {
        int newState = state;

        switch (state) {
            case 0:
            // From idle, a successful hit-chance roll moves straight to state 1.
            if(MathUtils.randomInt(100) < getHitChance()) {
                newState = 1;
                break;
            }
            // a failed roll falls through to the chase-state choice
            case 1:
            // From state 1, or after a failed idle roll, an aggro roll picks attack; otherwise hit
            // chance picks another move or idle.
            if (MathUtils.randomInt(100) < getAggro()) {
                newState = 2;
            } else {
                if (MathUtils.randomInt(100) < getHitChance()) {
                    newState = 1;
                } else newState = 0;
            }
            break;

            case 2:
            // After attacking the enemy moves again or idles, so it never enters state 2 twice in
            // a row.
            if (MathUtils.randomInt(100) < getHitChance()) {
                newState = 1;
            } else newState = 0;
            break;
        }

        setState(newState);
    }

    /**
     * Every state change clears acted and draws a new duration from randomTimer, 20 to 30 ticks by
     * default.
     */
    public final void setState(int value) {
        state = value;
        acted = false;
        stateTimer = randomTimer();

        switch (state) {
            case 1:
            acquireNearestTarget();

            // With no live target the anchor falls back to getIdlePoint, by default the current
            // position, and the state stays 1.
            if(target == null || target.getHp() <= 0) {
                Point spawn = getIdlePoint();
                setAnchor(spawn.x, spawn.y);
                return;
            }

            // The anchor is offset from the target by up to half the hit width in x and less than
            // the full hit height in z; for example, a range of 40 by 10 gives x offsets between
            // -20 and 20 and z offsets between -9 and 9.
            int hitWidth = getHitWidth() >> 1;
            int hitHeight = getHitHeight();

            int randomX = MathUtils.randomRange(-hitWidth, hitWidth);
            int randomY = MathUtils.randomRange(-hitHeight + 1, hitHeight - 1);

            setAnchor(target.getPosX() + randomX, target.getPosZ() + randomY);
            break;
        }

    }

    public Point getIdlePoint() {
        return new Point(getPosX(), getPosZ());
    }
    public int getHitWidth() {
        return getRangeX();
    }
    public int getHitHeight() {
        return getRangeY();
    }

    /**
     * Clamps to between 0 and getMaxHp, so max hp must be set before hp is assigned.
     */
    public void setHp(int amount) {
        if (amount < 0) amount = 0;
        if (amount > getMaxHp()) amount = getMaxHp();
        hp = amount;
    }

    public final void setMp(int amount) {
        if (amount < 0) amount = 0;
        if (amount > getMaxMp()) amount = getMaxMp();
        mp = amount;
    }

    public final int getHp() {return hp;}
    public final int getMp() {return mp;}
    public final int getAttack() {return attack;}

    public int getMaxHp() {return maxHp;}
    public int getDefense() {return defense;}
    public int getAgility() {return agility;}
    public final int getRatio() {return ratio;}

    public final void setMaxHp(int amount) {maxHp = amount;}
    public final void setDefense(int value) {defense = value;}
    public final void setAgility(int value) {agility = value;}

    public final void updateRatio() {
        // Maps agility to a percentage below 100 with shrinking gains: 1000 agility gives 50, 3000
        // gives 75.
        ratio = 100 * agility / (agility + 1000);
    }

    /**
     * Uses the hit size hooks, which default to the range hooks, so inReach and inRangeBase agree
     * unless a subclass overrides getHitWidth or getHitHeight; all three range checks compare x
     * and z, never y.
     */
    public final boolean inReach(Creature other) {
        if (other == null) return false;
        int dx = MathUtils.abs(getPosX() - other.getPosX());
        int dy = MathUtils.abs(getPosZ() - other.getPosZ());
        if (dx > getHitWidth() || dy > getHitHeight()) return false;
        return true;
    }

    public final boolean inRangeBase(Creature other) {
        if (other == null) return false;
        int dx = MathUtils.abs(getPosX() - other.getPosX());
        int dy = MathUtils.abs(getPosZ() - other.getPosZ());
        if (dx > getRangeX() || dy > getRangeY()) return false;
        return true;
    }

    public final boolean inSight(Creature other) {
        if (other == null) return false;
        int dx = MathUtils.abs(getPosX() - other.getPosX());
        int dy = MathUtils.abs(getPosZ() - other.getPosZ());
        if (dx > getSightX() || dy > getSightY()) return false;
        return true;
    }
}
