/*
 * A walkable map scene of type 0 or 1 built on BattleScene, where each placed sprite with a
 * sequence becomes an AlertMonster entry the hero can talk to or use as an exit. A factory or the
 * constructor sets a spawn point, which loadStep applies on event 6 while anchoring the camera
 * bounds on the hero; event 9 starts the type's music. As the hero moves, onMoved lets each entry
 * update its alert and shows a prompt inside a return zone. tryUseExit, run by key 16 or 8192,
 * then opens a dialog or switches screen according to the entry's sequence.
 */
package unnamed;

import java.util.Vector;

public final class MapScreen extends BattleScene {

    /**
     * Music track per map type, indexed by type, so type must be 0 or 1.
     */
    private static final byte[] soundIds = {2, 3};

    /**
     * Board resource name per map type, handed to BattleStage in createBoard.
     */
    private static String[] mapNames = {"BC2", "GD"};

    /**
     * AlertMonster entries added by createSprite, scanned in insertion order by onMoved and
     * tryUseExit.
     */
    private Vector entities;

    private int type;

    /**
     * Hero start point applied on loadStep event 6; spawnY is used as the z coordinate.
     */
    private int spawnX;

    private int spawnY;

    /**
     * All three factories build type 0 maps and differ only in spawn point.
     */
    public static final MapScreen createTownMap() {
	MapScreen map;
	(map = new MapScreen(0)).spawnX = 164;
	map.spawnY = 271;
	return map;
    }

    /**
     * This spawn point is the center (131, 216) of the return zone checked in onMoved and
     * tryUseExit, so the hero starts inside that zone.
     */
    public static final MapScreen createInnMap() {
	MapScreen map;
	(map = new MapScreen(0)).spawnX = 131;
	map.spawnY = 216;
	return map;
    }

    public static final MapScreen createCaveMap() {
	MapScreen map;
	(map = new MapScreen(0)).spawnX = 272;
	map.spawnY = 172;
	return map;
    }

    public MapScreen(int type) {
	this.entities = new Vector(8);
	this.type = type;
	// Only type 1 gets a spawn point here; a type 0 map built directly keeps 0, 0 unless a factory
	// sets it.
	if (type == 1) {
	    spawnX = 45;
	    spawnY = 196;
	}
    }

    public final void loadStep(int event) {
	switch (event) {
	case 6:
	    // The hero move and camera re-anchor are bracketed by beginTransition and endTransition on
	    // the current scene.
	    SaveData.getCurrentScene().beginTransition();
	    getHero().setPosition(spawnX, 0, spawnY);
	    getBoard().getBounds().setAnchorMode(3);
	    getBoard().getBounds().setFollowing(false);
	    // Following is turned off and the bounds are anchored on the hero, then update applies the
	    // anchor at once.
	    getBoard().getBounds().anchorTo(getHero().getX(), getHero().getZ());
	    getBoard().getBounds().update();
	    SaveData.getCurrentScene().endTransition();
	    if (type == 0) {
		addDisplayable(new MapMarker(this, true));
	    }
	    return;
	case 9:
	    // Event 9 ends after setting the track and does not reach super, so the base handling of
	    // event 9 is replaced.
	    GameMidlet.getInstance().setMusicTrack(soundIds[type]);
	    break;
	default:
	    super.loadStep(event);
	    return;
	}
    }

    public final ChoiceMenu createCommands() {
	return new MenuStateScene(0);
    }

    public final void onMoved(Billboard character, int moveX, int moveZ) {
	super.onMoved(character, moveX, moveZ);
	if (character == getHero()) {
	    // Stops at the first entry whose updateAlert returns true, leaving the prompt in whatever
	    // state it was.
	    for (int i = 0; i < entities.size(); i++) {
	        AlertMonster alert;
	        if ((alert = (AlertMonster)entities.elementAt(i)).updateAlert(getHero().getHitBox())) {
	            return;
	        }
	    }
	    // The return zone is a box 97 wide and 49 deep centered on (131, 216). For example, a hero
	    // at (170, 230) gives dx 39 and dz 14, so the prompt shows.
	    if (BattleScene.getReturnPortal() != null && type == 0) {
	        int dx = Math.abs(getHero().getPosX() - 131);
	        int dz= Math.abs(getHero().getPosZ() - 216);
	        if (dx <= 48 && dz <= 24) {
	            getHero().showPrompt();
	            return;
	        }
	    }
	    // Reached when no entry claimed the move and the hero is outside the zone, or there is no
	    // portal, or the map is type 1.
	    getHero().hidePrompt();
	}
    }

    public final boolean tryUseExit() {
	// Only the first entry near the hero is handled, and true is returned for it even when its
	// sequence matches no case.
	for (int i = 0; i < entities.size(); i++) {
	    AlertMonster alert;
	    if ((alert = (AlertMonster)entities.elementAt(i)).isNear(getHero().getHitBox())) {
                byte seq = alert.getSequence();
                // This check runs before the switch, so when isNpcAhead holds, every sequence,
                // exits included, shows only the notice box.
                if (SaveData.getTalents().isNpcAhead(seq)) {
                    showDialog(new MessageBox(Messages.getNotice(), (byte) 1));
                } else {
                    // Sequences 0 to 6 open greetings; 2, 3, 4 and 5 map to shop groups 2, 0, 1
                    // and 3, while 0, 1 and 6 pass -1 so no shop opens. Sequences 99 to 101 switch
                    // screens.
                    switch (seq) {
                    case 0:
                    case 1:
                    case 6:
                        showDialog(new ItemAction(-1, seq));
                        break;
                    case 2:
                        showDialog(new ItemAction(2, seq));
                        break;
                    case 3:
                        showDialog(new ItemAction(0, seq));
                        break;
                    case 4:
                        showDialog(new ItemAction(1, seq));
                        break;
                    case 5:
                        showDialog(new ItemAction(3, seq));
                        break;
                    case 100:
                        // When stage kind is 1 and talent value 0 is 26, a scene change to the
                        // stage in talent value 1 is used instead of the plain type 1 map.
                        if (SaveData.getTalents().getStageKind() == 1 && SaveData.getTalents().getValue(0) == 26) {
                	    GameMidlet.switchScreen(new ChangeSceneAction(this, SaveData.getTalents().getValue(1), true));
                        } else {
                            GameMidlet.switchScreen(new MapScreen(1));
                        }
                        break;
                    case 99:
                        GameMidlet.switchScreen(MapScreen.createCaveMap());
                        break;
                    case 101:
                        GameMidlet.switchScreen(new WorldMapScreen());
                        break;
                    }
                }
                return true;
	    }
	}
        // The same zone test as in onMoved; using it switches to the restored GridLevel.
        if (BattleScene.getReturnPortal() != null && type == 0) {
            int dx = Math.abs(getHero().getPosX() - 131);
            int dz= Math.abs(getHero().getPosZ() - 216);
            if (dx <= 48 && dz <= 24) {
        	GameMidlet.switchScreen(GridLevel.restore());
        	return true;
            }
        }
	return false;
    }

    protected final BattleStage createBoard() {
	return new BattleStage(this, mapNames[type]);
    }

    public final boolean isInteractive() {
        return false;
    }

    public final AnimatedSprite createSprite(String name, byte seq, int x, int z, int group, int delay) {
	// On type 1 maps the sequence 1 sprite exists only while the step is 9 to 31; outside that
	// range null is returned.
	if (type == 1 && seq == 1 && (SaveData.getTalents().getStep() <= 8 || SaveData.getTalents().getStep() > 31)) {
	    return null;
	}
	// Any sequence other than -1 becomes a tracked AlertMonster, with the delay argument used as
	// its flip value.
	if (seq != -1) {
	    AnimatedSprite sprite;
	    (sprite = new AlertMonster(this, name, x, 0, z)).setGroup(group);
	    sprite.setFlip(delay);
	    sprite.setSequence(seq);
	    entities.addElement(sprite);
	    return sprite;
	}
	return super.createSprite(name, seq, x, z, group, delay);
    }

    public final boolean onKeyPressed(int key) {
    	// Keys 16 and 8192 try an exit only while running, and clear the held key when one is
    	// used. Other keys go to the base handler, and true is returned for every key.
    	switch (key) {
    	case 16:
    	case 8192:
    	    if (isRunning() && tryUseExit()) {
    		GameMidlet.getInstance().clearHeldKey(key);
    	    }
    	    break;
    	default:
    	    super.onKeyPressed(key);
    	    break;
    	}
    	return true;
    }
}
