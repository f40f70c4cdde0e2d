package unnamed;

/**
 * A lord (tier 2) monster; the seven lords with attacks of their own extend it.
 */
public class Walker extends Actor {
	public Walker(final BattleScene scene, final int type, final int level, final int x, final int y, final int z) {
		super(scene, type, level, x, y, z);
	}
}
