package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class Creature extends Billboard {
    private int anchorX;
    private int anchorY;

    // signed speed along angle; decays toward zero while on the ground
    private int spin;
    private int angle;
    
    private int fallDistance;
    
    private int speedX;
    private int speedY;

    private int delay;
    
    private Hashtable entries;

    private boolean dead;
    private int respawnTimer;
    
    private int[] cooldowns;
    private AnimatedSprite[] weapons;
    
    public Creature(BattleScene owner, String path, int x, int y, int z) {
        super(owner, path, x, y, z);
        
        this.setSize(16, 48, 6);
        
        anchorX = x;
        anchorY = z;
        speedX = 6;
        speedY = 4;
        
        this.setVisible(true);
        
        cooldowns = new int[3];
        weapons = new AnimatedSprite[3];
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
    
    public final void setCooldown(int index, int value) {
        if(canUpdate()) {
            cooldowns[index] = value;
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
        if(dead) {
            updateRespawn();
            return;
        }
        
        super.tick();
        
        Creature mon = this;
        for(int i = 0; i < 3; i++) {
            mon.cooldowns[i] = MathUtils.max(0, mon.cooldowns[i] - 1);
        }
        
        if(mon.entries != null) {
            Enumeration enu = mon.entries.elements();
            
            while(enu.hasMoreElements()) {
                TimedEffect eff = ((TimedEffect)enu.nextElement());
                
                if(eff.update()) {
                    eff.onExpire();
                    mon.entries.remove(eff.getName());
                }
            }
        }
    }
    
    protected AnimatedSprite createWeapon(int index) {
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
    
    public void drawWeapons(Canvas2 g1, Positioner g2) {
        super.drawWeapons(g1, g2);
        
        Positioner g3 = g2;
        Canvas2 g4 = g1;
        Creature mon = this;
        
        for(int i = 0; i < 3; i++) {
            int j = i;
            Positioner g5 = g3;
            Canvas2 g6 = g4;
            Creature mon2 = mon;
            
            if(mon.cooldowns[j] > 0) {
                if(mon2.weapons[j] == null) {
                    mon2.weapons[j] = mon2.createWeapon(j);
                    mon2.weapons[j].onStart();
                }
                
                if(mon2.weapons[j] != null) {
                    mon2.weapons[j].update();
                    mon2.weapons[j].drawAt(g6, g5);
                }
            } else if(mon2.weapons[j] != null) {
                mon2.weapons[j].onHide();
                mon2.weapons[j] = null;
            }
        }
    }
    
    public final void drawVisible(Canvas2 g2, Positioner g3) {
        if(!dead || (respawnTimer % 2) == 1) {
            super.drawVisible(g2, g3);
        }
    }
    
    public final Point3 getSpawnPoint() {
        int y = getHeight() >> 1;
        return new Point3(getPosX() + MathUtils.randomRange(-16, 16), getPosY() - y + MathUtils.randomRange(-8, 8), getPosZ() + 1
                );
    }
    
    public boolean isAlive() {
        return !dead;
    }
    
    public final void setAnchor(int x, int z) {
        anchorX = x;
        anchorY = z;
    }
    
    public final void moveClamped(int targetX, int targetY, int targetZ) {
        if(cooldowns[2] > 0) {
            super.moveClamped(getPosX(), 0, getPosZ());
            return;
        }
        
        int x = getPosX();
        int z = getPosZ();
        
        if(getScene() != null) {
            int x2 = x - 16;
            int z2 = z - 8;
            int vx;
            int vz;
            
            vx = MathUtils.abs(x - targetX);
            vz = MathUtils.abs(z - targetZ);
            
            if(vz != 0) {
                if(targetZ < z) {
                    targetZ = getScene().computeTileIndex(x2, z2, 32, 16, vz, 3) + 8;
                } else {
                    targetZ = getScene().computeTileIndex(x2, z2, 32, 16, vz, 1) + 8;
                }
            }
            
            if(vx != 0) {
                if(targetX < x) {
                    targetX = getScene().computeTileIndex(x2, z2, 32, 16, vx, 2) + 16;
                } else {
                    targetX = getScene().computeTileIndex(x2, z2, 32, 16, vx, 0) + 16;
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
        anchorY = getPosZ();
    }
    
    public int getSpeedX() {
        if(cooldowns[1] > 0) {
            return Math.max(1, speedX >> 1);
        }
        
        return speedX;
    }
    
    public int getSpeedY() {
        if(cooldowns[1] > 0) {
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
    
    public final void jump(int velocity) {
        if(velocity != 0) {
            if(getPosY() >= 0) {
                getScene().addDisplayable(new EffectSprite(getScene(), (byte)2, getPosX(), 0, getPosZ()));
            }
            
            if(velocity > 0) {
                move(0, -1, 0);
            }
            
            fallDistance = velocity;
        }
    }
    
    public final void resetFall() {
        fallDistance = 0;
        moveClamped(getPosX(), 0, getPosZ());
    }
    
    public final void resetSpin() {
        spin = 0;
    }
    
    public void update() {
        super.update();
        updateSettle();
        
        Creature mon = this;
        
        if(mon.getPosY() < 0) {
            mon.moveClamped(mon.getPosX(), MathUtils.min(mon.getPosY() - mon.fallDistance, 0), mon.getPosZ());
            mon.fallDistance--;
        }
        
        if(mon.getPosY() >= 0 && mon.getGroup() == 2 && mon.fallDistance <= -6) {
            mon.getScene().addDisplayable(new EffectSprite(mon.getScene(), (byte)0x2, mon.getPosX(), 0, mon.getPosZ()));
            mon.fallDistance = 3;
            mon.move(0, -1, 0);
            
            if(mon.spin != 0) {
                if(mon.spin > 0) {
                    mon.spin = MathUtils.max(1, mon.spin >> 1);
                }
                else {
                    mon.spin = MathUtils.min(-1, mon.spin >> 1);
                }
            }
        }
        
        mon = this;
        if(mon.spin != 0) {
            mon.moveClamped(mon.getPosX() + ((mon.spin * MathUtils.cos(mon.angle)) >> 10), mon.getPosY(), mon.getPosZ() + ((mon.spin * MathUtils.sin(mon.angle)) >> 10));
            mon.saveAnchor();
            
            if(mon.getPosY() >= 0) {
                if(mon.spin > 0) {
                    mon.spin--;
                } else {
                    mon.spin++;
                }
            }
        }
        
        if(getHp() <= 0 && spin == 0 && getPosY() >= 0) {
            die();
        }
    }
    
    public void fire(byte direction) {
        boolean flag;
        
        Creature mon = this;
        
        if(mon.cooldowns[0] <= 0 && mon.cooldowns[2] <= 0) {
            switch(mon.getGroup()) {            
            case 0:
            case 1:
                flag = true;
                break;
                
            default:
                flag = false;
                break;
            }
        } else {
            flag = false;
        }
        
        if(flag == true) {
            moveStep(direction, this.getSpeedX(), this.getSpeedY(), true);
            
            if(this.getGroup() != 1) {
                setGroup(1);
            }
        }
    }
    
    public final void moveStep(int direction, int stepX, int stepZ, boolean onlyIfFacing) {
        switch(direction) {            
        case 0:
            if(!onlyIfFacing || getFacing() == 0) {
                setAnchor(getPosX() + stepX, anchorY);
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
                setAnchor(getPosX() - stepX, anchorY);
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
        if(cooldowns[0] > 0) {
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
    
    public boolean canStart() {
        return true;
    }
    
    public boolean canSpin() {
        return true;
    }
    
    public boolean canJump() {
        return true;
    }
    
    public int priority(Billboard other) {
        return 0;
    }
    
    public final void startRoll() {
        if(canStart()) {
            setGroup(2);
        }
    }
    
    public void onLand() {
        if(canAct()) {
            setGroup(3);
        }
    }
    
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
    
    protected void updateSettle() {
        switch(getGroup()) {
        case 0:
            Creature cr = this;
            if(cr.getPosX() != cr.anchorX || cr.getPosZ() != cr.anchorY) {
                cr.setGroup(1);
            }
            
            return;            
            
        case 1:
            if(getPosX() == anchorX && getPosZ() == anchorY) {
                setGroup(0);
            } else {
                approachTarget();
                return;
            }
        
        default:
            return;
        }
    }
    
    public final void approachTarget() {
        int x = getPosX();
        int z = getPosZ();
        
        if(x != anchorX || z != anchorY) {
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
            
            if(z != anchorY) {
                if(z > anchorY) {
                    moveClamped(getPosX(), getPosY(), MathUtils.max(anchorY, z - getSpeedY()));
                } else {
                    moveClamped(getPosX(), getPosY(), MathUtils.min(anchorY, z + getSpeedY()));
                }
            }
            
            if(getPosX() == x && getPosZ() == z) {
                anchorX = x;
                anchorY = z;
            }
        } else if(getGroup() == 1) {
            setGroup(0);
        }
    }
    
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
                
                if(cooldowns[0] > 0 || dead) {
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
    
    public final void setDelay(int ticks) {
        if(ticks > 0) {
            delay = ticks;
        }
    }
    
    public final void tryJump(int velocity) {
        if(canJump()) {
            jump(velocity);
        }
    }
    
    public void onDamage(int value) {}
    
    public void onScore(int value) {}
    
    public final void heal(int amount) {
        onDamage(MathUtils.min(getMaxHp(), getHp() + amount));
    }
    
    public void takeDamage(int amount) {
        onDamage(MathUtils.max(0, getHp() - amount));
    }
    
    public final void fullHeal() {
        onDamage(getMaxHp());
    }
    
    public final void addMana(int amount) {
        onScore(MathUtils.min(getMaxMp(), getMp() + amount));
    }
    
    public final void useMana(int amount) {
        onScore(MathUtils.max(0, getMp() - amount));
    }
    
    public final void fillMana() {
        onScore(getMaxMp());
    }
    
    public void hit(Billboard attacker, int effect, int damage, boolean highlight) {
        takeDamage(damage);
        
        Point3 gp = getSpawnPoint();
        
        if(damage > 0) {
            if(highlight) {
                getScene().addToEffectLayer(FloatingText.createLabel(String.valueOf(damage), gp.x, gp.y - 32, gp.z));
            } else {
                getScene().addToEffectLayer(FloatingText.createText(String.valueOf(damage), gp.x, gp.y - 32, gp.z));
            }
        }
        
        if(effect >= 0) {
            getScene().addToTopLayer(new EffectSprite(getScene(), (byte)effect, gp.x, gp.y, gp.z));
        }
    }
    
    public final void setPosition(int x, int y, int z) {
        super.setPosition(x, y, z);
        saveAnchor();
    }
    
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
    
    public final int clampY() {
        int y;
        
        if((y = getPosZ()) < 196) {
            y = 196;
        }
        
        if(y > 276) {
            y = 276;
        }
        
        return y;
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
