/*
 * Runs a battle scene. A BattleStage board holds the drawing layers, key input drives a BattleUnit
 * hero, and Vectors track units, objects and extras alongside their entries on the board's layers.
 * loadStep(1) builds the board and HUD panel. setBoard hides the old board and starts the new one,
 * and initBoard then places the hero and points the board's camera at it. Many public methods
 * return fixed defaults such as no cells, an empty label or no door, and hooks like onMonsterHit
 * and onDropAdded are empty. A monster's death rolls gold, item drops and experience, and dispose
 * releases the hero, board, HUD images and all three lists.
 */
package unnamed;

import java.util.Vector;

public class BattleScene extends BufferedScene
{
    public static final short[] stepOffsets = { 0, 60, 120 };
    /**
     * Static, so it outlives any single scene; clearReturnPortal empties its cells before dropping
     * the reference.
     */
    private static SpawnZone returnPortal;
    private BattleStage board;
    private BattleUnit cursor;
    private HudPanel overlay;
    /**
     * These lists hold references only: objects and extras are also put on board layers, and
     * removeObject or removeExtra only drop the list entry, not the drawn one.
     */
    private Vector units = new Vector(4);
    private Vector objects = new Vector(10);
    private Vector extras = new Vector(4);
    
    public static final SpawnZone getReturnPortal() {
        return BattleScene.returnPortal;
    }
    
    public static final void clearReturnPortal() {
        if (BattleScene.returnPortal != null) {
            BattleScene.returnPortal.cells = null;
            BattleScene.returnPortal = null;
        }
    }
    
    public static final void setReturnPortal(final SpawnZone handler) {
        BattleScene.returnPortal = handler;
    }
    
    public final void clearObjects() {
        this.objects.removeAllElements();
        this.extras.removeAllElements();
    }
    
    public GridCell getCellAt(final int index) {
        return null;
    }
    
    public void teleportTo(final int index) {
    }
    
    public void goThroughDoor(final int direction) {
    }
    
    public int getCellCount() {
        return 0;
    }
    
    public int getGridWidth() {
        return 0;
    }
    
    public int getGridHeight() {
        return 0;
    }
    
    public String getLabel() {
        return "";
    }
    
    public int getLordsLeft() {
        return 0;
    }
    
    public boolean isCellCleared(final int index) {
        return true;
    }
    
    public boolean isCurrentCell(final int index) {
        return true;
    }
    
    public int getMiniMapTile(final int index) {
        return 0;
    }
    
    public boolean isCurrentCellCleared() {
        return false;
    }
    
    public final Vector getUnits() {
        return this.units;
    }
    
    public final Vector getObjects() {
        return this.objects;
    }
    
    public final int getUnitCount() {
        return this.units.size();
    }
    
    public final void clearExtras() {
        this.extras.removeAllElements();
    }
    
    public final Minion getUnit(final int index) {
        return (Minion)this.units.elementAt(index);
    }
    
    public final Actor getObject(final int index) {
        return (Actor)this.objects.elementAt(index);
    }
    
    /**
     * The board updates before the HUD panel each frame; the panel may be absent.
     */
    protected void onUpdate() {
        this.board.update();
        if (this.overlay != null) {
            this.overlay.update();
        }
    }
    
    public byte randomMonsterType() {
        return -1;
    }
    
    public int randomMonsterLevel() {
        return 0;
    }
    
    public byte getLordType() {
        return -1;
    }
    
    public int getLordLevel() {
        return 0;
    }
    
    protected int getCurrentCellIndex() {
        return 0;
    }
    
    public int getCurrentIndex() {
        return 0;
    }
    
    public boolean hasDoor(final int direction) {
        return false;
    }
    
    public final int resolveMove(final int x, final int y, final int width, final int height, final int amount, final int direction) {
        return this.board.resolveMove(x, y, 32, 16, amount, direction);
    }
    
    /**
     * Only step 1 does work; any other step has no effect here.
     */
    public void loadStep(final int step) {
        switch (step) {
            case 1: {
                this.setBoard(this.createBoard());
                this.overlay = this.createOverlay();
                break;
            }
        }
    }
    
    /**
     * Runs the parent's cleanup first. Afterwards the hero, board, panel and list fields are null,
     * so getters return null and methods that use them, such as getUnitCount or paint, throw
     * NullPointerException.
     */
    public final void dispose() {
        super.dispose();
        if (this.cursor != null) {
            this.cursor.onHide();
            this.cursor = null;
        }
        if (this.board != null) {
            this.board.onHide();
            this.board = null;
        }
        if (this.overlay != null) {
            this.overlay.releaseImages();
            this.overlay = null;
        }
        if (this.units != null) {
            this.units.removeAllElements();
            this.units = null;
        }
        if (this.extras != null) {
            this.extras.removeAllElements();
            this.extras = null;
        }
        if (this.objects != null) {
            this.objects.removeAllElements();
            this.objects = null;
        }
    }
    
    /**
     * Draws the hero's aim, then the HUD panel, then the system icon at the screen's width and
     * height point, and the icon only while no dialog is open.
     */
    public void paintOverlay(final Painter canvas) {
        if (this.cursor != null) {
            this.cursor.renderAim(canvas, this.board.getBounds());
        }
        if (this.overlay != null) {
            this.overlay.paint(canvas);
        }
        if (this.getDialogs().childCount() <= 0) {
            canvas.drawImage(UiResources.getInstance().systemIcon, GameMidlet.getScreenWidth(), GameMidlet.getScreenHeight(), 40);
        }
    }
    
    /**
     * The board background's pixel width; initBoard halves it to put the hero at the horizontal
     * centre.
     */
    public int getBoardSize() {
        return this.board.getBackground().getPixelWidth();
    }
    
    /**
     * A depth change can change draw order, so the HUD layer is told to re-sort; moves with dz 0
     * skip that.
     */
    public void onMoved(final Billboard billboard, final int dx, final int dz) {
        if (dz != 0) {
            this.getHudLayer().markSortPending();
        }
    }
    
    public final BattleStage getBoard() {
        return this.board;
    }
    
    public final BattleUnit getHero() {
        return this.cursor;
    }
    
    public final HudPanel getOverlay() {
        return this.overlay;
    }
    
    protected BattleStage createBoard() {
        return null;
    }
    
    public Actor createMonster(final int type, final int level, final int x, final int y, final int z) {
        return Actor.create(this, type, level, x, y, z);
    }
    
    public static FloorItem createDrop(final Item item, final int x, final int z) {
        return new FloorItem(item, x, z);
    }
    
    public HudPanel createOverlay() {
        return new HudPanel(this);
    }
    
    /**
     * Order matters: the old board is hidden before onBoardCleared sees it, and the field is set
     * before initBoard runs, because initBoard reads it through getBoardSize.
     */
    public final void setBoard(final BattleStage newBoard) {
        if (this.board != null) {
            this.board.onHide();
            this.onBoardCleared(this.board);
            this.board = null;
        }
        if (newBoard != null) {
            newBoard.setPosition(0, 0, 0);
            newBoard.onStart();
        }
        this.board = newBoard;
        this.initBoard(newBoard);
    }
    
    public boolean tryUseExit() {
        return false;
    }
    
    public final void paint(final Painter canvas) {
        this.board.render(canvas);
    }
    
    public boolean isInteractive() {
        return true;
    }
    
    public boolean isRunning() {
        return true;
    }
    
    public ChoiceMenu createCommands() {
        return new MenuStateScene(0);
    }
    
    public final boolean hitTest(final int x, final int y) {
        return this.onPointerPressed(x, y);
    }
    
    /**
     * Each of four key codes fires the skill bound to one of slots 0 to 3, and only while the
     * scene is interactive. The key is reported as handled even when nothing happens.
     */
    public boolean onKeyPressed(final int key) {
        switch (key) {
            case 64: {
                this.showDialog(this.createCommands());
                break;
            }
            case 2048: {
                if (this.isInteractive()) {
                    this.cursor.useSlot(SaveData.getSkillKey(3));
                    break;
                }
                break;
            }
            case 131072: {
                if (this.isInteractive()) {
                    this.cursor.useSlot(SaveData.getSkillKey(2));
                    break;
                }
                break;
            }
            case 262144: {
                if (this.isInteractive()) {
                    this.cursor.useSlot(SaveData.getSkillKey(0));
                    break;
                }
                break;
            }
            case 524288: {
                if (this.isInteractive()) {
                    this.cursor.useSlot(SaveData.getSkillKey(1));
                    break;
                }
                break;
            }
        }
        return true;
    }
    
    /**
     * Each walk direction has two key codes. Walking is not gated by isInteractive, but attacking
     * is, and true is returned for every key.
     */
    public boolean onKeyHeld(final int key) {
        switch (key) {
            case 1:
            case 1024: {
                this.cursor.walk((byte)3);
                break;
            }
            case 2:
            case 65536: {
                this.cursor.walk((byte)1);
                break;
            }
            case 4:
            case 4096: {
                this.cursor.walk((byte)2);
                break;
            }
            case 8:
            case 16384: {
                this.cursor.walk((byte)0);
                break;
            }
            case 16:
            case 8192: {
                if (this.isInteractive()) {
                    this.cursor.tryAttack();
                    break;
                }
                break;
            }
        }
        return true;
    }
    
    /**
     * collectObjects lists objects then extras, each newest first; this reverse scan flips that,
     * so matches come out as extras oldest first, then objects oldest first.
     */
    public final Vector findObjectsMatching(final HitBox hitBox) {
        final Vector candidates = this.collectObjects();
        final Vector vector = new Vector<Billboard>(candidates.size());
        int i = candidates.size();
        while (--i >= 0) {
            final Billboard billboard = (Billboard)candidates.elementAt(i);
            if (billboard.intersects(hitBox)) {
                vector.addElement(billboard);
            }
        }
        return vector;
    }
    
    public final Vector collectObjects() {
        // Reads objects back to front, then extras back to front; every extra must be a
        // TreasureNode or the cast throws ClassCastException.
        final Vector vector = new Vector<Billboard>(this.objects.size() + this.extras.size());
        for (int i = this.objects.size() - 1; i >= 0; --i) {
            vector.addElement(this.getObject(i));
        }
        for (int j = this.extras.size() - 1; j >= 0; --j) {
            vector.addElement((TreasureNode)this.extras.elementAt(j));
        }
        return vector;
    }
    
    /**
     * The reverse scan visits units newest first and the hero last, so a hit hero is always the
     * final element.
     */
    public final Vector findMatching(final HitBox hitBox) {
        final Vector candidates = this.collectTargets();
        final Vector vector = new Vector<Billboard>();
        int i = candidates.size();
        while (--i >= 0) {
            final Billboard billboard = (Billboard)candidates.elementAt(i);
            if (billboard.intersects(hitBox)) {
                vector.addElement(billboard);
            }
        }
        return vector;
    }
    
    public final Vector collectTargets() {
        final Vector vector = new Vector();
        vector.addElement(this.cursor);
        for (int i = 0; i < this.units.size(); ++i) {
            vector.addElement(this.units.elementAt(i));
        }
        return vector;
    }
    
    /**
     * Scans newest first, so matches come out in reverse insertion order.
     */
    public final Vector getUnitsOfType(final byte kind) {
        final Vector vector = new Vector(4);
        int i = this.units.size();
        while (--i >= 0) {
            final Minion minion = (Minion)this.units.elementAt(i);
            if (minion.getKind() == kind) {
                vector.addElement(minion);
            }
        }
        return vector;
    }
    
    public Actor getWalker() {
        return null;
    }
    
    public void onHeroDefeated() {
    }
    
    /**
     * Resets the unit, records its anchor and attaches an effect sprite with sequence 29 at the
     * origin.
     */
    public final void attachCursor(final BattleUnit cursor) {
        cursor.refresh();
        cursor.saveAnchor();
        cursor.addEffect(new EffectSprite(this, (byte)29, 0, 0, 0));
    }
    
    public final void addUnit(final Entity minion) {
        this.addDisplayable(minion);
    }
    
    public final void removeUnit(final Minion minion) {
        this.units.removeElement(minion);
    }
    
    public void removeObject(final Actor monster) {
        this.objects.removeElement(monster);
    }
    
    /**
     * Extras sit on the board's bottom layer, beneath the HUD layer that holds the hero, units and
     * objects.
     */
    public final void addExtra(final TreasureNode treasureNode) {
        this.addToBottomLayer(treasureNode);
        this.extras.addElement(treasureNode);
    }
    
    public void removeExtra(final TreasureNode treasureNode) {
        this.extras.removeElement(treasureNode);
    }
    
    public void onMonsterGone(final Actor monster) {
    }
    
    public void onMonsterHit(final Actor monster) {
    }
    
    /**
     * Objects go on the HUD layer, so they depth-sort together with the hero.
     */
    public void addObject(final Actor monster) {
        this.addDisplayable(monster);
        this.objects.addElement(monster);
    }
    
    // Rolls gold and item drops for the monster and grants experience to the cursor.
    public void onMonsterDied(final Actor monster) {
        // Gold drops when randomInt(100) is below 25; the base scales a roll between 500 and 600
        // by the monster's attack.
        if (MathUtils.randomInt(100) < 25) {
            final int base = MathUtils.scale(MathUtils.randomRange(500, 600), 100, monster.getAttack());
            int gold = base;
            if (ProductStore.getGoldBonus() > 0) {
                // gold still equals base here, so both bonuses are scaled against the pre-bonus
                // amount and add together rather than compound.
                gold += MathUtils.scale(ProductStore.getGoldBonus(), 100, gold);
            }
            if (SaveData.getCurrentScene().getGoldBonus() > 0) {
                gold += MathUtils.scale(SaveData.getCurrentScene().getGoldBonus(), 100, base);
            }
            // The WindowBounds carries the amount and the drop position; onGoldAdded sees it
            // before the pickup joins the HUD layer.
            final WindowBounds windowBounds = new WindowBounds(this, gold, monster.getPosX(), monster.getPosZ());
            this.onGoldAdded(windowBounds);
            this.addDisplayable(new GoldPickup(this, windowBounds));
        }
        // At most one item comes from this list, picked at a random index.
        final Vector drops = Item.buildList(monster.getAttack(), monster.getTypeId());
        if (drops.size() > 0) {
            final Item item = (Item)drops.elementAt(MathUtils.randomInt(drops.size()));
            final FloorItem route = this.createDrop(item, monster.getPosX(), monster.getPosZ());
            if (route != null) {
                this.addDisplayable(new HaloEffect(this, route));
                this.onDropAdded(route);
            }
        }
        // Each of getDropRolls independent rolls passes with getDropChance percent and can add one
        // equipment drop; with 2 rolls at 30, a monster drops 0, 1 or 2 pieces.
        for (int i = 0; i < monster.getDropRolls(); ++i) {
            if (MathUtils.randomInt(100) < monster.getDropChance()) {
                final Vector buildSkillList = Item.buildEquipmentDrops(monster.getAttack(), monster.getTypeId());
                if (buildSkillList.size() > 0) {
                    final Item item2 = (Item)buildSkillList.elementAt(MathUtils.randomInt(buildSkillList.size()));
                    final FloorItem route2 = this.createDrop(item2, monster.getPosX(), monster.getPosZ());
                    if (route2 != null) {
                        this.addDisplayable(new HaloEffect(this, route2));
                        this.onDropAdded(route2);
                    }
                }
            }
        }
        // Experience comes from expRewards indexed by the monster's attack, scaled by 100 plus the
        // product experience bonus over 100.
        this.cursor.addExperience(MathUtils.scale(100 + ProductStore.getExpBonus(), 100, GameData.instance.expRewards[monster.getAttack()]));
    }
    
    public void initBoard(final BattleStage board) {
        if (this.cursor == null) {
            // Built only once per scene, at half the board width, y 0 and z 236; later boards
            // reuse the same hero.
            this.cursor = BattleUnit.create(this, SaveData.getSelectedHeroType(), this.getBoardSize() >> 1, 0, 236);
        }
        // Added to each new board's HUD layer, because each board has its own layers.
        this.getHudLayer().add(this.cursor);
        board.getBounds().setTarget(this.cursor);
        board.getBounds().update();
        // Mode 3 sets both anchor bits, so Positioner centres the view on the hero on both axes;
        // with following off, update snaps instead of easing.
        board.getBounds().setAnchorMode(3);
        board.getBounds().setFollowing(false);
    }
    
    public void onBoardCleared(final BattleStage board) {
    }
    
    public void onDropAdded(final FloorItem route) {
    }
    
    public void onDropRemoved(final FloorItem route) {
    }
    
    public void onGoldAdded(final WindowBounds windowBounds) {
    }
    
    public void onGoldRemoved(final WindowBounds windowBounds) {
    }
    
    public boolean isStoryStage() {
        return true;
    }
    
    public final void addDisplayable(final Entity entity) {
        this.getHudLayer().add(entity);
    }
    
    /**
     * Layer 0 lies under the HUD layer (1) and layer 2 above it; the effect layer is the board's
     * separate overlay.
     */
    public final void addToBottomLayer(final Entity entity) {
        this.board.getLayer(0).add(entity);
    }
    
    public final void addToTopLayer(final Entity entity) {
        this.board.getLayer(2).add(entity);
    }
    
    public final void addToEffectLayer(final Entity entity) {
        this.board.getOverlay().add(entity);
    }
    
    public static ShortRect createDataEntry(final int index, final String name, final boolean solid, final short[] coords) {
        return new ShortRect(index, name, solid, coords);
    }
    
    public AnimatedSprite createSprite(final String name, final byte sequence, final int x, final int y, final int group, final int delay) {
        // The y argument becomes the z coordinate with height 0, and delay is stored as the flip
        // value.
        final Billboard billboard = new Billboard(this, name, x, 0, y);
        billboard.setGroup(group);
        billboard.setFlip(delay);
        billboard.setSequence(sequence);
        return billboard;
    }
    
    /**
     * Layer 1 of the current board; with no board set this throws NullPointerException.
     */
    public final ObjectList getHudLayer() {
        return this.board.getLayer(1);
    }
}
