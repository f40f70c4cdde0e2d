/*
 * Plays the hero in battle. create() picks a subclass or binds skill slots to animation states.
 * useSlot() checks the skill entry and mana, then switches the animation group, and
 * onFrameChanged() spends the mana and lands hits on fixed frames of that group. Hit points, mana
 * and base stats are never held here: every getter and setter goes to the current hero sheet in
 * SaveData, with the buff percentages applied on top. tick() regenerates mana each frame, and
 * addExperience() handles level-ups.
 */
package unnamed;

/**
 * The player's hero in a battle scene (BattleScene.getHero()). Its hit points, mana and
 * stats live in the hero sheet (SaveData.getCurrentScene()). The direction keys move it
 * (fire), 5/fire attacks (tryAttack) and the skill keys play the state bound to a skill
 * (useSlot). The swordsman (hero type 0) and the assassin (3) have no class of their own: their
 * skills play state 4, and the assassin's 影袭, 背刺 and 毒刃 states 5 to 7 (its shadow dash, a bleed, poison).
 */
public class BattleUnit extends Creature {
    private int level;
    /**
     * Slot of the skill now playing; onFrameChanged reads it to charge the mana and to size the
     * damage.
     */
    private int skill;
    /**
     * Set only while the basic attack (group 3) plays; finishAction clears it.
     */
    private boolean combo;
    private boolean prompt;
    /**
     * Animation group that plays each of the ten slots; 0 means no skill, and useSlot ignores the
     * slot.
     */
    private int[] skillStates = new int[10];
    private int[] buffs = new int[3];

    public static final BattleUnit create(BattleScene scene, byte heroType, int x, int y, int z) {
        switch (heroType) {
        case 1:
            return new ArcherUnit(scene, heroType, x, y, z);
        case 2:
            return new HeroUnit(scene, heroType, x, y, z);
        default:
            BattleUnit unit = new BattleUnit(scene, heroType, x, y, z);
            // Every slot first gets the generic state 4. The assassin's slots 0, 3 and 4 are
            // overwritten afterwards, so this loop must come first.
            for (int i = 0; i < 10; i++) {
                unit.registerSkill(i, 4, 0);
            }
            if (heroType == 3) {
                unit.registerSkill(0, 5, 0);
                unit.registerSkill(3, 6, 0);
                unit.registerSkill(4, 7, 0);
            }
            return unit;
        }
    }

    public BattleUnit(BattleScene scene, int heroType, int x, int y, int z) {
        super(scene, SaveData.HERO_NAMES[heroType], x, y, z);
        // Copied once here; addExperience updates it after a level-up.
        level = Scene.getPlayerLevel();
    }

    // skill -> the state that plays it
    public final void registerSkill(int skill, int state, int extra) {
        skillStates[skill] = state;
    }

    public final void useSlot(byte skill) {
        // Negative or unbound slots, a dead hero and a hero that cannot act all return without
        // effect.
        if (skill < 0 || skillStates[skill] == 0 || !isAlive() || !isActive()) {
            return;
        }
        SkillLevel entry = SaveData.getCurrentScene().getSkill(skill);
        // Mana is only checked here. It is paid on frame 1 of the skill animation, so a skill cut
        // off before that frame costs nothing.
        if (entry.isEnabled() && getMp() >= entry.getTotalCost()) {
            this.skill = skill;
            setGroup(skillStates[skill]);
        }
    }

    public boolean isActive() {
        return canAct();
    }

    public final int getActionTimer() {
        // A flag rather than a countdown: 0 when the hero can act, otherwise 1.
        return canAct() ? 0 : 1;
    }

    // the attack key; pressed again during an attack it lets the combo go on
    public void tryAttack() {
        // During an attack, a second press only flags the combo instead of restarting the attack.
        if (getGroup() == 3) {
            combo = true;
        } else {
            super.tryAttack();
        }
    }

    public final boolean canContinue() {
        return combo;
    }

    public final void finishAction() {
        combo = false;
    }

    public void onFrameChanged(int frame) {
        switch (getGroup()) {
        case 3:
            if (frame == 2) {
                // With facing 0 the box runs from the hero's x to 56 ahead and up to 50 above the
                // feet. The damage is a 95 to 105 roll scaled by attack, and it knocks the target
                // down for 2 ticks.
                attack(createHitBox(0, -50, -8, 56, 44, 16), 0, rollPower(95, 105), 1, 2);
            }
            return;
        case 4:
        case 5:
        case 6:
        case 7:
            if (frame == 1) {
                useMana(SaveData.getCurrentScene().getSkill(skill).getTotalCost());
            } else if (frame == 3 && getGroup() == 5) {
                getScene().addDisplayable(new HomingShot(this, getPosX(), 0, getPosZ(), getSkillPower(skill, 0)));
            } else if (frame == 3) {
                // With facing 0 the box spans 40 behind to 80 ahead (dx -40, width 120), and the
                // knock-down lasts 4 ticks.
                attack(createHitBox(-40, -60, -12, 120, 60, 24), 0, getSkillPower(skill, 0), 1, 4);
            }
            return;
        default:
            return;
        }
    }

    public void onHit(Creature target, int damage, boolean critical) {
        // Every hit turns the target from the hero's side. States 6 and 7 also attach a bleed or
        // poison entry worth 10, scaled by attack.
        target.trySpin(4, getSideDirection(target.getPosX()));
        if (getGroup() == 6) {
            target.addEntry(new SlitSkill(this, target, scaleAttack(10)));
        } else if (getGroup() == 7) {
            target.addEntry(new PoisonSkill(this, target, scaleAttack(10)));
        }
    }

    // one point of mana a second, faster by the medals' recovery bonus
    public void tick() {
        super.tick();
        // Integer division per tick: at 20 fps with no bonus, 100 / 20 = 5 is added each tick.
        addMana((100 + SaveData.getCurrentScene().getRecoveryBonus()) / GameMidlet.getFps());
        think();
    }

    public void think() {
    }

    public void onIdle() {
    }

    public void refresh() {
        setGroup(0);
        saveAnchor();
    }

    public final int getSkillPower(int skill, int index) {
        return scaleAttack(SaveData.getCurrentScene().getSkill(skill).calcValue(index));
    }

    public final int rollPower(int min, int max) {
        return scaleAttack(MathUtils.randomRange(min, max));
    }

    public final boolean isCritical() {
        // Luck works as a percent: a draw from randomInt(100) below it is a critical.
        return MathUtils.randomInt(100) < SaveData.getCurrentScene().getLuck();
    }

    // percent bonuses: 0 attack, 1 defense, 2 agility
    public final void applyBuff(int index, int percent) {
        buffs[index] = percent;
    }

    public final void applyBoost(int attack, int defense) {
        // Replaces the attack and defense bonuses together; the agility bonus is kept.
        buffs[0] = attack;
        buffs[1] = defense;
    }

    public final void beginHit() {
    }

    public final void endHit() {
    }

    public final void endCast() {
    }

    // the archer's passives 8 and 9: a second arrow, a stun
    public final boolean hasExtraShot() {
        // Passive 8's value is a percent chance for each shot; skill 9's value is returned as it
        // stands.
        return MathUtils.randomInt(100) < SaveData.getCurrentScene().getSkill(8).calcValue(0);
    }

    public static int getStunChance() {
        return SaveData.getCurrentScene().getSkill(9).calcValue(0);
    }

    public int getAimX() {
        return getPosX();
    }

    public void renderAim(Painter canvas, Positioner camera) {
    }

    public final int getLevel() {
        return level;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final int getHp() {
        return SaveData.getCurrentScene().getHp();
    }

    public final int getMaxHp() {
        return SaveData.getCurrentScene().getMaxHp();
    }

    public final int getMp() {
        return SaveData.getCurrentScene().getMana();
    }

    public final int getMaxMp() {
        return SaveData.getCurrentScene().getMaxMana();
    }

    public final void setHp(int hp) {
        // Only a drop in HP blinks the overlay, and the stored value is clamped to 0..max.
        if (hp < getHp()) {
            getScene().getOverlay().blink();
        }
        SaveData.getCurrentScene().setHp(MathUtils.clamp(hp, 0, getMaxHp()));
    }

    public final void setMp(int mana) {
        SaveData.getCurrentScene().setMana(MathUtils.clamp(mana, 0, getMaxMp()));
    }

    public final int getAttack() {
        // The buff percent goes through MathUtils.scale against a base of 100; the sheet value
        // itself is never changed.
        return MathUtils.scale(SaveData.getCurrentScene().getAttack(), 100, 100 + buffs[0]);
    }

    public final int getDefense() {
        return MathUtils.scale(SaveData.getCurrentScene().getDefense(), 100, 100 + buffs[1]);
    }

    public final int getAgility() {
        return MathUtils.scale(SaveData.getCurrentScene().getAgility(), 100, 100 + buffs[2]);
    }

    public final int getBonusLevel() {
        return SaveData.getCurrentScene().getSkillLevelBonus();
    }

    public final void addExperience(int amount) {
        // At most one level per call. With 90 exp, a 100 threshold and 30 gained, 120 minus 100
        // leaves 20 and the level rises; any further surplus waits for the next award.
        SaveData.addExp(amount);
        int next = SaveData.getCurrentScene().getNextLevelExp();
        if (SaveData.getExp() >= next) {
            SaveData.addExp(-next);
            // The level is raised before refresh(), so fullHeal and fillMana use the new maxima.
            SaveData.setHeroLevel(SaveData.getSelectedHeroLevel() + 1);
            SaveData.getCurrentScene().refresh();
            setLevel(Scene.getPlayerLevel());
            fullHeal();
            fillMana();
            showMessage("\u5347\u7ea7", 0xFFFF00);
        }
    }

    public final void showMessage(String text, int color) {
        getScene().addToEffectLayer(new FloatingText(text, color, getPosX(), getPosY() - getHeight(), getPosZ()));
    }

    // key 7 (HelpScreen: 使用血瓶: 7键): drink a healing potion, as ItemMenu's 使用 does
    public final void drinkPotion() {
        // Drinks only if a potion is held and HP is below max, then heals half the maximum, for
        // example 250 of 500.
        if (SaveData.getPropCount(0) > 0 && getHp() < getMaxHp()) {
            heal(getMaxHp() >> 1);
            showMessage("\u4f7f\u7528\u6062\u590d\u836f\u5242", 0x52e79c);
            SaveData.addProps(0, -1);
        }
    }

    // the "press to enter" marker over the hero's head
    public final void showPrompt() {
        prompt = true;
    }

    public final void hidePrompt() {
        prompt = false;
    }

    public void drawAttachments(Painter canvas, Positioner camera) {
        super.drawAttachments(canvas, camera);
        if (prompt) {
            UiResources.drawCursorIcon(canvas, -camera.getX(), -camera.getY() - getHeight() - 8);
        }
    }

    public final void die() {
        // Keeps the base death from running a second time.
        if (!isDead()) {
            super.die();
        }
    }

    protected final void updateRespawn() {
        super.updateRespawn();
        // Once the respawn update has hidden the hero, the scene handles the defeat.
        if (!isVisible()) {
            getScene().onHeroDefeated();
        }
    }
}
