/*
 * Runs a dungeon stage laid out as a grid of rooms, where each GridCell keeps its own list of
 * monster entries, dropped items, gold piles and reward slots. A level is built in one of three
 * ways: from a stage type, from a chosen cell, or from the SpawnZone that saveState stored as
 * BattleScene's return portal. Each of these fills the cell lists once. initBoard turns the
 * current cell's lists into live actors and pickups, and removeObject, removeExtra and the
 * drop/gold callbacks write changes back into them. Moving through a door records the travel
 * direction and opens a transition to a sibling level made by copyWithIndex, which shares the same
 * cells array, so room state survives moving between rooms.
 */
package unnamed;

import java.util.Vector;

public class GridLevel extends BattleScene {

	/**
	 * Set only through markTransitionPending; loadStep's event 8 consumes it by calling exitLevel
	 * and then clearing it.
	 */
	private boolean transitionPending;

	/**
	 * Direction index (0 to 3, a row of DIRECTIONS) of the last door taken; -1 means the level was
	 * entered without a door, so initBoard falls back to the portal or the default spawn point.
	 */
	private int facing;

	/**
	 * Door sprites accepted by createSprite for the board now shown; onBoardCleared empties it, so
	 * it only ever holds doors of the current room.
	 */
	private Vector doors = new Vector(4);

	/**
	 * Each entry keeps a GameData cell index plus the mutable room state; copies made by
	 * copyWithIndex and levels rebuilt by restore hold the same array, so edits here are seen by
	 * all of them.
	 */
	private GridCell[] cells;

	// grid offsets for the four door directions
	private static final byte[][] DIRECTIONS = {
		{1, 0},
		{0, 1},
		{-1, 0},
		{0, -1}
	};

	/**
	 * One more than the largest cellX among the cells, e.g. cells at x 0, 1 and 2 give a width of
	 * 3; it stays 0 until a factory computes it.
	 */
	private int width;

	private int height;

	/**
	 * Position in cells, not a GameData cell index; cells[currentIndex].index gives the latter.
	 */
	private int currentIndex;

	/**
	 * Row selector for GameData's per-stage tables such as startX, stageNames, monsterTypes, stats
	 * and lordTypes.
	 */
	private int typeId;

	/**
	 * Set in initBoard to the boss actor (the last one, if several spawn), cleared in
	 * onMonsterGone; update only reinforces a lord room while it is non-null and alive.
	 */
	private Walker leader;

	/**
	 * Builds the cells through the overridable initialize, so a subclass's getEliteCount,
	 * getChestChance and start coordinates apply; facing -1 means the first board uses the default
	 * spawn.
	 */
	public static final GridLevel create(int type) {
		GridLevel level;
		level = new GridLevel();
		level.initialize(type);
		level.facing = -1;
		return level;
	}

	/**
	 * Picks the stage from the type stored for cellIndex and builds the same monster lists as
	 * initialize, but makes the cell whose definition equals cellIndex current. The level is a
	 * plain GridLevel, so the base hooks apply: one elite and a 75 chance per kind-1 room.
	 */
	public static final GridLevel createRandomized(int cellIndex) {
		GridLevel level = new GridLevel();
		level.typeId = GameData.instance.typeIds[cellIndex];
		int[] cellDefs = GameData.getCellIndices(level.typeId);
		level.cells = new GridCell[cellDefs.length];
		for (int loopIdx = 0; loopIdx < level.cells.length; loopIdx++) {
			int cellDefIndex = cellDefs[loopIdx];
			level.width = Math.max(level.width, GameData.instance.cellX[cellDefIndex] + 1);
			level.height = Math.max(level.height, GameData.instance.cellY[cellDefIndex] + 1);
			level.cells[loopIdx] = new GridCell(cellDefIndex);
			// If no definition matches cellIndex, currentIndex keeps its default of 0.
			if (cellIndex == cellDefIndex) {
				level.currentIndex = loopIdx;
			}

			// Sets how many ordinary monsters follow. A kind-1 room with one elite gets 1 elite
			// plus 9 ordinary, 10 in total. A kind-2 room gets 1 lord plus 6. Any other kind gets
			// 10 ordinary monsters.
			int maxItems = 10;
			int cellType = GameData.instance.cellKinds[cellDefIndex];
			switch (cellType) {
			case 1:
				level.cells[loopIdx].eliteCount = level.getEliteCount(loopIdx);
				for (int j = 0; j < level.cells[loopIdx].eliteCount; j++) {
					// Entry layout is {type, level, flag}; a flag above 0 makes initBoard activate
					// the actor on spawn, and the lord entry uses flag 0.
					int[] itemData = {level.randomMonsterType(), level.randomMonsterLevel(), 1};
					level.cells[loopIdx].monsters.addElement(itemData);
				}
				maxItems = 10 - level.cells[loopIdx].eliteCount;
				if (MathUtils.randomInt(100) < level.getChestChance()) {
					level.cells[loopIdx].hasChest = true;
				}
				break;
			case 2:
				maxItems = 6;
				level.cells[loopIdx].lordCount = 1;
				int[] bossData = {level.getLordType(), level.getLordLevel(), 0};
				level.cells[loopIdx].monsters.addElement(bossData);
				break;
			}

			int itemIndex = 0;
			while (itemIndex < maxItems) {
				int[] itemData = {level.randomMonsterType(), level.randomMonsterLevel(), 0};
				level.cells[loopIdx].monsters.addElement(itemData);
				itemIndex++;
			}
		}

		level.facing = -1;
		return level;
	}

	/**
	 * Expects the return portal to hold a zone whose cells were set, as saveState does, and reuses
	 * that array directly; width and height are rebuilt from it, since the zone does not carry
	 * them.
	 */
	public static final GridLevel restore() {
		GridLevel level;
		level = new GridLevel();
		SpawnZone handler = BattleScene.getReturnPortal();
		level.typeId = handler.typeId;
		level.currentIndex = handler.index;
		level.cells = handler.cells;
		int search = 0;
		while (search < level.cells.length) {
			level.width = Math.max(level.width, GameData.instance.cellX[level.cells[search].index] + 1);
			level.height = Math.max(level.height, GameData.instance.cellY[level.cells[search].index] + 1);
			search++;
		}

		level.facing = -1;
		return level;
	}

	protected GridLevel() {
	}

	/**
	 * Gate for the talent and story checks in isStoryStage, tryMoveTo and onLevelClear; it is true
	 * here and can be overridden.
	 */
	public boolean isActive() {
		return true;
	}

	public final int getCellCount() {
		return this.cells.length;
	}

	/**
	 * Hook used by initialize to list the cell definitions of a stage type.
	 */
	public int[] getCellIndices(int index) {
		return GameData.getCellIndices(index);
	}

	/**
	 * Elites placed in each kind-1 room; it also lowers that room's ordinary count, since the room
	 * total stays 10.
	 */
	public int getEliteCount(int index) {
		return 1;
	}

	/**
	 * When false, goThroughDoor skips the elite warning before a lord room and moves straight
	 * away.
	 */
	public boolean canAdvance() {
		return true;
	}

	/**
	 * The current cell is the one at getStartX/getStartY; if none is there, currentIndex stays 0.
	 * defaultMaxItems is reset on each pass, so one room's count never carries into the next.
	 */
	protected final void initialize(int type) {
		this.typeId = type;
		int[] cellDefs = getCellIndices(type);
		this.cells = new GridCell[cellDefs.length];
		int startX = getStartX();
		int startY = getStartY();
		int defaultMaxItems = 10;
		for (int i = 0; i < this.cells.length; i++) {
			defaultMaxItems = 10;
			int cellIndex = cellDefs[i];
			this.width = Math.max(this.width, GameData.instance.cellX[cellIndex] + 1);
			this.height = Math.max(this.height, GameData.instance.cellY[cellIndex] + 1);
			this.cells[i] = new GridCell(cellIndex);
			if (startX == this.cells[i].getCellX() && startY == this.cells[i].getCellY()) {
				this.currentIndex = i;
			}

			int cellKind = GameData.instance.cellKinds[cellIndex];
			switch (cellKind) {
			case 1:
				this.cells[i].eliteCount = getEliteCount(i);
				for (int m = 0; m < this.cells[i].eliteCount; m++) {
					int[] itemData = {this.randomMonsterType(), this.randomMonsterLevel(), 1};
					this.cells[i].monsters.addElement(itemData);
				}
				defaultMaxItems = 10 - this.cells[i].eliteCount;
				if (MathUtils.randomInt(100) < getChestChance()) {
					this.cells[i].hasChest = true;
				}
				break;
			case 2:
				defaultMaxItems = 6;
				this.cells[i].lordCount = 1;
				int[] bossData = {this.getLordType(), this.getLordLevel(), 0};
				this.cells[i].monsters.addElement(bossData);
				break;
			}

			for (int slot = 0; slot < defaultMaxItems; slot++) {
				int[] itemData = {randomMonsterType(), randomMonsterLevel(), 0};
				this.cells[i].monsters.addElement(itemData);
			}

		}

	}

	/**
	 * Percent threshold: a kind-1 room gets a chest when MathUtils.randomInt(100) comes out below
	 * it.
	 */
	public int getChestChance() {
		return 75;
	}

	public int getStartX() {
		return GameData.instance.startX[this.typeId];
	}

	public int getStartY() {
		return GameData.instance.startY[this.typeId];
	}

	/**
	 * Sums over every cell, not just the current one, so it reports lords left in the whole grid;
	 * removeObject, onMonsterGone and the door rules all depend on that.
	 */
	public final int getLordsLeft() {
		int total = 0;
		for (int i = 0; i < this.cells.length; i++) {
			total += this.cells[i].lordCount;
		}

		return total;
	}

	public final Walker getLeader() {
		return this.leader;
	}

	/**
	 * Event 6 preloads effect images and, if a return portal exists, moves the hero to its stored
	 * x and y (passed as the z coordinate) and then clears it. Event 8 runs a pending exit and
	 * event 9 re-applies the room music; other events go to BattleScene.
	 */
	public final void loadStep(int event) {
		switch (event) {
		case 6:
			ResourceManager.getImage("effect_hit.png");
			ResourceManager.getImage("effect_RUN.png");
			ResourceManager.getImage("effect_CC.png");
			ResourceManager.getImage("FS_anyingzhuzou.png");
			ResourceManager.getImage("FS_qilang2.png");
			ResourceManager.getImage("GJS_zhaohuan.png");
			if (BattleScene.getReturnPortal() != null) {
				this.getHero().moveClamped(BattleScene.getReturnPortal().x, 0, BattleScene.getReturnPortal().y);
				this.getHero().refresh();
				this.getBoard().update();
				BattleScene.clearReturnPortal();
			}
			break;
		case 8:
			if (transitionPending) {
				exitLevel();
				transitionPending = false;
			}
			break;
		case 9:
			GameMidlet.getInstance().setMusicTrack(GameData.instance.sounds[getCurrentLevelIndex()]);
			break;
		default:
			super.loadStep(event);
			break;
		}

	}

	public final HudPanel createOverlay() {
		return new TargetHud(this);
	}

	public final int getTypeId() {
		return this.typeId;
	}

	/**
	 * Builds a return portal with the transition flag set, at depth 236, the same depth initBoard
	 * uses by default. With a board size of 480 the centre is 240: a leader at 100 gives exitX
	 * 140, a leader at 400 gives 360, and a leader exactly at 240 keeps 240. This zone carries no
	 * cells, unlike the one from saveState.
	 */
	public final void exitLevel() {
		int centerX = this.getBoardSize() >> 1;
		int exitX = centerX;
		if (this.leader != null) {
			// leave beside the leader, shifted 40 towards the centre
			exitX = this.leader.getPosX();
			if (exitX != centerX) {
				if (exitX < centerX) {
					exitX += 40;
				} else {
					exitX -= 40;
				}

			}
		}

		SpawnZone handler = new SpawnZone(this.typeId, this.currentIndex, exitX, 236, true);
		BattleScene.setReturnPortal(handler);
		this.clearObjects();
	}

	/**
	 * Stores the hero's x and z with the shared cells so that restore can rebuild the same rooms
	 * later.
	 */
	public final void saveState(boolean flag) {
		int cursorX = getHero().getPosX();
		int cursorZ = getHero().getPosZ();
		SpawnZone handler = new SpawnZone(typeId, currentIndex, cursorX, cursorZ, flag);
		handler.cells = cells;
		clearObjects();
		BattleScene.setReturnPortal(handler);
		clearObjects();
	}

	/**
	 * GameData cell index of the current room, used for the cellKinds, cellLinks and entryIndices
	 * lookups.
	 */
	protected final int getCurrentCellIndex() {
		return this.cells[this.currentIndex].index;
	}

	public final int getCurrentIndex() {
		return this.currentIndex;
	}

	public String getLabel() {
		return GameData.instance.stageNames[this.typeId];
	}

	private GridCell getCurrentCell() {
		return cells[currentIndex];
	}

	public final int getCurrentCellKind() {
		return GameData.instance.cellKinds[getCurrentCellIndex()];
	}

	/**
	 * Picks one of four slots in the stage's monsterTypes row; negative table values become type 0
	 * before the byte cast.
	 */
	public byte randomMonsterType() {
		int randomIdx = MathUtils.randomInt(4);
		return (byte) Math.max(0, GameData.instance.monsterTypes[this.typeId][randomIdx]);
	}

	/**
	 * Difficulty offset plus a random value in the stage's stats range; for example, an offset of
	 * 5 with a range of 10 to 12 gives levels around 15 to 17.
	 */
	public int randomMonsterLevel() {
		return BattleScene.stepOffsets[SaveData.getDifficulty()] + MathUtils.randomRange(GameData.instance.stats[this.typeId][0], GameData.instance.stats[this.typeId][1]);
	}

	public byte getLordType() {
		return GameData.instance.lordTypes[this.typeId];
	}

	/**
	 * Same difficulty offset, but on the upper stats bound, so the lord sits at the top of the
	 * normal monster range.
	 */
	public int getLordLevel() {
		return BattleScene.stepOffsets[SaveData.getDifficulty()] + GameData.instance.stats[this.typeId][1];
	}

	public final GridCell getCellAt(int index) {
		return this.cells[index];
	}

	private GridCell getCurrentCellData() {
		return this.cells[this.currentIndex];
	}

	/**
	 * "CJ_men" becomes a plain Billboard. A "door_arrow" is refused in two cases: while a lord
	 * room still has monster entries and at most one lord remains in the grid, or when the current
	 * cell has no link for the door's direction. Accepted doors keep group as their direction
	 * index, which goThroughDoor and initBoard read later.
	 */
	public final AnimatedSprite createSprite(String resName, byte sequence, int x, int y, int group, int delay) {
		if (resName.equals("CJ_men")) {
			Billboard exit = new Billboard(this, resName, x, 0, y);
			exit.setSequence(sequence);
			exit.setGroup(group);
			exit.setFlip(delay);
			return exit;
		} else if (resName.equals("door_arrow")) {
			if (!isCurrentCellEmpty() && getCurrentCellKind() == 2 && getLordsLeft() <= 1) {
				return null;
			} else {
				DoorSprite door = new DoorSprite(this, resName, x, y);
				if (!hasDoor(DoorSprite.DIRECTIONS[group])) {
					return null;
				} else {
					door.setSequence(sequence);
					door.setGroup(group);
					door.setFlip(delay);
					doors.addElement(door);
					return door;
				}
			}
		} else {
			return super.createSprite(resName, sequence, x, y, group, delay);
		}
	}

	/**
	 * Clears the stored previous HP and faces the new actor randomly toward direction 0 or 2.
	 */
	public final Actor createMonster(int type, int level, int x, int y, int z) {
		Actor actor = super.createMonster(type, level, x, y, z);
		actor.resetPreviousHp();
		int direction = MathUtils.randomInt(2) == 0 ? 0 : 2;
		actor.setFacing(direction);
		return actor;
	}

	public final boolean isCurrentCellCleared() {
		return isCurrentCellEmpty();
	}

	/**
	 * A cell counts as cleared once its monster entry list is empty; removeObject takes entries
	 * out as actors are removed.
	 */
	public final boolean isCellCleared(int index) {
		return this.cells[index].monsters.isEmpty();
	}

	private boolean isCurrentCellEmpty() {
		return this.isCellCleared(this.currentIndex);
	}

	public final boolean isCurrentCell(int index) {
		if (this.currentIndex != index) {
			return false;
		}

		return true;
	}

	public final int getGridWidth() {
		return this.width;
	}

	public final int getGridHeight() {
		return this.height;
	}

	/**
	 * A negative cell index is clamped to 0 before the entryIndices lookup; the result selects the
	 * sounds and labels entries.
	 */
	private int getCurrentLevelIndex() {
		int index = this.getCurrentCellIndex();
		if (index < 0) {
			index = 0;
		}

		return getEntryIndex(index);
	}

	private static int getEntryIndex(int cellIndex) {
		return GameData.instance.entryIndices[cellIndex];
	}

	/**
	 * True only for an active level when the talent stage kind is positive and its first value
	 * names this stage type.
	 */
	public final boolean isStoryStage() {
		if (!this.isActive()) {
			return false;
		} else {
			int remaining = SaveData.getTalents().getStageKind();
			if (remaining > 0 && this.typeId == SaveData.getTalents().getValue(0)) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Takes a GameData cell index, not a position in cells.
	 */
	public final int getMiniMapTile(int index) {
		return GameData.instance.miniMapTiles[getEntryIndex(index)];
	}

	private String getCurrentLabel() {
		return GameData.instance.labels[getCurrentLevelIndex()];
	}

	protected final BattleStage createBoard() {
		return new BattleStage(this, getCurrentLabel());
	}

	/**
	 * Indices outside the cells array are ignored; otherwise a new board is built using the label
	 * of the new room.
	 */
	public final void selectCell(int index) {
		if (index >= 0 && index < this.cells.length) {
			this.currentIndex = index;
			this.setBoard(new BattleStage(this, getCurrentLabel()));
		}

	}

	/**
	 * Shares cells, rather than copying them, and carries the leader. The doors list and
	 * transitionPending start fresh, and facing is reset to -1, so callers that want door-based
	 * placement must set the direction afterwards, as tryMoveTo does.
	 */
	private GridLevel copyWithIndex(int index) {
		GridLevel clone;
		clone = new GridLevel();
		clone.typeId = typeId;
		clone.currentIndex = index;
		clone.cells = cells;
		clone.width = width;
		clone.height = height;
		clone.leader = leader;
		clone.facing = -1;
		return clone;
	}

	/**
	 * Records the direction first, so the next initBoard enters through the opposite door. In the
	 * first cell at the target, a lord room of a stage with talent kind 2 opens an ActionTask with
	 * interlude id value(1), or does nothing if that id is negative. Any other room opens a
	 * FadeTransition. No matching cell leaves only facing changed.
	 */
	private void tryMoveTo(int direction, int cellX, int cellY) {
		facing = direction;
		for (int i = 0; i < cells.length; i++) {
			if (cells[i].matchesCell(cellX, cellY)) {
				if (cells[i].matchesCell(cellX, cellY) && cells[i].lordCount > 0 && isActive() && SaveData.getTalents().getStageKind() == 2 && SaveData.getTalents().getValue(0) == this.typeId) {
					short interludeId = SaveData.getTalents().getValue(1);
					if (interludeId < 0) {
						return;
					}

					GameMidlet.switchScreen(new ActionTask(this, interludeId, false, i));
					return;
				}

				FadeTransition fade = FadeTransition.create(this, i);
				showDialog(fade);
				return;
			}
		}

	}

	/**
	 * Zeroing every elite count makes the next goThroughDoor into a lord room skip its warning;
	 * monster entries are left untouched.
	 */
	public final void resetCellCounts() {
		for (int i = 0; i < cells.length; i++) {
			cells[i].eliteCount = 0;
		}

	}

	/**
	 * facing -1 makes the new room's initBoard ignore doors and use the portal or centre spawn.
	 */
	public final void teleportTo(int index) {
		facing = -1;
		FadeTransition fade = FadeTransition.create(this, index);
		showDialog(fade);
	}

	/**
	 * Target is the current cell plus the offset for this direction. From (2,1), direction 3 gives
	 * (2,0). If no cell sits there, selectedIdx stays the current room, and if several match, the
	 * last one wins. Before a lord room, elites left anywhere in the grid are summed; any above
	 * zero show a confirmation dialog carrying the move arguments instead of moving.
	 */
	public final void goThroughDoor(int direction) {
		int targetX = getCurrentCell().getCellX() + DIRECTIONS[direction][0];
		int targetY = getCurrentCell().getCellY() + DIRECTIONS[direction][1];
		int selectedIdx = currentIndex;
		int checkIdx = 0;
		while (checkIdx < cells.length) {
			if (cells[checkIdx].getCellX() == targetX && cells[checkIdx].getCellY() == targetY) {
				selectedIdx = checkIdx;
			}

			checkIdx++;
		}

		int cellType = GameData.instance.cellKinds[cells[selectedIdx].index];
		if (cellType == 2 && canAdvance()) {
			int enemyCount = 0;
			for (int i = 0; i < this.cells.length; i++) {
				enemyCount += this.cells[i].eliteCount;
			}

			if (enemyCount <= 0) {
				tryMoveTo(direction, targetX, targetY);
				return;
			}

			String label = new StringBuffer().append("|cff0000注意！||r前方是领主房间!|r当前关卡剩余 |cff0000").append(enemyCount).append("| 只精英怪物，它们会出现在领主身边协助领主。|r是否继续前进？").toString();
			TroopAddTask dialog = new TroopAddTask(this, label, (byte) 1, selectedIdx, enemyCount, direction, targetX, targetY);
			GameMidlet.getCurrentScreen().showDialog(dialog);
		} else {
			tryMoveTo(direction, targetX, targetY);
		}

	}

	/**
	 * direction here is a bit mask tested against the current cell's link bits, not a 0 to 3
	 * index; createSprite passes DoorSprite.DIRECTIONS[group] as that mask.
	 */
	public final boolean hasDoor(int direction) {
		int cellFlag = GameData.instance.cellLinks[this.getCurrentCellIndex()] & direction;
		if (cellFlag != 0) {
			return true;
		}

		return false;
	}

	/**
	 * Allows exit and door use once a return portal exists or the current room has no monster
	 * entries left.
	 */
	public final boolean isRunning() {
		if (BattleScene.getReturnPortal() != null || isCurrentCellEmpty()) {
			return true;
		}

		return false;
	}

	/**
	 * First tries the return portal in this room: talent stage kind 4 pops the talent and ends the
	 * story, otherwise the inn map opens and the portal is cleared only if it was made with the
	 * transition flag. A room marked done blocks doors. Ordinary rooms use any door the hero
	 * stands in; lord rooms do so only while lords remain in the grid.
	 */
	public final boolean tryUseExit() {
		if (BattleScene.getReturnPortal() != null && currentIndex == BattleScene.getReturnPortal().index && BattleScene.getReturnPortal().canEnter(getHero())) {
			if (SaveData.getTalents().getStageKind() == 4) {
				SaveData.getTalents().pop();
				StoryEndScene dialog = new StoryEndScene(1);
				GameMidlet.switchScreen(dialog);
			} else {
				MapScreen townMap = MapScreen.createInnMap();
				GameMidlet.switchScreen(townMap);
				if (BattleScene.getReturnPortal().transition) {
					BattleScene.clearReturnPortal();
				}

			}

			return true;
		} else if (getCurrentCell().done) {
			return false;
		} else {
			if (getCurrentCellKind() != 2) {
				for (int i = 0; i < doors.size(); i++) {
					DoorSprite door = (DoorSprite) doors.elementAt(i);

					if (door.containsPoint(this.getHero().getPosX(), this.getHero().getPosZ())) {
						getHero().hidePrompt();

						int group = door.getGroup();
						goThroughDoor(group);
						return true;
					}
				}
			} else if (getLordsLeft() > 0) {
				for (int i = 0; i < doors.size(); i++) {
					DoorSprite door = (DoorSprite) doors.elementAt(i);

					if (door.containsPoint(this.getHero().getPosX(), this.getHero().getPosZ())) {
						getHero().hidePrompt();

						int group = door.getGroup();
						goThroughDoor(group);
						return true;
					}
				}
			}

			return false;
		}
	}

	/**
	 * Re-evaluates the prompt whenever a BattleUnit moves, but tests the hero's position; the
	 * portal and door conditions follow tryUseExit's, so the prompt shows where a key press would
	 * act.
	 */
	public final void onMoved(Billboard billboard, int dx, int dz) {
		super.onMoved(billboard, dx, dz);
		if (billboard instanceof BattleUnit) {
			if (BattleScene.getReturnPortal() != null && currentIndex == BattleScene.getReturnPortal().index && BattleScene.getReturnPortal().canEnter(getHero())) {
				getHero().showPrompt();
			} else {
				boolean atDoor = false;
				if (getCurrentCellKind() != 2) {
					for (int i = 0; i < doors.size(); i++) {
						DoorSprite door = (DoorSprite) doors.elementAt(i);

						if (door.containsPoint(this.getHero().getPosX(), this.getHero().getPosZ())) {
							atDoor = true;
							break;
						}
					}

				} else if (getLordsLeft() > 0) {
					for (int i = 0; i < doors.size(); i++) {
						DoorSprite door = (DoorSprite) doors.elementAt(i);

						if (door.containsPoint(this.getHero().getPosX(), this.getHero().getPosZ())) {
							atDoor = true;
							break;
						}
					}

				}

				if (atDoor) {
					getHero().showPrompt();
				} else {
					getHero().hidePrompt();
				}
			}

		}
	}

	/**
	 * Spawn point order: the return portal if it belongs to this room, then the door in group
	 * (facing+2)%4 (travelling with facing 0 enters at the group-2 door), then the board's centre
	 * at depth 236. Doors must already be registered by createSprite for the door case to apply.
	 */
	public final void initBoard(BattleStage board) {
		super.initBoard(board);
		int spawnX = board.getBounds().getWidth() >> 1;
		int spawnY = 236;
		if (BattleScene.getReturnPortal() != null && BattleScene.getReturnPortal().index == currentIndex) {
			spawnX = BattleScene.getReturnPortal().x;
			spawnY = BattleScene.getReturnPortal().y;
		} else if (this.facing >= 0 && this.facing < 4) {
			// enter through the door opposite to the direction of travel
			int spawnDoorGroup = (this.facing + 2) % 4;
			for (int i = 0; i < doors.size(); i++) {
				DoorSprite doorInfo = (DoorSprite) this.doors.elementAt(i);

				if (doorInfo.getGroup() == spawnDoorGroup) {
					spawnX = doorInfo.getSpawnX();
					spawnY = doorInfo.getSpawnY();
					break;
				}
			}
		}

		this.getHero().moveClamped(spawnX, 0, spawnY);
		this.getHero().refresh();
		board.getBounds().setAnchorMode(3);
		board.getBounds().setFollowing(false);
		board.getBounds().anchorTo(spawnX, spawnY);
		board.getBounds().update();
		board.getBounds().setAnchorMode(3);
		board.getBounds().setFollowing(false);
		this.attachCursor(this.getHero());
		// Minions start on the hero's position.
		for (int i = 0; i < this.getUnitCount(); i++) {
			Minion minion = this.getUnit(i);

			minion.setPosition(this.getHero().getPosX(), 0, this.getHero().getPosZ());
			this.addDisplayable(minion);
		}

		// Actors with variant 0 or below get staggered spawn and show delays of 4, 8, 12 and so
		// on; others get none.
		int delay = 4;
		for (int i = 0; i < this.getCurrentCell().monsters.size(); i++) {
			spawnX = MathUtils.randomRange(64, this.getBoardSize() - 64);
			spawnY = MathUtils.randomRange(204, 268);
			int[] itemData = (int[]) this.getCurrentCell().monsters.elementAt(i);
			int monsterType = itemData[0];
			int monsterLevel = itemData[1];
			Actor spawned = createMonster(monsterType, monsterLevel, spawnX, 0, spawnY);
			// Giving the actor its own entry array lets removeObject drop exactly that entry,
			// since Vector.removeElement on arrays matches only the same array object.
			spawned.setPathPoints(itemData);
			if (itemData[2] > 0) {
				spawned.activate();
			}

			if (spawned.isBoss()) {
				this.leader = (Walker) spawned;
			}

			Billboard billboard = new ActorBillboard(this, spawned);
			if (spawned.getVariant() <= 0) {
				billboard.setSpawnDelay(delay);
				billboard.setShowDelay(delay);
				delay += 4;
			}

			this.getHudLayer().add(billboard);
		}

		// Drops, gold and rewards are stored per cell, so re-entering a room shows what was left
		// on the floor.
		for (int i = 0; i < this.getCurrentCellData().drops.size(); i++) {
			FloorItem route = (FloorItem) this.getCurrentCellData().drops.elementAt(i);

			if (route != null) {
				this.getHudLayer().add(new HaloEffect(this, route));
			}
		}

		for (int i = 0; i < this.getCurrentCellData().goldPiles.size(); i++) {
			WindowBounds info = (WindowBounds) this.getCurrentCellData().goldPiles.elementAt(i);

			if (info != null) {
				this.getHudLayer().add(new GoldPickup(this, info));
			}
		}

		getHudLayer().markSortPending();
		// Rewards are rolled only on the first visit; with a 30 percent roll a centre slot plus 1
		// to 3 slots 24 to 48 units around it are added. The z offset is shifted one bit further
		// than x, so the ring is half as deep as it is wide.
		if (!this.getCurrentCell().visited) {
			this.getCurrentCell().visited = true;
			if (MathUtils.randomInt(100) < 30) {
				spawnX = MathUtils.randomRange(64, this.getBoardSize() - 64);
				spawnY = MathUtils.randomRange(212, 260);
				this.getCurrentCell().rewards.addElement(new Slot(0, spawnX, spawnY, true));
				int count = MathUtils.randomRange(1, 3);
				int i = 0;
				for (int angle; i < count; i++) {
					angle = MathUtils.randomInt(360);
					int distance = MathUtils.randomRange(24, 48);
					int offsetX = spawnX + (distance * MathUtils.cos(angle) >> 10);
					int offsetY = spawnY + (distance * MathUtils.sin(angle) >> 11);
					this.getCurrentCell().rewards.addElement(new Slot(0, offsetX, offsetY, false));
				}

			}

			// The chest slot uses kind 1; removeExtra clears hasChest when that slot is taken, so
			// it is not re-created.
			if (this.getCurrentCellKind() == 1 && this.getCurrentCell().hasChest) {
				spawnX = MathUtils.randomRange(64, this.getBoardSize() - 64);
				spawnY = MathUtils.randomRange(212, 260);
				this.getCurrentCell().rewards.addElement(new Slot(1, spawnX, spawnY, true));
			}

		}

		for (int i = 0; i < this.getCurrentCellData().rewards.size(); i++) {
			Slot slot = (Slot) this.getCurrentCellData().rewards.elementAt(i);

			this.addExtra(new TreasureNode(this, slot));
		}

		this.addDisplayable(new MapMarker(this));
		GameMidlet.getInstance().setMusicTrack(GameData.instance.sounds[this.getCurrentLevelIndex()]);
	}

	/**
	 * Empties the door list so the next board's createSprite starts with no stale doors.
	 */
	public final void onBoardCleared(BattleStage board) {
		super.onBoardCleared(board);
		doors.removeAllElements();
	}

	public final void showTownMap() {
		MapScreen townMap = MapScreen.createTownMap();
		GameMidlet.switchScreen(townMap);
	}

	/**
	 * Writes into the current cell so that initBoard can redisplay the item on a later visit.
	 */
	public final void onDropAdded(FloorItem tile) {
		getCurrentCellData().drops.addElement(tile);
	}

	public final void onGoldAdded(WindowBounds info) {
		getCurrentCellData().goldPiles.addElement(info);
	}

	public final void onDropRemoved(FloorItem tile) {
		getCurrentCellData().drops.removeElement(tile);
	}

	public final void onGoldRemoved(WindowBounds info) {
		getCurrentCellData().goldPiles.removeElement(info);
	}

	/**
	 * Assumes the overlay is the TargetHud built by createOverlay.
	 */
	public final void onMonsterHit(Actor elem) {
		((TargetHud) getOverlay()).setTarget(elem);
	}

	public final void addObject(Actor elem) {
		super.addObject(elem);
	}

	/**
	 * Removes the actor's entry by identity. Kind-1 rooms count down elites. In kind-2 rooms every
	 * removal rechecks lords across the grid, and once none remain, all objects get 0 HP and the
	 * room is marked done, which stops tryUseExit's door handling there.
	 */
	public final void removeObject(Actor actor) {
		super.removeObject(actor);
		GridCell cell = getCurrentCell();
		cell.monsters.removeElement(actor.getPathPoints());
		if (getCurrentCellKind() == 1) {
			if (actor.isElite()) {
				getCurrentCell().eliteCount--;
			}
		} else if (getCurrentCellKind() == 2) {
			if (actor.isBoss()) {
				getCurrentCell().lordCount--;
			}

			int remaining = getLordsLeft();
			if (remaining <= 0) {
				Vector objects = getObjects();
				for (int i = 0; i < objects.size(); i++) {
					Actor object = (Actor) objects.elementAt(i);

					object.setHp(0);
				}

				getCurrentCell().done = true;
			}
		}

	}

	/**
	 * leader is dropped on every boss removal, but the level clears only when no lord remains in
	 * any cell.
	 */
	public final void onMonsterGone(Actor elem) {
		super.onMonsterGone(elem);
		if (elem.isBoss()) {
			int remaining = this.getLordsLeft();
			if (remaining <= 0) {
				onLevelClear();
			}

			this.leader = null;
		}

	}

	/**
	 * A kind-2 talent for this stage is popped first, then the stage kind is read again: a kind-3
	 * talent for this stage shows StageClearedScene when value(1) is 0 or more, or pops and exits
	 * when it is negative. Every other case exits the level.
	 */
	public void onLevelClear() {
		if (isActive()) {
			int talentCount = SaveData.getTalents().getStageKind();
			if (talentCount == 2 && SaveData.getTalents().getValue(0) == this.typeId) {
				SaveData.getTalents().pop();
			}

			if (SaveData.getTalents().getStageKind() == 3 && SaveData.getTalents().getValue(0) == this.typeId) {
				short next = SaveData.getTalents().getValue(1);
				if (next >= 0) {
					GameMidlet.switchScreen(new StageClearedScene(this, next, true));
					return;
				}

				SaveData.getTalents().pop();
				exitLevel();
				return;
			}
		}

		exitLevel();
	}

	/**
	 * The reward slot leaves the cell's list. A gold slot rolls 80 percent for gold worth the
	 * stage's upper stat times 10 plus 0 to that stat (12 gives 120 to 132), raised by the store
	 * and scene bonuses through MathUtils.scale. Each drop roll then may add equipment or one of
	 * two props.
	 */
	public final void removeExtra(TreasureNode obj) {
		super.removeExtra(obj);
		if (obj.data.kind == 1) {
			getCurrentCellData().hasChest = false;
		}

		getCurrentCellData().rewards.removeElement(obj.data);
		if (obj.data.dropsGold) {
			if (MathUtils.randomInt(100) < 80) {
				int baseValue = GameData.instance.stats[this.typeId][1] * 10;
				baseValue += MathUtils.randomRange(0, GameData.instance.stats[this.typeId][1]);
				int goldValue = baseValue;
				if (ProductStore.getGoldBonus() > 0) {
					goldValue += MathUtils.scale(ProductStore.getGoldBonus(), 100, baseValue);
				}

				if (SaveData.getCurrentScene().getRewardCount() > 0) {
					goldValue += MathUtils.scale(SaveData.getCurrentScene().getRewardCount(), 100, baseValue);
				}

				WindowBounds effect = new WindowBounds(this, goldValue, obj.getPosX(), obj.getPosZ());
				onGoldAdded(effect);
				GoldPickup icon = new GoldPickup(this, effect);
				addDisplayable(icon);
			}

			FloorItem tile = null;
			for (int i = 0; i < obj.getDropRollCount(); i++) {
				int randomValue = MathUtils.randomInt(100);
				if (randomValue < obj.getDropChance(i)) {
					switch (obj.getDropKind(i)) {
					case 0:
						Vector skillList = Item.buildEquipmentDrops(GameData.instance.stats[this.typeId][0], obj.getType());
						if (skillList.size() > 0) {
							Item item = (Item) skillList.elementAt(MathUtils.randomInt(skillList.size()));
							tile = BattleScene.createDrop(item, obj.getPosX(), obj.getPosZ());
						}
						break;
					case 1:
						tile = BattleScene.createDrop(new Prop(0), obj.getPosX(), obj.getPosZ());
						break;
					case 2:
						tile = BattleScene.createDrop(new Prop(1), obj.getPosX(), obj.getPosZ());
						break;
					}

					if (tile != null) {
						HaloEffect ghost = new HaloEffect(this, tile);
						addDisplayable(ghost);
						onDropAdded(tile);
					}
				}
			}

		}
	}

	/**
	 * While a lord room's leader is alive, every eighth frame adds one ordinary monster if the
	 * room has fewer than 7 entries; the entry joins the cell list, so it must be killed before
	 * the room counts as cleared.
	 */
	public final void update() {
		super.update();
		if (getCurrentCellKind() == 2 && leader != null && leader.getHp() > 0 && GameMidlet.frameCount % 8 == 0 && getCurrentCell().monsters.size() < 7) {
			int spawnX = MathUtils.randomRange(64, getBoardSize() - 64);
			int spawnY = MathUtils.randomRange(204, 268);
			int[] itemData = {randomMonsterType(), randomMonsterLevel(), 0};
			Actor spawned = createMonster(itemData[0], itemData[1], spawnX, 0, spawnY);
			spawned.setPathPoints(itemData);
			getCurrentCell().monsters.addElement(itemData);
			ActorBillboard elem = new ActorBillboard(this, spawned);
			getHudLayer().add(elem);
		}

	}

	/**
	 * Blinks a hint centred at the bottom of the screen, four frames on and four off, only in
	 * emptied rooms that are not lord rooms.
	 */
	public final void paintOverlay(Painter canvas) {
		super.paintOverlay(canvas);
		if (getCurrentCellData().monsters.size() == 0 && getCurrentCellKind() != 2 && GameMidlet.frameCount % 8 < 4) {
			int color = 3606529;
			int textColor = 16155927;
			int textX = GameMidlet.getScreenWidth() >> 1;
			int textY = GameMidlet.getScreenHeight();
			int style = 33;
			canvas.drawShadowString("按*号键打开小地图", color, textColor, textX, textY, style);
		}

	}

	/**
	 * Always reports the key as handled; the first two keys clear the held key only when isRunning
	 * allows it and tryUseExit actually acted.
	 */
	public final boolean onKeyPressed(int key) {
		switch (key) {
		case 16:
		case 8192:
			if (isRunning() && tryUseExit()) {
				GameMidlet.getInstance().clearHeldKey(key);
			}
			break;
		case 32768:
			this.getHero().drinkPotion();
			break;
		case 1048576:
			MiniMapPanel screen = new MiniMapPanel(this);
			showDialog(screen);
			break;
		default:
			super.onKeyPressed(key);
			break;
		}

		return true;
	}

	/**
	 * Package-level accessors so other classes can copy the level, read its cells or start a move
	 * without reaching private members.
	 */
	static GridLevel cloneAt(GridLevel grid, int index) {
		return grid.copyWithIndex(index);
	}

	static GridCell[] getCells(GridLevel grid) {
		return grid.cells;
	}

	static void moveFrom(GridLevel grid, int direction, int cellX, int cellY) {
		grid.tryMoveTo(direction, cellX, cellY);
	}

	static GridLevel copyCurrent(GridLevel grid) {
		return grid.copyWithIndex(grid.currentIndex);
	}

	/**
	 * Sets the flag that loadStep's event 8 turns into exitLevel, and always returns true.
	 */
	static boolean markTransitionPending(GridLevel grid, boolean flag) {
		grid.transitionPending = true;
		return true;
	}

}
