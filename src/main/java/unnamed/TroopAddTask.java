/*
 * Confirming the warning rebuilds the level's monster lists. Every entry flagged 1 in any cell is
 * removed, enemyCount fresh entries flagged 1 go into targetCell, and the hero is then moved on.
 */
package unnamed;

// The warning before the lord room; on OK the elites left in the level join the lord and the hero goes on.
final class TroopAddTask extends MessageBox {
	private final GridLevel owner;
	private final int targetCell;
	private final int enemyCount;
	private final int direction;
	private final int targetX;
	private final int targetY;

	TroopAddTask(final GridLevel owner, final String text, final byte mode, final int targetCell, final int enemyCount, final int direction, final int targetX, final int targetY) {
		super(text, mode);
		this.owner = owner;
		this.targetCell = targetCell;
		this.enemyCount = enemyCount;
		this.direction = direction;
		this.targetX = targetX;
		this.targetY = targetY;
	}

	protected final void onConfirm() {
		close();
		GridCell[] cells = GridLevel.getCells(owner);
		for (int i = 0; i < cells.length; i++) {
			// Each list is walked backwards so that removing an element does not skip the one
			// after it.
			for (int j = cells[i].monsters.size() - 1; j >= 0; j--) {
				if (((int[]) cells[i].monsters.elementAt(j))[2] == 1) {
					cells[i].monsters.removeElementAt(j);
				}
			}
		}
		// The number added is enemyCount whatever was removed: with 3 entries removed and
		// enemyCount 5, targetCell gains 5.
		for (int i = 0; i < enemyCount; i++) {
			int[] itemData = {owner.randomMonsterType(), owner.randomMonsterLevel(), 1};
			cells[targetCell].monsters.addElement(itemData);
		}
		owner.resetCellCounts();
		GridLevel.moveFrom(owner, direction, targetX, targetY);
	}
}
