/*
 * Models a combatant in a battle scene. It keeps an anchor that approachTarget walks it toward, a
 * vertical speed that brings a negative (airborne) y back to 0, and a spin speed that slides it
 * along an angle. The group number acts as a state: 0 and 1 are idle and walking, knockDown and
 * die set 2, tryAttack sets 3, and restart can return a downed creature to 0. Three status timers
 * count down each tick and show a sprite while active. TimedEffect entries exist only between
 * onStart and onHide.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class Creature extends Billboard {
    /**
     * The anchor is the spot approachTarget walks toward; walk, spin and setPosition move it.
     */
    private int anchorX;
    private int anchorZ;

    // signed speed along angle; decays toward zero while on the ground
    private int spin;
    private int angle;
    
    /**
     * y below 0 is above the ground; each airborne update subtracts this speed from y and then
     * lowers it by one.
     */
    private int jumpSpeed;
    
    private int speedX;
    private int speedY;

    /**
     * The number of extra restart calls a downed creature waits before it gets up; set by
     * setDownTime.
     */
    private int delay;
    
    private Hashtable entries;

    private boolean dead;
    /**
     * Counts down while dead; when it reaches zero the creature is hidden.
     */
    private int respawnTimer;
    
    /**
     * Timer 0 blocks walking and acting, timer 1 halves both speeds, and timer 2 blocks walking
     * and pins the creature to the ground in moveClamped.
     */
    private int[] statusTimers;
    private AnimatedSprite[] statusSprites;
    
    public Creature(BattleScene owner, String path, int x, int y, int z) {
        super(owner, path, x, y, z);
        
        this.setSize(16, 48, 6);
        
        anchorX = x;
        anchorZ = z;
        speedX = 6;
        speedY = 4;
        
        this.setVisible(true);
        
        statusTimers = new int[3];
        statusSprites = new AnimatedSprite[3];
    }
    
    public boolean canMove() {
        switch(getGroup()) {
        case 0:
        case 1:
            return true;

        default:
            break;
        }
        
        return false;
    }
    
    public void onStart() {
        super.onStart();
        entries = new Hashtable();
    }
    
    public void onHide() {
        super.onHide();
        clearEntries();
        entries = null;
    }
    
    public final void setStatusTimer(int index, int value) {
        if(canUpdate()) {
            statusTimers[index] = value;
        }
    }
    
    public final boolean hasEntry(String name) {
        if(entries != null) {
            Enumeration entry = entries.elements();
            
            while(entry.hasMoreElements()) {
                if(((TimedEffect)entry.nextElement()).getName().equals(name)) {
                    return true;
                }
            }
        }
        
        return false;
    }
    
    /**
     * The caller must make sure onStart has run and that an effect with this name is present, for
     * example by checking hasEntry.
     */
    public final void removeEntry(String name) {
        ((TimedEffect)entries.get(name)).onExpire();
        entries.remove(name);
    }
    
    private void clearEntries() {
        if(entries != null) {
            Enumeration entry = entries.elements();
            
            while(entry.hasMoreElements()) {
                ((TimedEffect)entry.nextElement()).onExpire();
            }
            
            entries.clear();
        }
    }
    
    public boolean canUpdate() {
        return true;
    }
    
    /**
     * Does nothing before onStart and after onHide. An effect already stored under the same name
     * gets onExpire first; put then stores the new effect under that name, and the new effect
     * starts.
     */
    public final void addEntry(TimedEffect effect) {
        if(entries != null) {
            TimedEffect entry;
            
            if((entry = (TimedEffect)entries.get(effect.getName())) != null) {
                entries.remove(entry);
                entry.onExpire();
            }
            
            entries.put(effect.getName(), effect);
            effect.onStart();
        }
    }
    
    public void tick() {
        // While dead, only the respawn countdown runs; timers, movement and effects stay frozen.
        if(dead) {
            updateRespawn();
            return;
        }
        
        super.tick();
        
        for(int i = 0; i < 3; i++) {
            // A timer stops at zero, so it is active exactly while it is above zero.
            statusTimers[i] = MathUtils.max(0, statusTimers[i] - 1);
        }
        
        if(entries != null) {
            Enumeration enu = entries.elements();
            
            while(enu.hasMoreElements()) {
                TimedEffect eff = ((TimedEffect)enu.nextElement());
                
                // When update returns true the effect has ended, so it is expired and removed by
                // name.
                if(eff.update()) {
                    eff.onExpire();
                    entries.remove(eff.getName());
                }
            }
        }
    }
    
    /**
     * All three indices give the same animation, placed one body height above the feet.
     */
    protected AnimatedSprite createStatusSprite(int index) {
        switch(index) {
        case 0:
            return new AnimatedSprite(EffectSprite.effectName((byte)0x16), 0, -getHeight(), 0);
        
        case 1:
            return new AnimatedSprite(EffectSprite.effectName((byte)0x16), 0, -getHeight(), 0);
        
        case 2:
            return new AnimatedSprite(EffectSprite.effectName((byte)0x16), 0, -getHeight(), 0);
        
        default:
            return null;
        }
    }
    
    public void drawAttachments(Painter canvas, Positioner camera) {
        super.drawAttachments(canvas, camera);
        
        for(int i = 0; i < 3; i++) {
            if(statusTimers[i] > 0) {
                // A sprite is created on the first frame its timer is active, animated while the
                // timer stays active, and released with onHide once the timer reaches zero.
                if(statusSprites[i] == null) {
                    statusSprites[i] = createStatusSprite(i);
                    statusSprites[i].onStart();
                }
                
                if(statusSprites[i] != null) {
                    statusSprites[i].update();
                    statusSprites[i].drawAt(canvas, camera);
                }
            } else if(statusSprites[i] != null) {
                statusSprites[i].onHide();
                statusSprites[i] = null;
            }
        }
    }
    
    public final void drawVisible(Painter canvas, Positioner camera) {
        // A dead creature is drawn only when respawnTimer is odd, so it blinks on alternate ticks.
        if(!dead || (respawnTimer % 2) == 1) {
            super.drawVisible(canvas, camera);
        }
    }
    
    /**
     * Picks a random point on the body: up to 16 units either side in x, half the height above the
     * feet with up to 8 units of jitter, and one unit further in z.
     */
    public final Point3 getSpawnPoint() {
        int halfHeight = getHeight() >> 1;
        return new Point3(getPosX() + MathUtils.randomRange(-16, 16), getPosY() - halfHeight + MathUtils.randomRange(-8, 8), getPosZ() + 1
                );
    }
    
    public boolean isAlive() {
        return !dead;
    }
    
    public final void setAnchor(int x, int z) {
        anchorX = x;
        anchorZ = z;
    }
    
    /**
     * While timer 2 runs, x and z stay put and y is forced to 0. Otherwise the scene resolves each
     * axis with a 32 by 16 box around the position, using codes 0 to 3 for +x, +z, -x and -z as in
     * moveStep. The +16 and +8 undo the half-box offsets. Finally, x is kept 16 units inside the
     * board.
     */
    public final void moveClamped(int targetX, int targetY, int targetZ) {
        if(statusTimers[2] > 0) {
            super.moveClamped(getPosX(), 0, getPosZ());
            return;
        }
        
        int x = getPosX();
        int z = getPosZ();
        
        if(getScene() != null) {
            int left = x - 16;
            int top = z - 8;
            int distX;
            int distZ;
            
            distX = MathUtils.abs(x - targetX);
            distZ = MathUtils.abs(z - targetZ);
            
            if(distZ != 0) {
                if(targetZ < z) {
                    targetZ = getScene().resolveMove(left, top, 32, 16, distZ, 3) + 8;
                } else {
                    targetZ = getScene().resolveMove(left, top, 32, 16, distZ, 1) + 8;
                }
            }
            
            if(distX != 0) {
                if(targetX < x) {
                    targetX = getScene().resolveMove(left, top, 32, 16, distX, 2) + 16;
                } else {
                    targetX = getScene().resolveMove(left, top, 32, 16, distX, 0) + 16;
                }
            }
            
            if(targetX < 16) {
                targetX = 16;
            }
            
            if(targetX > getScene().getBoardSize() - 16) {
                targetX = getScene().getBoardSize() - 16;
            }
        }
        
        super.moveClamped(targetX, targetY, targetZ);
    }
    
    public final void saveAnchor() {
        anchorX = getPosX();
        anchorZ = getPosZ();
    }
    
    /**
     * Timer 1 halves the speed but never drops it below 1: 6 becomes 3, and 1 stays 1.
     */
    public int getSpeedX() {
        if(statusTimers[1] > 0) {
            return Math.max(1, speedX >> 1);
        }
        
        return speedX;
    }
    
    public int getSpeedY() {
        if(statusTimers[1] > 0) {
            return Math.max(1, speedY >> 1);
        }
        
        return speedY;
    }
    
    public final void setSpeedX(int speed) {
        speedX = speed;
    }
    
    public final void setSpeedY(int speed) {
        speedY = speed;
    }
    
    public final int getSpin() {
        return spin;
    }
    
    public final void setSpin(int speed, int direction) {
        spin = speed;
        angle = direction;
    }
    
    public final void trySpin(int speed, int direction) {
        if(canSpin()) {
            setSpin(speed, direction);
        }
    }
    
    /**
     * A positive velocity lifts the creature one unit so that the next update sees it airborne;
     * zero does nothing.
     */
    public final void jump(int velocity) {
        if(velocity != 0) {
            if(getPosY() >= 0) {
                getScene().addDisplayable(new EffectSprite(getScene(), (byte)2, getPosX(), 0, getPosZ()));
            }
            
            if(velocity > 0) {
                move(0, -1, 0);
            }
            
            jumpSpeed = velocity;
        }
    }
    
    public final void resetFall() {
        jumpSpeed = 0;
        moveClamped(getPosX(), 0, getPosZ());
    }
    
    public final void resetSpin() {
        spin = 0;
    }
    
    /**
     * The order of steps is fixed: walking toward the anchor, then gravity, the knock-down bounce,
     * the spin slide and finally the death check.
     */
    public void update() {
        super.update();
        updateSettle();
        
        if(getPosY() < 0) {
            // y is capped at 0 so a fall never goes below the ground. After jump(5), y runs -1,
            // -6, -10, -13, -15, -16, -16, -15 and so on back to 0.
            moveClamped(getPosX(), MathUtils.min(getPosY() - jumpSpeed, 0), getPosZ());
            jumpSpeed--;
        }
        
        // A downed creature that lands at speed -6 or faster bounces with speed 3 and halves its
        // spin, keeping its sign and a size of at least 1. Spin 5 becomes 2, and -5 becomes -3
        // because the shift rounds down.
        if(getPosY() >= 0 && getGroup() == 2 && jumpSpeed <= -6) {
            getScene().addDisplayable(new EffectSprite(getScene(), (byte)0x2, getPosX(), 0, getPosZ()));
            jumpSpeed = 3;
            move(0, -1, 0);
            
            if(spin != 0) {
                if(spin > 0) {
                    spin = MathUtils.max(1, spin >> 1);
                }
                else {
                    spin = MathUtils.min(-1, spin >> 1);
                }
            }
        }
        
        if(spin != 0) {
            // The step is the spin times the cosine or sine of the angle, shifted right by 10. The
            // anchor follows so that approachTarget does not pull the creature back. Spin wears
            // off by one per update, but only on the ground.
            moveClamped(getPosX() + ((spin * MathUtils.cos(angle)) >> 10), getPosY(), getPosZ() + ((spin * MathUtils.sin(angle)) >> 10));
            saveAnchor();
            
            if(getPosY() >= 0) {
                if(spin > 0) {
                    spin--;
                } else {
                    spin++;
                }
            }
        }
        
        // Death waits until a creature with no health has stopped sliding and landed.
        if(getHp() <= 0 && spin == 0 && getPosY() >= 0) {
            die();
        }
    }
    
    /**
     * Walking needs timers 0 and 2 idle and the creature idle or walking. It then moves the anchor
     * one step and switches to the walking group.
     */
    public void walk(byte direction) {
        boolean canWalk;
        
        if(statusTimers[0] <= 0 && statusTimers[2] <= 0) {
            switch(getGroup()) {            
            case 0:
            case 1:
                canWalk = true;
                break;
                
            default:
                canWalk = false;
                break;
            }
        } else {
            canWalk = false;
        }
        
        if(canWalk == true) {
            moveStep(direction, this.getSpeedX(), this.getSpeedY(), true);
            
            if(this.getGroup() != 1) {
                setGroup(1);
            }
        }
    }
    
    /**
     * For an x direction with onlyIfFacing, a creature facing the other way only turns on this
     * call and moves on the next; z directions always move. The new anchor is the current position
     * plus the step on that axis.
     */
    public final void moveStep(int direction, int stepX, int stepZ, boolean onlyIfFacing) {
        switch(direction) {            
        case 0:
            if(!onlyIfFacing || getFacing() == 0) {
                setAnchor(getPosX() + stepX, anchorZ);
            }
            
            if(getFacing() != 0) {
                setFacing(0);
            }
            
            return;
        
        case 1:
            setAnchor(anchorX, getPosZ() + stepZ);
            return;
        
        case 2:
            if(!onlyIfFacing || getFacing() == 2) {
                setAnchor(getPosX() - stepX, anchorZ);
            }
            
            if(getFacing() != 2) {
                setFacing(2);
            }
            
            return;
        
        case 3:
            setAnchor(anchorX, getPosZ() - stepZ);
            return;
        
        default:
            return;
        }
    }
    
    public final boolean canAct() {
        if(statusTimers[0] > 0) {
            return false;
        }
        
        switch(getGroup()) {
        case 0:
        case 1:
            return true;
        
        default:
            return false;
        }
    }
    
    public boolean canBeKnockedDown() {
        return true;
    }
    
    public boolean canSpin() {
        return true;
    }
    
    public boolean canJump() {
        return true;
    }
    
    public int getBonusDamage(Billboard other) {
        return 0;
    }
    
    public final void knockDown() {
        if(canBeKnockedDown()) {
            setGroup(2);
        }
    }
    
    public void tryAttack() {
        if(canAct()) {
            setGroup(3);
        }
    }
    
    /**
     * Sets the knocked-down group, starts a respawn countdown of getDeathTime ticks and expires
     * all timed effects.
     */
    public void die() {
        setGroup(2);
        dead = true;
        respawnTimer = getDeathTime();
        clearEntries();
    }
    
    public int getDeathTime() {
        return 32;
    }
    
    public final boolean isDead() {
        return dead;
    }
    
    protected void updateRespawn() {
        if(respawnTimer > 0) {
            respawnTimer--;
        } else {
            setVisible(false);
        }
    }
    
    /**
     * Group 0 starts walking once the creature is away from its anchor; group 1 keeps approaching
     * and returns to 0 on arrival.
     */
    protected void updateSettle() {
        switch(getGroup()) {
        case 0:
            if(getPosX() != anchorX || getPosZ() != anchorZ) {
                setGroup(1);
            }
            
            return;            
            
        case 1:
            if(getPosX() == anchorX && getPosZ() == anchorZ) {
                setGroup(0);
            } else {
                approachTarget();
                return;
            }
        
        default:
            return;
        }
    }
    
    /**
     * Moves at most one speed step per axis toward the anchor without overshooting: at x 100 with
     * anchor 90 and speed 6, it goes to 94 and then to 90.
     */
    public final void approachTarget() {
        int x = getPosX();
        int z = getPosZ();
        
        if(x != anchorX || z != anchorZ) {
            if(getGroup() == 0) {
                setGroup(1);
            }
            
            if(x != anchorX) {
                if(x > anchorX) {
                    setFacing(2);
                    moveClamped(MathUtils.max(anchorX, x - getSpeedX()), getPosY(), getPosZ());
                } else {
                    setFacing(0);
                    moveClamped(MathUtils.min(anchorX, x + getSpeedX()), getPosY(), getPosZ());
                }
            }
            
            if(z != anchorZ) {
                if(z > anchorZ) {
                    moveClamped(getPosX(), getPosY(), MathUtils.max(anchorZ, z - getSpeedY()));
                } else {
                    moveClamped(getPosX(), getPosY(), MathUtils.min(anchorZ, z + getSpeedY()));
                }
            }
            
            // If neither axis moved, the step was blocked, so the anchor is reset to the current
            // spot to stop further attempts.
            if(getPosX() == x && getPosZ() == z) {
                anchorX = x;
                anchorZ = z;
            }
        } else if(getGroup() == 1) {
            setGroup(0);
        }
    }
    
    /**
     * Actions 0 and 1 restart at frame 0. For action 2, each call made while the creature is
     * grounded and not spinning uses up one tick of delay. After that the creature becomes idle,
     * unless timer 0 is active or it is dead.
     */
    public void restart(int action) {
        switch(action) {        
        case 0:
        case 1:
            setFrame(0);
            return;
        
        case 2:
            if(getPosY() >= 0 && spin == 0) {
                if(delay > 0) {
                    delay--;
                    return;
                }
                
                if(statusTimers[0] > 0 || dead) {
                    return;
                }
                
                setGroup(0);
                return;
            }
            
            return;
        
        default:
            super.restart(action);
            return;
        }
    }
    
    public boolean isNotInState(int state) {
        return getGroup() != state;
    }
    
    public final boolean isLocked() {
        return false;
    }
    
    /**
     * Non-positive values are ignored, so a pending delay cannot be cleared this way.
     */
    public final void setDownTime(int ticks) {
        if(ticks > 0) {
            delay = ticks;
        }
    }
    
    public final void tryJump(int velocity) {
        if(canJump()) {
            jump(velocity);
        }
    }
    
    public void setHp(int value) {}
    
    public void setMp(int value) {}
    
    /**
     * setHp and setMp do nothing in this class, so these clamping helpers only change values where
     * a subclass stores them.
     */
    public final void heal(int amount) {
        setHp(MathUtils.min(getMaxHp(), getHp() + amount));
    }
    
    public void takeDamage(int amount) {
        setHp(MathUtils.max(0, getHp() - amount));
    }
    
    public final void fullHeal() {
        setHp(getMaxHp());
    }
    
    public final void addMana(int amount) {
        setMp(MathUtils.min(getMaxMp(), getMp() + amount));
    }
    
    public final void useMana(int amount) {
        setMp(MathUtils.max(0, getMp() - amount));
    }
    
    public final void fillMana() {
        setMp(getMaxMp());
    }
    
    /**
     * The damage is taken before any feedback. Positive damage shows a number 32 units above the
     * body point, and a negative effect id skips the effect sprite.
     */
    public void hit(Billboard attacker, int effect, int damage, boolean highlight) {
        takeDamage(damage);
        
        Point3 point = getSpawnPoint();
        
        if(damage > 0) {
            if(highlight) {
                getScene().addToEffectLayer(FloatingText.createLabel(String.valueOf(damage), point.x, point.y - 32, point.z));
            } else {
                getScene().addToEffectLayer(FloatingText.createText(String.valueOf(damage), point.x, point.y - 32, point.z));
            }
        }
        
        if(effect >= 0) {
            getScene().addToTopLayer(new EffectSprite(getScene(), (byte)effect, point.x, point.y, point.z));
        }
    }
    
    /**
     * The anchor moves too, so a moved creature does not walk back to its old spot.
     */
    public final void setPosition(int x, int y, int z) {
        super.setPosition(x, y, z);
        saveAnchor();
    }
    
    /**
     * Picks an x up to 32 units either side of the creature, kept 32 units inside the board.
     */
    public final int clampX() {
        int x;
        
        if((x = getPosX() + MathUtils.randomRange(-32, 32)) < 32) {
            x = 32;
        }
        
        if(x > getScene().getBoardSize() - 32) {
            x = getScene().getBoardSize() - 32;
        }
        
        return x;
    }
    
    /**
     * Clamps the current z into the range 196 to 276.
     */
    public final int clampY() {
        int z;
        
        if((z = getPosZ()) < 196) {
            z = 196;
        }
        
        if(z > 276) {
            z = 276;
        }
        
        return z;
    }
    
    public Vector getPath() {
        return findPath(getPathKind());
    }
    
    public void onSpawn(int value) {}
    
    public void onCollide(Billboard other) {}
    
    public void onChildRemoved(Billboard child) {}
    
    // only idle and walk loop (restart); any other state ends in state 0
    public boolean isLooping() {
        return false;
    }
    
    public int getHp() {
        return 0;
    }
    
    public int getMaxHp() {
        return 0;
    }
    
    public int getMp() {
        return 0;
    }
    
    public int getMaxMp() {
        return 0;
    }
    
    public int getAttack() {
        return 0;
    }
    
    public int getDefense() {
        return 0;
    }
    
    public final int scaleAttack(int percent) {
        return MathUtils.scale(getAttack(), 100, percent);
    }
    
    public int applyDefense(Billboard attacker, int kind, int amount) {
        return MathUtils.scale(amount, 100 + getDefense(), 100);
    }
}
