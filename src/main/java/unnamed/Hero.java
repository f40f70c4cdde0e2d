/*
 * A summoned minion whose stats come from a level table plus a share of its owner's stats. It hits
 * an area around itself every 33 ticks, strikes on frame 4 of animation group 3, spins each target
 * it hits, and draws an aura sprite that follows its position.
 */
package unnamed;

public final class Hero extends Minion {

    private AnimatedSprite aura;
    private int cooldown;

    public Hero(Creature owner, int x, int y, int z) {
        super(owner, (byte)1, x, y, z);
        setSpeedX(4);
        setSpeedY(2);
        setSize(32, 64, 12);
    }

    public final void onSpawn(int level) {
        super.onSpawn(level);
        // Table rows are zero-based, so level 1 reads row 0.
        level--;
        int ownerLevel = getOwner().getLevel();
        int maxHp = GameData.tables.levelBonuses[level][2];
        int defense = GameData.tables.levelBonuses[level][0];
        int agility = GameData.tables.levelBonuses[level][1];

        // Owner stats contribute only when the owner's level is positive.
        if (ownerLevel > 0) {
            maxHp += MathUtils.scale(ownerLevel,  100, getOwner().getMaxHp());
            defense += MathUtils.scale(ownerLevel, 100, getOwner().getDefense());
            agility += MathUtils.scale(ownerLevel, 100, getOwner().getAgility());
        }

        setMaxHp(maxHp);
        setDefense(defense);
        setAgility(agility);
        // The ratio depends on agility and fullHeal on max hp, so both must follow the setters.
        updateRatio();
        fullHeal();
    }

    public final void onHide() {
        super.onHide();
        if (aura != null) {
            aura.onHide();
            aura = null;
        }
    }
    public final void tick() {
        super.tick();
        // Counting down from 32 and acting on the tick after reaching 0 gives one area attack
        // every 33 ticks.
        if (cooldown > 0) {
            cooldown--;
            return;
        }
        cooldown = 32;
        attack(createHitBox(-64, -128, -24, 128, 128, 48), 4, scaleAttack(10),  0, 0);
    }

    public final void onFrameChanged(int index) {
        switch (getGroup()) {
            case 3:
            if (index == 4) {
                attack(createHitBox(11, -47, -6, 67, 32, 12), 0, scaleAttack(100), 1, 2);
            }
            break;
        }
    }

    public final void paint(Painter cv, Positioner cam) {
        super.paint(cv,  cam);
        if (aura == null) {
            aura = new AnimatedSprite("effect_GH01", 0,  0,  0);
            aura.onStart();
            aura.setVisible(true);
            // The first paint creates the aura and resets the cooldown, delaying the first area
            // attack by a full cycle.
            cooldown = 32;
        }
        if (aura != null) {
            aura.setPosition(getPosX(),  0,  getPosZ());
            aura.update();
            aura.drawAt(cv,  cam);
        }
    }

    public final void onHit(Creature target, int damage, boolean critical) {
        // Each hit spins the target using the side it is on relative to the hero's x.
        target.trySpin(4, getSideDirection(target.getPosX()));
    }
}
