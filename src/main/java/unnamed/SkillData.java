/*
 * A challenge-mode grid level whose typeId (0 to 4) indexes parallel static tables of names, start
 * cells, monster pools, lord pools, gold rewards and medals. The constructor copies that type's
 * lord list into a Vector, so getLordType hands out each lord once, without repeats, and returns
 * -1 when the list is used up. Monster levels are drawn from levelRanges, indexed first by the
 * saved difficulty and then by typeId, and lords take the upper bound. Clearing the level shows a
 * ChallengeRewardPanel and leaves the level, and several level hooks return fixed values.
 */
package unnamed;

import java.util.Vector;

public final class SkillData extends GridLevel {
	public static final String[] battlefieldNames = { "\u5931\u843d\u8981\u585e", "\u7fe1\u7fe0\u68a6\u5883", "\u5927\u5730\u4e4b\u73af",
			"\u5730\u6df1\u4e4b\u6e0a", "\u7eef\u7ea2\u5821\u5792" };
	public static final int[][] levelValues = { { 10, 20, 30, 40, 50 }, { 60, 70, 80, 90, 99 },
			{ 99, 99, 99, 99, 99 } };
	public static final int[] goldRewards = { 5000, 10000, 20000, 30000, 50000 };
	/**
	 * The -1 entries line up with the empty medalTexts columns and the 0 entries in medalColors.
	 */
	public static final int[] medalIds = { 3, -1, 4, -1, 5 };
	public static final String[][] medalTexts = {
			{ "+30%\u6012\u6c14\u589e\u957f\u901f\u5ea6", "", "+40\u8010\u529b", "", "+10%\u6240\u6709\u4f24\u5bb3" },
			{ "+20%\u7cbe\u529b\u6062\u590d\u901f\u5ea6", "", "+10\u654f\u6377 +25\u8010\u529b", "",
					"+10%\u6240\u6709\u4f24\u5bb3" },
			{ "+30%\u9b54\u6cd5\u6062\u590d\u901f\u5ea6", "", "+15\u667a\u529b +20\u8010\u529b", "",
					"+10%\u6240\u6709\u4f24\u5bb3" },
			{ "+20%\u7cbe\u529b\u6062\u590d\u901f\u5ea6", "", "+10\u654f\u6377 +25\u8010\u529b", "",
					"+10%\u6240\u6709\u4f24\u5bb3" } };
	public static final int[] medalColors = { 8650359, 0, 7854590, 0, 14710782 };
	/**
	 * Indexed [difficulty][typeId] and holding a low and a high level.
	 */
	public static final short[][][] levelRanges = {
			{ { 10, 19 }, { 20, 29 }, { 30, 39 }, { 40, 49 }, { 50, 59 } },
			{ { 70, 79 }, { 80, 89 }, { 90, 99 }, { 100, 109 }, { 110, 119 } },
			{ { 130, 139 }, { 140, 149 }, { 150, 159 }, { 160, 169 }, { 170, 180 } } };
	private static byte[][] startCells;
	private static byte[][] monsterTypes;
	private static byte[][] lordTypes;
	private Vector lordPool;

	public SkillData(int typeId) {
		// The pool is sized and filled from lordTypes[typeId], so a typeId outside 0 to 4 throws
		// here, before initialize runs.
		lordPool = new Vector(lordTypes[typeId].length);
		fillLordPool(typeId);
		initialize(typeId);
	}

	public final String getLabel() {
		return battlefieldNames[getTypeId()];
	}

	public final int getStartX() {
		return startCells[getTypeId()][0];
	}

	public final int getStartY() {
		return startCells[getTypeId()][1];
	}

	private void fillLordPool(int typeId) {
		for (int i = 0; i < lordTypes[typeId].length; i++) {
			lordPool.addElement(new Integer(lordTypes[typeId][i]));
		}
	}

	public final int getEliteCount(int cellIndex) {
		// Cells of kind 1 get two elites and kind 2 one; any other kind defers to GridLevel.
		switch (GameData.instance.cellKinds[getCellAt(cellIndex).index]) {
		case 1:
			return 2;

		case 2:
			return 1;
		}
		return super.getEliteCount(cellIndex);
	}

	public final boolean canAdvance() {
		return false;
	}

	public final int getChestChance() {
		return 0;
	}

	public final boolean isActive() {
		return false;
	}

	public final void onLevelClear() {
		showDialog(new ChallengeRewardPanel(this));
		exitLevel();
	}

	public final int[] getCellIndices(int typeId) {
		// Cell index sets for challenges sit 100 above typeId, so type 2 reads set 102.
		return GameData.getCellIndices(typeId + 100);
	}

	public final byte randomMonsterType() {
		return monsterTypes[getTypeId()][MathUtils.randomInt(monsterTypes[getTypeId()].length)];
	}

	public final int randomMonsterLevel() {
		// At difficulty 1 with typeId 2 the level is drawn between 90 and 99.
		return MathUtils.randomRange(levelRanges[SaveData.getDifficulty()][getTypeId()][0],
				levelRanges[SaveData.getDifficulty()][getTypeId()][1]);
	}

	public final byte getLordType() {
		if (lordPool.size() > 0) {
			// The chosen lord is removed from the pool, so type 0 yields its three lords in random
			// order and then -1.
			Integer lordType = (Integer) lordPool.elementAt(MathUtils.randomInt(lordPool.size()));
			lordPool.removeElement(lordType);
			return lordType.byteValue();
		} else {
			return -1;
		}
	}

	public final int getLordLevel() {
		// At the same difficulty 1 and typeId 2 this gives 99.
		return levelRanges[SaveData.getDifficulty()][getTypeId()][1];
	}

	public final void onMonsterDied(Actor character) {
	}

	static {
		startCells = new byte[][] { { 0, 4 }, { 2, 2 }, { 1, 2 }, { 1, 3 }, { 1, 3 } };
		monsterTypes = new byte[][] { { 0, 1, 2, 6, 7, 8, 12, 13, 14 }, { 9, 10, 11, 18, 19, 20, 15, 16, 17 },
				{ 3, 4, 5, 6, 7, 8, 15, 16, 17 }, { 12, 13, 14, 15, 16, 17, 18, 19, 20 },
				{ 15, 16, 17, 9, 10, 11, 6, 7, 8 } };
		lordTypes = new byte[][] { { 39, 40, 41 }, { 40, 41, 42 }, { 40, 41, 42, 43 }, { 41, 42, 43, 44 },
				{ 41, 42, 43, 44, 45 } };
	}
}
