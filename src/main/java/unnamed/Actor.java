/*
 * Models an enemy in a battle scene whose stats, size, ranges, speeds and attack timing come from
 * GameData tables, indexed by its type id or its variant. create picks a subclass for types 39 to
 * 45, and otherwise a Walker or a plain Actor by tier. The constructor then sizes the enemy and
 * calls onSpawn to derive level-based stats. tryAttack chooses an action group, and onFrameChanged
 * turns animation events of that group into hit boxes, missiles, shots and effects on the scene's
 * effect layer. Bosses (tier 2 or more) and elites get an aura, can enter the special group 4, and
 * are spared spins, jumps and most knockdowns.
 */
package unnamed;

import java.util.Vector;

public class Actor extends Enemy {
	private byte typeId;
	private AnimatedSprite aura;
	/**
	 * Set only by activate; while true, getMaxHp triples and getVariant selects row 1.
	 */
	private boolean elite;
	/**
	 * Hits left in a repeating group-4 attack, reloaded at event 1 and counted down on each hit.
	 */
	private int repeatsLeft;
	private int[] pathPoints;
	/**
	 * HP as it was before the last setHp call, for callers that compare it with the current value.
	 */
	private int previousHp;
	/**
	 * Created in onStart and dropped in onHide; startTrail and drawAttachments do nothing while it
	 * is null.
	 */
	private ParticleBurst trail;

	public static final Actor create(final BattleScene parent, final int type, final int level, final int x, int y, final int z) {
		switch (type) {
		case 39:
			return new NpcAi(parent, level, x, y, z);
		case 40:
			return new MonsterBehavior(parent, level, x, y, z);
		case 41:
			return new Soldier(parent, level, x, y, z);
		case 42:
			return new TimedAnimation(parent, level, x, y, z);
		case 43:
			return new MonsterSprite(parent, level, x, y, z);
		case 44:
			return new MonsterAi(parent, level, x, y, z);
		case 45:
			return new EnemyUnit(parent, level, x, y, z);
		default:
			// Types without a dedicated class are split by tier: exactly 2 gives a Walker,
			// anything else a plain Actor.
			return GameData.data.tiers[type] == 2 ? new Walker(parent, type, level, x, y, z) : new Actor(parent, type, level, x, y, z);
		}
	}

	public Actor(final BattleScene parent, final int type, final int level, final int x, final int y, final int z) {
		super(parent, GameData.data.spriteNames[type], x, y, z);
		typeId = (byte) type;
		setSpeedX(2);
		setSpeedY(1);
		// Width and depth from the tables are doubled, while height is fixed at 64.
		setSize(GameData.data.widths[type] << 1, 64, GameData.data.depths[type] << 1);
		setState(0);
		// Boss-tier types start on animation sequence 1, others on 0.
		if (GameData.data.tiers[type] >= 2) {
			setSequence(1);
		} else {
			setSequence(0);
		}
		// Stats depend on the type id, so typeId must already be set when this runs.
		onSpawn(level);
	}

	public final void setPathPoints(final int[] points) {
		pathPoints = points;
	}

	public final int[] getPathPoints() {
		return pathPoints;
	}

	public final boolean canDodge(final Billboard attacker) {
		final int accuracy = attacker.getAccuracy();
		// Example: a ratio of 10 against an accuracy of 95 gives chance 15, so a roll below 15
		// from randomInt(100) dodges.
		final int chance = getRatio() + 100 - accuracy;
		return MathUtils.randomInt(100) < chance;
	}

	public final void onStart() {
		super.onStart();
		trail = new ParticleBurst();
	}

	public final void onHide() {
		super.onHide();
		if (aura != null) {
			aura.setVisible(false);
			aura.onHide();
			aura = null;
		}

		if (trail != null) {
			trail = null;
		}

	}

	public final boolean isBoss() {
		return GameData.data.tiers[typeId] >= 2;
	}

	public final boolean isElite() {
		return elite;
	}

	public final byte getTypeId() {
		return typeId;
	}

	public final int getRangeX() {
		return GameData.data.ranges[getVariant()][0];
	}

	public final int getRangeY() {
		return GameData.data.ranges[getVariant()][1];
	}

	public final int getSightX() {
		return GameData.data.sights[getVariant()][0];
	}

	public final int getSightY() {
		return GameData.data.sights[getVariant()][1];
	}

	public final boolean canMove() {
		return true;
	}

	public final int getVariant() {
		// Bosses use their tier value as the row (2 or higher), elites row 1 and regular enemies
		// row 0. Every table getter below reads this row.
		return isBoss() ? GameData.data.tiers[typeId] : (elite ? 1 : 0);
	}

	public final void activate() {
		// Only a regular enemy is promoted, and only once. The heal comes after the flag is set,
		// when getMaxHp already returns the tripled value.
		if (!isBoss() && !elite) {
			elite = true;
			fullHeal();
		}
	}

	public final void onSpawn(final int level) {
		super.onSpawn(level);
		// Stat tables cover levels 1 to 180.
		int clampedLevel;
		// Each stat re-clamps the level to 1..180 before reading growth row level-1: level 0 reads
		// row 0, and level 250 reads row 179.
		if ((clampedLevel = level) <= 0) {
			clampedLevel = 1;
		}

		if (clampedLevel > 180) {
			clampedLevel = 180;
		}

		setMaxHp(MathUtils.scale(GameData.data.baseStats[typeId][0], 100, GameData.data.levelGrowth[clampedLevel - 1][0]));
		if ((clampedLevel = level) <= 0) {
			clampedLevel = 1;
		}

		if (clampedLevel > 180) {
			clampedLevel = 180;
		}

		setDefense(MathUtils.scale(GameData.data.baseStats[typeId][1], 100, GameData.data.levelGrowth[clampedLevel - 1][1]));
		if ((clampedLevel = level) <= 0) {
			clampedLevel = 1;
		}

		if (clampedLevel > 180) {
			clampedLevel = 180;
		}

		setAgility(MathUtils.scale(GameData.data.baseStats[typeId][2], 100, GameData.data.levelGrowth[clampedLevel - 1][2]));
		// These run only after all three stats have been set from the tables.
		updateRatio();
		fullHeal();
	}

	public final void setVisible(final boolean visible) {
		super.setVisible(visible);
		if (!visible) {
			// Hiding the actor, for any reason, tells the scene it is gone.
			getScene().onMonsterGone(this);
		}
	}

	public void tryAttack() {
		faceTarget();
		if (inRangeBase(getTarget()) && canAct()) {
			// Only elites and bosses can reach the special group 4; regular enemies get group 3
			// whenever they are in range and able to act.
			if (elite || isBoss()) {
				if (MathUtils.randomInt(100) < 100) {
					setGroup(4);
				} else {
					setGroup(3);
				}
			} else {
				setGroup(3);
			}
		}

	}

	public final void die() {
		// The isDead check makes repeated calls do nothing. On the first call the actor leaves the
		// scene's object list and is added to the effect layer.
		if (!isDead()) {
			super.die();
			getScene().onMonsterDied(this);
			getScene().removeObject(this);
			getScene().addToEffectLayer(this);
		}

	}

	public final int randomTimer() {
		return MathUtils.randomRange(GameData.data.attackTimers[getVariant()][0], GameData.data.attackTimers[getVariant()][1]);
	}

	public final int getDropRolls() {
		return GameData.data.hitPointsTable[getVariant()];
	}

	public final int getDropChance() {
		return GameData.data.defenseTable[getVariant()];
	}

	public final int getSpeedX() {
		return GameData.data.speeds[getVariant()][0];
	}

	public final int getSpeedY() {
		return GameData.data.speeds[getVariant()][1];
	}

	/**
	 * Families of type ids share one attack script. The event is the animation frame event; group
	 * 3 is the basic attack and group 4 the special one.
	 */
	public void onFrameChanged(final int event) {
		EffectSprite stomp;
		switch (typeId) {
		case 3:
		case 4:
		case 5:
		case 23:
		case 26:
			switch (getGroup()) {
			case 3:
				if (event == 2) {
					setSpin(8, getFacingAngle());
				} else if (event == 3) {
					attack(createHitBox(-15, -66, -6, 65, 56, 12), 0, scaleAttack(100), 1, 2);
				}
				break;
			case 4:
				// Three swings: event 3 hits and counts down, and event 7 rewinds to frame 2 while
				// hits remain. repeatsLeft goes 3, 2, 1, 0, so the third hit ends the loop.
				if (event == 1) {
					startTrail(-11, -68);
					repeatsLeft = 3;
				} else if (event == 2) {
					setSpin(8, getFacingAngle());
				} else if (event == 3) {
					--repeatsLeft;
					attack(createHitBox(-15, -66, -6, 65, 56, 12), 0, scaleAttack(100), 1, 2);
				} else if (event == 7 && repeatsLeft > 0) {
					setFrame(2);
				}
				break;
			default:
				return;
			}

			return;
		case 6:
		case 7:
		case 8:
		case 21:
		case 25:
		case 33:
			switch (getGroup()) {
			case 3:
				if (event == 2) {
					attack(createHitBox(17, -36, -4, 53, 22, 8), 0, scaleAttack(100), 1, 2);
					// The arrow spawns 58 pixels ahead (facing 2 is left) and 25 above the actor,
					// jittered by up to 8 in x and up to 4 in z.
					Missile arrow = new Missile(this, getPosX() + (getFacing() == 2 ? -58 : 58) + MathUtils.randomRange(-8, 8),
							getPosY() - 25, getPosZ() + MathUtils.randomRange(-4, 4), scaleAttack(100));
					arrow.setFrames(8);
					arrow.setFacing(getFacing());
					getScene().addToEffectLayer(arrow);
				}
				break;
			case 4:
				if (event == 1) {
					startTrail(-34, -63);
					repeatsLeft = 3;
				} else if (event == 3) {
					--repeatsLeft;
					// Before each shot the actor turns toward a living target, and keeps its
					// facing when the x positions are equal.
					if (getTarget() != null && getTarget().getHp() > 0) {
						int x = getTarget().getPosX();
						if (getPosX() != x) {
							if (getPosX() > x) {
								setFacing(2);
							} else {
								setFacing(0);
							}
						}
					}

					attack(createHitBox(17, -36, -4, 53, 22, 8), 0, scaleAttack(100), 1, 2);
					Missile arrow = new Missile(this, getPosX() + (getFacing() == 2 ? -58 : 58) + MathUtils.randomRange(-8, 8),
							getPosY() - 25, getPosZ() + MathUtils.randomRange(-4, 4), scaleAttack(100));
					arrow.setFrames(8);
					arrow.setFacing(getFacing());
					getScene().addToEffectLayer(arrow);
				} else if (event == 5 && repeatsLeft > 0) {
					// Event 5 rewinds for the next shot until all three are fired.
					setFrame(2);
				}
				break;
			default:
				return;
			}

			return;
		case 9:
		case 10:
		case 11:
		case 27:
		case 30:
		case 35:
			switch (getGroup()) {
			case 3:
				if (event == 4) {
					attack(createHitBox(11, -47, -6, 67, 32, 12), 0, scaleAttack(100), 1, 2);
				}
				break;
			case 4:
				if (event == 1) {
					startTrail(-16, -42);
					repeatsLeft = 3;
				} else if (event == 8) {
					--repeatsLeft;
					Entity target;
					// Each of the three strikes lands near the target closest in x, jittered by up
					// to 8 in x and up to 4 in z; event 9 rewinds to frame 4.
					LightningStrike strike = new LightningStrike(this,
							(target = findNearestTarget()).getPosX() + MathUtils.randomRange(-8, 8), 0,
							target.getPosZ() + MathUtils.randomRange(-4, 4), scaleAttack(100));
					getScene().addToEffectLayer(strike);
				} else if (event == 9 && repeatsLeft > 0) {
					setFrame(4);
				}
				break;
			default:
				return;
			}

			return;
		case 12:
		case 13:
		case 14:
		case 31:
		case 36:
		case 38:
			switch (getGroup()) {
			case 3:
				if (event == 2) {
					attack(createHitBox(23, -64, -6, 47, 58, 12), 0, scaleAttack(100), 1, 2);
				}
				break;
			case 4:
				if (event == 1) {
					startTrail(-4, -70);
				} else if (event == 2) {
					int x = getPosX();
					int z = getPosZ();

					// Two rows of shots advancing in front, each step delayed a bit more.
					for (int i = 0; i < 4; ++i) {
						// Facing 0 steps +32 per pair: from x=100 the pairs land at 132, 164, 196
						// and 228, with delays 0, 4, 8 and 12.
						x += getFacing() == 0 ? 32 : -32;
						int delay = i << 2;
						Billboard shot;
						(shot = new EnemyShot(this, x, 0, z - 16, super.getDefense())).setSpawnDelay(delay);
						shot.setShowDelay(delay);
						getScene().addToEffectLayer(shot);
						(shot = new EnemyShot(this, x, 0, z + 16, super.getDefense())).setSpawnDelay(delay);
						shot.setShowDelay(delay);
						getScene().addToEffectLayer(shot);
					}
				}
				break;
			default:
				return;
			}

			return;
		case 15:
		case 16:
		case 17:
		case 29:
		case 34:
		case 37:
			switch (getGroup()) {
			case 3:
				if (event == 3) {
					attack(createHitBox(-11, -124, -6, 99, 116, 12), 0, scaleAttack(100), 1, 2);
				}
				break;
			case 4:
				if (event == 1) {
					startTrail(-10, -86);
				} else if (event == 3) {
					// The stomp uses a wider hit box centred on the actor, scaleAttack(150), and a
					// last argument of 4 instead of 2, along with a screen shake.
					stomp = new EffectSprite(getScene(), (byte) 31, getPosX(), 0, getPosZ() + 1);
					getScene().addToEffectLayer(stomp);
					GameMidlet.getCurrentScreen().startShake(4, 4);
					attack(createHitBox(-44, -70, -24, 88, 70, 48), 0, scaleAttack(150), 1, 4);
				}
				break;
			default:
				return;
			}

			return;
		case 18:
		case 19:
		case 20:
		case 28:
		case 32:
			switch (getGroup()) {
			case 3:
				if (event == 2) {
					// The basic dash moves 40 forward, then spins and places its hit box.
					move(getFacing() == 0 ? 40 : -40, 0, 0);
					setSpin(10, getFacingAngle());
					attack(createHitBox(-32, -47, -6, 80, 45, 12), 0, scaleAttack(100), 1, 2);
				}
				break;
			case 4:
				// Two dashes: event 7 turns the actor around and rewinds to frame 2, so the second
				// 64-pixel dash goes back the way the first came.
				if (event == 1) {
					startTrail(5, -16);
					repeatsLeft = 2;
				} else if (event == 2) {
					resetSpin();
					--repeatsLeft;
					move(getFacing() == 0 ? 64 : -64, 0, 0);
					setSpin(12, getFacingAngle());
					attack(createHitBox(-32, -48, -8, 96, 48, 16), 0, scaleAttack(100), 1, 2);
				} else if (event == 7 && repeatsLeft > 0) {
					setFacing(getFacing() == 0 ? 2 : 0);
					setFrame(2);
				}
				break;
			default:
				return;
			}

			return;
		default:
			switch (getGroup()) {
			case 3:
				if (event == 4) {
					attack(createHitBox(2, -46, -6, 62, 41, 12), 0, scaleAttack(100), 1, 2);
				}
				break;
			case 4:
				if (event == 1) {
					startTrail(-16, -41);
				} else if (event == 4) {
					// The default special drops a smoke trail at power 100 with no delay.
					spawnSmoke(100, 0);
				}
			}

		}
	}

	public final void startTrail(final int dx, final int dy) {
		if (trail != null) {
			// Offsets are given for facing 0; any other facing mirrors dx.
			trail.start(getFacing() == 0 ? dx : -dx, dy);
		}

	}

	public final String getName() {
		return GameData.data.names[typeId];
	}

	public final boolean isNotInState(final int state) {
		switch (state) {
		case 3:
			if (isBoss() || elite) {
				// For bosses and elites, state 3 covers groups 2 and 3; for regular enemies it
				// covers only group 3.
				if (getGroup() != 2 && getGroup() != 3) {
					return true;
				}

				return false;
			}

			if (getGroup() != 3) {
				return true;
			}

			return false;
		default:
			return super.isNotInState(state);
		}
	}

	public final Vector getPath() {
		return getScene().collectTargets();
	}

	public final Vector findTargets(final HitBox box) {
		return getScene().findMatching(box);
	}

	protected final Creature findNearestTarget() {
		Vector targets;
		int i;
		Creature nearest = null;
		// Nearest means smallest distance along x only. Ties keep the earlier target, and an empty
		// list gives null.
		if ((targets = getScene().collectTargets()).size() > 0) {
			nearest = (Creature) targets.firstElement();

			for (i = 1; i < targets.size(); ++i) {
				Creature candidate;
				if (MathUtils.abs(getPosX() - (candidate = (Creature) targets.elementAt(i)).getPosX()) < MathUtils
						.abs(getPosX() - nearest.getPosX())) {
					nearest = candidate;
				}
			}

			return nearest;
		}

		return nearest;
	}

	protected final Creature findRandomTarget() {
		Vector targets;
		return (Creature) (targets = getScene().collectTargets()).elementAt(MathUtils.randomInt(targets.size()));
	}

	public void onHit(final Creature target, final int amount, final boolean critical) {
		switch (typeId) {
		case 3:
		case 4:
		case 5:
		case 23:
		case 26:
			// This family pushes harder (spin 8) during its special group 4; every other case uses
			// 4.
			if (getGroup() == 4) {
				target.trySpin(8, getSideDirection(target.getPosX()));
			} else {
				target.trySpin(4, getSideDirection(target.getPosX()));
			}
			break;
		default:
			target.trySpin(4, getSideDirection(target.getPosX()));
		}
	}

	public void onEffectHit(final EffectSprite effect, final Creature target) {
		target.trySpin(4, getSideDirection(target.getPosX()));
	}

	/**
	 * Only regular enemies can update, spin or jump here; bosses and elites are excluded from all
	 * three.
	 */
	public final boolean canUpdate() {
		return !isBoss() && !elite;
	}

	public final void hit(final Billboard attacker, final int effect, final int damage, final boolean critical) {
		super.hit(attacker, effect, damage, critical);
		getScene().onMonsterHit(this);
	}

	public final boolean canSpin() {
		return !isBoss() && !elite;
	}

	public final boolean canJump() {
		return !isBoss() && !elite;
	}

	/**
	 * Bosses never fall, elites fall only while in groups 0 to 2 (not during attack groups 3 or
	 * 4), and regular enemies always can.
	 */
	public final boolean canBeKnockedDown() {
		if (!isBoss()) {
			if (elite) {
				switch (getGroup()) {
				case 0:
				case 1:
				case 2:
					return true;
				default:
					return false;
				}
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	public final void paint(final Painter g, final Positioner camera) {
		super.paint(g, camera);
		if (isBoss() || elite) {
			// The aura is made on the first paint as a boss or elite, then placed at ground level
			// (y 0) under the actor each frame.
			if (aura == null) {
				aura = new AnimatedSprite("effect_GH01", 0, 0, 0);
				aura.onStart();
				aura.setVisible(true);
			}

			if (aura != null) {
				aura.setPosition(getPosX(), 0, getPosZ());
				aura.update();
				aura.drawAt(g, camera);
			}
		}

	}

	public final void drawAttachments(final Painter canvas, final Positioner camera) {
		super.drawAttachments(canvas, camera);
		if (trail != null) {
			trail.render(canvas, camera);
		}

	}

	public final void spawnSmoke(final int power, final int delay) {
		// x is jittered by up to 4, and the same delay holds back both spawning and showing.
		int x = getPosX() + MathUtils.randomRange(-4, 4);
		int z = getPosZ();
		Billboard smoke;
		(smoke = new SmokeTrail(this, x, 0, z, 20, scaleAttack(power))).setShowDelay(delay);
		smoke.setSpawnDelay(delay);
		getScene().addToEffectLayer(smoke);
	}

	public final int getDefense() {
		return super.getDefense();
	}

	public final int getAgility() {
		return super.getAgility();
	}

	public final int getMaxHp() {
		// Elites have three times the stored maximum: for example, 200 becomes 600.
		return elite ? super.getMaxHp() * 3 : super.getMaxHp();
	}

	public final void setHp(final int damage) {
		// Records HP before every change, so getPreviousHp minus getHp gives the last loss.
		previousHp = getHp();
		super.setHp(damage);
	}

	public final int getPreviousHp() {
		return previousHp;
	}

	/**
	 * Makes previous and current HP equal, so the next difference counts only later changes.
	 */
	public final void resetPreviousHp() {
		previousHp = getHp();
	}
}
