/*
 * A summoned minion whose stats come from a per-level table row, optionally raised by amounts
 * taken from its owner. It strikes with one melee hit box during a single animation frame, and
 * every hit makes the target spin away from the companion's side.
 */
package unnamed;

public final class Companion extends Minion {
    public Companion(Creature parent, int x, int y, int z) {
        super(parent, (byte)0, x, y, z);
        setSpeedX(4);
        setSpeedY(2);
        setSize(32, 64, 12);
    }

    public final void onSpawn(int level) {
        super.onSpawn(level);
        // Spawn level is 1-based, so level 1 reads row 0 and a level below 1 would index out of
        // range.
        int kind = level - 1;
        int bonus = getOwner().getBonusLevel();

        // Row columns are read as 2 = max HP, 0 = defence, 1 = agility.
        int maxHp = GameData.unitTable.statRows[kind][2];
        int defence = GameData.unitTable.statRows[kind][0];
        int agility = GameData.unitTable.statRows[kind][1];

        // Only a positive bonus adds the owner-derived amounts; zero or a negative bonus leaves
        // the table values as they are.
        if (bonus > 0) {
            maxHp += MathUtils.scale(bonus, 100, getOwner().getMaxHp());
            defence += MathUtils.scale(bonus, 100, getOwner().getDefense());
            agility += MathUtils.scale(bonus, 100, getOwner().getAgility());
        }

        setMaxHp(maxHp);
        setDefense(defence);
        setAgility(agility);
        updateRatio();
        // Heals last, after the new maximum has been set.
        fullHeal();
    }

    public final void onFrameChanged(int frame) {
        switch (getGroup()) {
            case 3:
                switch (frame) {
                    case 4:
                        // Only group 3 at frame 4 strikes, passing the companion's current defence
                        // as the third argument to attack.
                        attack(createHitBox(24, -48, -8, 36, 42, 16), 0, getDefense(), 1, 4);
                        break;
                }
                break;
        }
    }

    public final void onHit(Creature target, int damage, boolean critical) {
        target.trySpin(4, getSideDirection(target.getPosX()));
    }
}
