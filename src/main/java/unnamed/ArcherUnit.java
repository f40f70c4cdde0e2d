/*
 * Runs a player battle unit whose behaviour depends on its current group number. Groups 3 and 4
 * form a basic combo. Groups 5–9 are skills that charge mana at one frame event and spawn
 * projectiles, a trap, burst zones or a minion at another. Group 10 is a channelled state in which
 * directional input moves an aim point instead of the unit. onFrameChanged spawns objects at frame
 * events, think repeats the combo and fires timed area strikes, and onHit/onEffectHit apply
 * knockback and status timers. The trap and burst lists are built in onStart, trimmed in
 * onChildRemoved and released in onHide.
 */
package unnamed;

import java.util.Vector;

/**
 * Ranged hero with an aimed barrage state (10), traps and a summoned minion.
 */
public final class ArcherUnit extends BattleUnit {
    /**
     * Burst zones placed by group 8, oldest first. Placing a fourth one hides and drops the
     * oldest, so at most three stay listed.
     */
    private Vector flames;
    /**
     * Holds at most one spike trap, because group 7 hides and drops the previous trap before
     * adding a new one.
     */
    private Vector traps;
    private AnimatedSprite aimer;
    /**
     * Aim point for group 10. aimY holds a depth coordinate, since it is seeded from getZ() and
     * compared with target Z values.
     */
    private int aimX;
    private int aimY;
    /**
     * Frame count at which the next group-10 area strike may fire. Strikes are spaced 12 frames
     * apart.
     */
    private int nextShotTick;
    /**
     * Extra repeats of the group-3 swing. It is reset to 2 in groups 0 and 1, so group 3 plays
     * three times (2 → 1 → 0) before think switches to group 4.
     */
    private int comboLeft;

    public ArcherUnit(BattleScene scene, int heroType, int x, int y, int z) {
        super(scene, heroType, x, y, z);
        // Each call pairs a skill index with a group. The pairs match onFrameChanged and think:
        // group 5 charges skill 0, group 6 skill 1, group 7 skill 3, group 8 skill 4, group 9
        // skill 5, and group 10 uses the power of skill 2.
        registerSkill(0, 5, 0);
        registerSkill(1, 6, 0);
        registerSkill(3, 7, 0);
        registerSkill(4, 8, 0);
        registerSkill(5, 9, 0);
        registerSkill(2, 10, 0);
    }

    public final int getUnitValue() {
        // For example, hero type 3 yields 1003.
        return 1000 + SaveData.getCurrentScene().getHeroType();
    }

    public final void onGroupChanged(int from, int to) {
        super.onGroupChanged(from, to);
        // Entering group 3 or 4 clears any spin. Entering group 10 snaps the aim point onto the
        // unit, so aiming starts from where the unit stands.
        switch (to) {
            case 3:
            case 4:
                resetSpin();
                return;
            case 10:
                aimX = getX();
                aimY = getZ();
                break;
            default:
                break;
        }
    }

    public final void onIdle() {
        switch (getGroup()) {
            // In group 4 the base idle handling is skipped.
            case 4:
                break;
            default:
                super.onIdle();
                break;
        }
    }

    public final void walk(byte dir) {
        // In group 10 a direction moves the aim point by 8 and clamps it. Direction 0 raises X up
        // to the board size, 2 lowers X to 0, 1 raises aimY up to the screen height, and 3 lowers
        // it to 0. For example, aimX 100 on a board of size 104 becomes 104, not 108.
        if (getGroup() == 10) {
            switch (dir) {
                case 0:
                    aimX = Math.min(getScene().getBoardSize(), aimX + 8);
                    return;
                case 1:
                    aimY = Math.min(GameMidlet.getScreenHeight(), aimY + 8);
                    break;
                case 2:
                    aimX = Math.max(0, aimX - 8);
                    return;
                case 3:
                    aimY = Math.max(0, aimY - 8);
                    break;
                default:
                    break;
            }
        } else {
            super.walk(dir);
        }
    }

    public final int getAimX() {
        // The aim point replaces the inherited value only while channelling in group 10.
        if (getGroup() == 10) {
            return aimX;
        }
        return super.getAimX();
    }

    public final void onStart() {
        super.onStart();
        // The lists and aim marker must exist before group 7 and 8 events, onChildRemoved or
        // renderAim use them.
        flames = new Vector(3);
        traps = new Vector(1);
        aimer = new ResetLabel(this, "aim", 0, 0, 0);
        aimer.onStart();
    }

    /**
     * Empties and nulls the lists and marker, so onStart has to run again before the paths that
     * use them.
     */
    public final void onHide() {
        super.onHide();
        if (flames != null) {
            flames.removeAllElements();
            flames = null;
        }
        if (traps != null) {
            traps.removeAllElements();
            traps = null;
        }
        if (aimer != null) {
            aimer.onHide();
            aimer = null;
        }
    }

    public final void onChildRemoved(Billboard child) {
        // Removes the child only from the list that matches its type.
        if (child instanceof BurstAttack) {
            flames.removeElement(child);
        } else if (child instanceof SpikeTrap) {
            traps.removeElement(child);
        }
    }

    public final void onFrame(int frame) {
        // Frame 6 returns the unit to group 0 whatever its current group.
        if (frame == 6) {
            setGroup(0);
        }
    }

    public final void onHit(Creature target, int damage, boolean critical) {
        super.onHit(target, damage, critical);
        // Group-10 hits spin the target by an angle computed from its position and the aim point.
        // They also set status timer 0 to one second's worth of frames.
        if (getGroup() == 10) {
            target.trySpin(4, MathUtils.angleBetween(target.getX(), target.getZ(), aimX, aimY));
            target.setStatusTimer(0, GameMidlet.getFps());
        }
    }

    public final void renderAim(Painter g, Positioner origin) {
        // The marker is moved onto the aim point and animated only while in group 10.
        if (getGroup() == 10 && aimer != null) {
            aimer.setPosition(aimX, aimY, 0);
            aimer.update();
            aimer.drawAt(g, origin);
        }
    }

    private void spawnEffect(byte effectId, int damage, int elementType) {
        spawnEffectAt(effectId, damage, elementType, 0);
    }

    private void spawnEffectAt(byte effectId, int damage, int elementType, int delay) {
        // The shot starts 40 above the unit, with up to ±4 jitter on each axis. A positive delay
        // holds back both spawning and showing by the same amount.
        int startX = getX() + MathUtils.randomRange(-4, 4);
        int startY = getY() - 40 + MathUtils.randomRange(-4, 4);
        int startZ = getZ() + MathUtils.randomRange(-4, 4);
        Billboard shot = new Bullet(this, effectId, startX, startY, startZ, 6, damage, elementType);
        if (delay > 0) {
            shot.setSpawnDelay(delay);
            shot.setShowDelay(delay);
        }
        getScene().addDisplayable(shot);
    }

    public final void onFrameChanged(int event) {
        switch (getGroup()) {
            // At event 2 this fires effect 10 with power rolled from 75–80, using skill 7's value
            // as the element value. When hasExtraShot() allows it, a second shot follows with a
            // delay of 1.
            case 3:
                if (event == 2) {
                    spawnEffect((byte) 10, rollPower(75, 80), SaveData.getCurrentScene().getSkill(7).calcValue(0));
                    if (hasExtraShot()) {
                        spawnEffectAt((byte) 10, rollPower(75, 80), SaveData.getCurrentScene().getSkill(7).calcValue(0), 1);
                        return;
                    }
                }
                return;
            case 4:
                // The finisher at event 4 recoils opposite the facing angle. It fires effect 11
                // with a stronger 120–125 roll and an element value raised by 50.
                if (event == 4) {
                    setSpin(2, getFacingAngle() + 180);
                    spawnEffect((byte) 11, rollPower(120, 125), 50 + SaveData.getCurrentScene().getSkill(7).calcValue(0));
                    return;
                }
                return;
            case 5:
                // Events 1 and 4 both fire effect 12 with recoil, and only event 1 charges the
                // mana cost. Event 10 fires the heavier effect 13, adds a ground effect whose last
                // argument depends on facing, and shakes the screen harder (4 instead of 2).
                if (event != 1 && event != 4) {
                    if (event == 10) {
                        spawnEffect((byte) 13, getSkillPower(0, 0), 100);
                        setSpin(6, getFacingAngle() + 180);
                        getScene().addDisplayable(new EffectSprite(getScene(), (byte) 4, getX(), 0, getZ(), 0, getFacing() == 0 ? 2 : 0));
                        GameMidlet.getCurrentScreen().startShake(4, 2);
                        return;
                    }
                    return;
                }
                if (event == 1) {
                    useMana(SaveData.getCurrentScene().getSkill(0).getTotalCost());
                }
                spawnEffect((byte) 12, getSkillPower(0, 0), 100);
                setSpin(2, getFacingAngle() + 180);
                GameMidlet.getCurrentScreen().startShake(2, 2);
                return;
            case 6:
                // Mana is charged at event 1 and the bouncing projectile is released at event 3,
                // 40 above the unit.
                if (event == 1) {
                    useMana(SaveData.getCurrentScene().getSkill(1).getTotalCost());
                    return;
                }
                if (event == 3) {
                    int dmg = getSkillPower(1, 0);
                    BouncingMonster arrow = new BouncingMonster(this, getX(), getY() - 40, getZ(), 6, dmg);
                    getScene().addDisplayable(arrow);
                    GameMidlet.getCurrentScreen().startShake(2, 2);
                    return;
                }
                return;
            case 7:
                if (event == 1) {
                    useMana(SaveData.getCurrentScene().getSkill(3).getTotalCost());
                    return;
                }
                // Hides and drops the previous trap before placing the new one on the bottom
                // layer, then recoils with spin 12.
                if (event == 3) {
                    int dmg = getSkillPower(3, 0);
                    if (traps.size() > 0) {
                        SpikeTrap old = (SpikeTrap) traps.firstElement();
                        old.setVisible(false);
                        traps.removeElementAt(0);
                    }
                    SpikeTrap trap = new SpikeTrap(this, getX(), getY(), getZ(), dmg);
                    getScene().addToBottomLayer(trap);
                    traps.addElement(trap);
                    setSpin(12, getFacingAngle() + 180);
                    return;
                }
                return;
            case 8:
                if (event == 1) {
                    useMana(SaveData.getCurrentScene().getSkill(4).getTotalCost());
                    return;
                }
                if (event == 3) {
                    // The burst-zone cap is three, checked before adding, so the oldest is
                    // replaced.
                    if (flames.size() >= 3) {
                        BurstAttack old = (BurstAttack) flames.firstElement();
                        old.setVisible(false);
                        flames.removeElementAt(0);
                    }
                    BurstAttack zone = new BurstAttack(this, getX(), getY(), getZ(), getSkillPower(4, 0));
                    getScene().addToBottomLayer(zone);
                    flames.addElement(zone);
                    setSpin(12, getFacingAngle() + 180);
                    return;
                }
                return;
            case 9:
                // At event 4 every unit of type 2 in the scene has its HP set to zero, counting
                // down from the end. A fresh one is then created at the clamped position with
                // skill 5's index as its level, so at most one new type-2 unit comes from each
                // cast.
                if (event == 4) {
                    useMana(SaveData.getCurrentScene().getSkill(5).getTotalCost());
                    Vector turrets = getScene().getUnitsOfType((byte) 2);
                    int idx = turrets.size();
                    while (--idx >= 0) {
                        ((Minion) turrets.elementAt(idx)).setHp(0);
                    }
                    int level = SaveData.getCurrentScene().getSkill(5).getSkillIndex();
                    Minion turret = Minion.create(this, (byte) 2, clampX(), 0, clampY());
                    turret.onSpawn(level);
                    turret.setState(0);
                    turret.setFacing(getFacing());
                    getScene().addUnit(turret);
                    return;
                }
                return;
            case 10:
                // Resetting to frame 1 at event 2 keeps the channel animation looping until
                // tryAttack ends the cast.
                if (event == 2) {
                    setFrame(1);
                    return;
                }
                return;
            default:
        }
    }

    public final void onEffectHit(EffectSprite effect, Creature target) {
        switch (effect.getEffectIndex()) {
            // Effects 10 and 11 share one procedure between beginHit and endHit and differ only in
            // knockback strength (2 vs 4). Each bonus hit fires when randomInt(100) is below the
            // scene's percentage. The stun sets status timer 0 to two seconds of frames (fps << 1)
            // and is skipped when the stun chance is 0.
            case 10: {
                beginHit();
                target.trySpin(2, getSideDirection(target.getX()));
                if (MathUtils.randomInt(100) < SaveData.getCurrentScene().getBonusEffectChance()) {
                    target.hit(this, 28, scaleAttack(10), false);
                }
                if (MathUtils.randomInt(100) < SaveData.getCurrentScene().getBonusHitChance()) {
                    target.hit(this, 0, scaleAttack(30), false);
                }
                int chance = BattleUnit.getStunChance();
                if (chance > 0 && MathUtils.randomInt(100) < chance) {
                    target.setStatusTimer(0, GameMidlet.getFps() << 1);
                }
                endHit();
                return;
            }
            case 11: {
                beginHit();
                target.trySpin(4, getSideDirection(target.getX()));
                if (MathUtils.randomInt(100) < SaveData.getCurrentScene().getBonusEffectChance()) {
                    target.hit(this, 28, scaleAttack(10), false);
                }
                if (MathUtils.randomInt(100) < SaveData.getCurrentScene().getBonusHitChance()) {
                    target.hit(this, 0, scaleAttack(30), false);
                }
                int chance = BattleUnit.getStunChance();
                if (chance > 0 && MathUtils.randomInt(100) < chance) {
                    target.setStatusTimer(0, GameMidlet.getFps() << 1);
                }
                endHit();
                return;
            }
            // Effects 12 and 13 only knock back. Effect 16 takes its side from the effect itself
            // rather than the unit, and also stuns for two seconds of frames.
            case 12:
                target.trySpin(4, getSideDirection(target.getX()));
                return;
            case 13:
                target.trySpin(8, getSideDirection(target.getX()));
                return;
            case 16:
                target.trySpin(4, effect.getSideDirection(target.getX()));
                target.setStatusTimer(0, GameMidlet.getFps() << 1);
                return;
            default:
        }
    }

    public final void think() {
        switch (getGroup()) {
            // Idle and walking groups restore the two combo repeats.
            case 0:
            case 1:
                comboLeft = 2;
                super.think();
                return;
            case 3:
                // Once frame 3 is reached, the swing restarts from frame 0 while repeats remain,
                // then hands over to group 4.
                if (getFrame() >= 3) {
                    if (comboLeft > 0) {
                        comboLeft--;
                        setFrame(0);
                        return;
                    }
                    setGroup(4);
                    return;
                }
                return;
            case 10:
                // At most one strike every 12 frames. The strike is an 80×80 box centred on the
                // aim point, spanning Y −80 over a height of 120, with skill 2's power. It also
                // switches the aim marker to group 1 and shakes the screen.
                if (GameMidlet.frameCount >= nextShotTick) {
                    nextShotTick = GameMidlet.frameCount + 12;
                    if (aimer != null) {
                        aimer.setGroup(1);
                    }
                    HitBox aoe = new HitBox(aimX - 40, -80, aimY - 40, 80, 80, 120);
                    attack(aoe, 0, getSkillPower(2, 0), 2, 12);
                    GameMidlet.getCurrentScreen().startShake(4, 4);
                    return;
                }
                return;
            default:
        }
    }

    public final boolean isActive() {
        // True for groups up to 4, i.e. idle, movement and the basic combo; skill groups 5–10
        // return false.
        if (getGroup() <= 4) {
            return true;
        }
        return false;
    }

    public final void update() {
        super.update();
        // While channelling, each update adds one particle at a random spot within the unit's
        // width and depth and up to its height above the ground.
        if (getGroup() == 10) {
            int width = getWidth();
            int depth = getDepth();
            int x = getX() + MathUtils.randomRange(-width >> 1, width >> 1);
            int y = -MathUtils.randomInt(getHeight());
            int z = getZ() + MathUtils.randomRange(-depth >> 1, depth >> 1);
            getScene().addDisplayable(new Particle(getScene(), x, y, z));
        }
    }

    public final void tryAttack() {
        // In group 10 the attack input does not attack. Each call drains 100 mana, and once MP is
        // zero or less the unit returns to group 0 and ends the cast.
        if (getGroup() == 10) {
            useMana(100);
            if (getMp() <= 0) {
                setGroup(0);
                endCast();
            }
            return;
        }
        super.tryAttack();
    }
}
