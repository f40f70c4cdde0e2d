/*
 * Each learned skill is bound to an animation state of the hero, and onFrameChanged reacts to
 * numbered events fired by that state's animation. A skill usually pays its mana on one event and
 * applies its effect on a later one. Skill levels, costs and attributes are read from SaveData's
 * current scene, while spawned missiles, minions and cells go into the hero's own scene. Spells
 * that hit can leave a DarkCursor mark, which state 8 consumes for extra damage. State 3 is the
 * basic melee attack: it adds bonus damage and calls finishAction when entered.
 */
package unnamed;

import java.util.Vector;

public final class HeroUnit extends BattleUnit {
    /**
     * Shots still owed by the state-4 volley; loaded on event 1 and counted down on each event 2.
     */
    private int remainingCharges;

    public HeroUnit(BattleScene scene, int heroType, int x, int y, int z) {
        super(scene, heroType, x, y, z);
        // skill slot -> state that plays it
        registerSkill(0, 4, 0);
        registerSkill(1, 7, 32);
        registerSkill(3, 5, 0);
        registerSkill(4, 6, 0);
        registerSkill(6, 8, 0);
        registerSkill(7, 9, 0);
        registerSkill(8, 10, 0);
    }

    public final boolean isActive() {
        // True only for groups up to 3, so false while any skill state from 4 to 10 plays.
        if (getGroup() <= 3) {
            return true;
        }
        return false;
    }

    public final void refresh() {
        super.refresh();
    }

    public final int getAttackSpeed() {
        // Base speed is 120 plus twice attribute 2; for example, attribute 15 gives 150.
        int speed = 120 + (SaveData.getCurrentScene().getAttribute(2) << 1);
        int bonus;
        // A positive speed bonus rescales the base through MathUtils.scale with bonus+100 against
        // 100; a zero or negative bonus leaves the base unchanged.
        if ((bonus = SaveData.getCurrentScene().getSpeedBonus()) > 0) {
            return MathUtils.scale(bonus + 100, 100, speed);
        }
        return speed;
    }

    // while skill 5 (the 暗影 tree's mastery) is learned, every spell that hits leaves the mark that skill 6 sets off
    public final void onEffectHit(final EffectSprite effect, final Creature target) {
        if (SaveData.getCurrentScene().getSkill(5).calcValue(0) > 0) {
            // The mark's strength is taken from skill 5's power at the moment the hit lands.
            target.addEntry(new DarkCursor(this, target, getSkillPower(5, 0)));
        }
        // Effect 6 spins the target toward the side it stands on and returns. Effect 7 spins it
        // along the hero's facing and also makes it jump. Other effects add nothing beyond the
        // mark.
        switch (effect.getEffectIndex()) {
            case 6:
                target.trySpin(4, getSideDirection(target.getX()));
                return;

            case 7:
                target.trySpin(2, getFacingAngle());
                target.tryJump(4);
                break;
        }
    }

    public final void onFrameChanged(int event) {
        // Each case is one skill state and each event number comes from its animation frames; most
        // skill states pay mana on event 1, but state 10 pays on event 4.
        switch (this.getGroup()) {
            case 3:
                // Event 1 always swings; event 2 swings again only when canContinue allows a
                // follow-up. Both swings use the same hit box and a 95 to 105 power roll.
                if (event == 1) {
                    this.attack(this.createHitBox(0, -50, -8, 50
                            , 18, 16), 0, this.rollPower(95, 105), 1, 2);
                    return;
                }

                if (event == 2 && this.canContinue()) {
                    this.attack(this.createHitBox(0, -50, -8, 50
                            , 18, 16), 0, this.rollPower(95, 105), 1, 2);
                    return;
                }

                break;
            case 4:
                if (event == 1) {
                    this.useMana(SaveData.getCurrentScene().getSkill(0).getTotalCost());
                    // The number of charges comes from row 20 of the skill bonus table.
                    this.remainingCharges = GameData.instance.skillBonuses[20][0];
                    return;
                }

                if (event == 2) {
                    // The count drops before the check, so 5 charges give 4 missiles, fired at 4,
                    // 3, 2 and 1, and none at 0.
                    --this.remainingCharges;
                    if (this.remainingCharges > 0) {
                        // Spawned 32 units ahead of the hero (to the left when facing is 2) and 47
                        // units up, then jittered by up to 8 in x and 4 in y and z.
                        Missile missile = new Missile(this, this.getX() + (this.getFacing() == 2 ? -32 : 32
                                ) + MathUtils.randomRange(-8, 8), this.getY() - 47 + MathUtils.randomRange(-4, 4), this.getZ() + MathUtils.randomRange(-4, 4), this.getSkillPower(0, 0));
                        missile.setFacing(this.getFacing());
                        this.getScene().addDisplayable(missile);
                        return;
                    }
                } else if (event == 3 && this.remainingCharges > 0) {
                    this.setFrame(2);
                    return;
                }

                break;
            case 5:
                if (event == 1) {
                    this.useMana(SaveData.getCurrentScene().getSkill(3).getTotalCost());
                } else {
                    if (event == 4) {
                        int power = this.getSkillPower(3, 0);
                        int buff = 0;
                        // Buffs 0, 1 and 2 all get the same skill-3 power.
                        while (buff < 3) {
                            this.applyBuff(buff, power);
                            ++buff;
                        }

                        return;
                    }
                }

                break;
            case 6:
                if (event == 1) {
                    this.useMana(SaveData.getCurrentScene().getSkill(4).getTotalCost());
                    return;
                } else if (event == 2) {
                    this.heal(this.getSkillPower(4, 0));
                    return;
                } else {
                    break;
                }
            case 7:
                if (event == 1) {
                    this.useMana(SaveData.getCurrentScene().getSkill(1).getTotalCost());
                    return;
                } else if (event == 2) {
                    int power = this.getSkillPower(1, 0);
                    // Skill 1's power is passed as both arguments.
                    this.applyBoost(power, power);
                    return;
                } else {
                    break;
                }
            case 8:
                if (event == 1) {
                    this.useMana(SaveData.getCurrentScene().getSkill(6).getTotalCost());
                    return;
                } else if (event == 7) {
                    // Only creatures in the path that carry a DarkCursor mark are hurt, and each
                    // mark is removed so it detonates once. The screen shakes whenever the path is
                    // non-empty, even if no target is marked.
                    Vector targets = this.getPath();
                    if (targets.size() > 0) {
                        GameMidlet.getCurrentScreen().startShake(6, 6);
                        int power = this.getSkillPower(6, 0);
                        int index = 0;
                        while (index < targets.size()) {
                            if (targets.elementAt(index) instanceof Creature) {
                                Creature creature = (Creature) targets.elementAt(index);
                                if (creature.hasEntry("DarkCursor")) {
                                    creature.removeEntry("DarkCursor");
                                    // Critical is rolled before defense and applied after it, and
                                    // the result is floored at 1, so a hit never does zero damage.
                                    boolean critical = this.isCritical();
                                    int damage = creature.applyDefense(this, 0, this.calcDamage(creature, 0, power));
                                    if (critical) {
                                        damage = this.criticalDamage(damage);
                                    }

                                    damage = MathUtils.max(1, damage);
                                    this.onHit(creature, damage, critical);
                                    creature.hit(this, 0, damage, false);
                                    // After the hit, the victim is knocked down with a down time
                                    // of 8.
                                    creature.knockDown();
                                    creature.setDownTime(8);
                                }
                            }

                            ++index;
                        }
                    }

                    return;
                } else {
                    break;
                }
            case 9:
                if (event == 1) {
                    this.useMana(SaveData.getCurrentScene().getSkill(7).getTotalCost());
                    // Existing type-0 minions are killed first, so casting again replaces the
                    // summons rather than adding to them.
                    Vector minions = this.getScene().getUnitsOfType(((byte) 0));
                    int index = minions.size();
                    while (true) {
                        --index;
                        if (index < 0) {
                            break;
                        } else {
                            ((Minion) minions.elementAt(index)).setHp(0);
                        }
                    }

                    // Skill 7's value 0 is how many minions to summon, and value 1 is their power.
                    int count = SaveData.getCurrentScene().getSkill(7).calcValue(0);
                    int power = SaveData.getCurrentScene().getSkill(7).calcValue(1);
                    int i = 0;
                    while (i < count) {
                        Minion minion = Minion.create(this, ((
                                byte) 0), this.clampX(), 0, this.clampY());
                        minion.onSpawn(power);
                        minion.setState(0);
                        minion.setFacing(this.getFacing());
                        Billboard cell = new ItemCell(this.getScene(), minion)
                                ;
                        // Each cell is delayed by twice its index (0, 2, 4 and so on), so the
                        // summons appear one after another.
                        cell.setSpawnDelay(i << 1);
                        cell.setShowDelay(i << 1);
                        // The minion is appended straight to the unit list, and its ItemCell is
                        // what gets added as the displayable.
                        this.getScene().getUnits().addElement(minion);
                        this.getScene().addDisplayable(cell);
                        ++i;
                    }

                    return;
                } else {
                    break;
                }
            case 10:
                if (event != 4) {
                    break;
                }

                // Type-1 summon, paid on event 4: any existing type-1 minions are killed, then a
                // single new one is added through addUnit with skill 8's value 0 as its power.
                this.useMana(SaveData.getCurrentScene().getSkill(8).getTotalCost());
                Vector minions = this.getScene().getUnitsOfType(((byte) 1));
                int index = minions.size();
                while (true) {
                    --index;
                    if (index < 0) {
                        break;
                    } else {
                        ((Minion) minions.elementAt(index)).setHp(0);
                    }
                }

                int power = SaveData.getCurrentScene().getSkill(8).calcValue(0);
                Minion minion = Minion.create(this, ((byte) 1), this.clampX(), 0, this.clampY());
                minion.onSpawn(power);
                minion.setState(0);
                minion.setFacing(this.getFacing());
                this.getScene().addUnit(minion);
                break;

        }
    }

    public final int getDamage(final Billboard target, final int amount) {
        switch (this.getGroup()) {
            case 3:
                // Hits of the basic attack add target-dependent bonus damage on top of the normal
                // amount.
                return super.getDamage(target, amount) + this.getBonusDamage(target);

        }

        return super.getDamage(target, amount);
    }

    public final void onGroupChanged(final int oldState, final int newState) {
        super.onGroupChanged(oldState, newState);
        switch (newState) {
            case 3:
                // Entering state 3 calls finishAction right away.
                this.finishAction();
                break;
        }
    }
}
