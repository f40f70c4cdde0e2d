/*
 * Keeps every hero slot's progress in parallel arrays on one static instance and moves that data
 * to and from a record store. Most accessors act on the slot chosen by selectSlot or selectHero,
 * so a slot must be selected before calling them. initAll fills in defaults and opens the store
 * with enough records. saveHero and loadHero write or read all slots as one record, while each
 * slot's pack, the shared depot and the ProductStore data each go to their own record. Every save
 * and load catches its own exceptions and prints a message, and the loads that return a boolean
 * return false on failure.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public final class SaveData {
    // record ids holding each slot's pack
    private static byte[] SLOT_IDS = new byte[]{2, 3, 4, 5};
    /**
     * The length of this array sets HERO_COUNT, and so the size of every per-slot array.
     */
    public static final String[] HERO_NAMES = new String[]{"JS_Body", "GJS_nvgongjianshou", "FS_ fashi", "CK_cike"};
    /**
     * One bit per hero type, indexed by heroType; getClassMask returns the entry for the selected
     * slot.
     */
    private static byte[] CLASS_MASKS = new byte[]{1, 2, 4, 8};
    public static final int HERO_COUNT;
    public static final byte PROP_KINDS;
    private static final SaveData INSTANCE;
    private RecordStore recordStore;
    private int selectedSlot;
    private int difficulty;
    /**
     * Every per-slot array is sized when INSTANCE is built in the static block, after HERO_COUNT
     * is set, so valid slot numbers run from 0 to 3.
     */
    private long[] lastPlayed = new long[HERO_COUNT];
    private boolean[] alive = new boolean[HERO_COUNT];
    private byte[] maxDifficulty = new byte[HERO_COUNT];
    private int[] gold = new int[HERO_COUNT];
    /**
     * -1 marks an empty slot; values of 0 and up index CLASS_MASKS and
     * GameData.instance.heroClassNames.
     */
    private byte[] heroType = new byte[HERO_COUNT];
    private byte[] heroLevel = new byte[HERO_COUNT];
    private int[] exp = new int[HERO_COUNT];
    private short[][] attributePoints = new short[HERO_COUNT][4];
    private byte[][] skillLevels = new byte[HERO_COUNT][10];
    /**
     * For each key, the skill bound to it or -1; setSkillKey keeps any skill on at most one key.
     */
    private byte[][] skillKeys = new byte[HERO_COUNT][4];
    private Equipment[][] equipment = new Equipment[HERO_COUNT][5];
    private byte[][] props = new byte[HERO_COUNT][9];
    private Talents[] talents = new Talents[HERO_COUNT];
    private boolean[][] unlocked = new boolean[HERO_COUNT][5];
    private int[] score = new int[HERO_COUNT];
    private Scene currentScene;
    /**
     * pack belongs to the selected slot and is replaced by newPack or loadPack; depot is shared by
     * all slots.
     */
    private ItemGrid pack;
    private ItemGrid depot;

    public static final int getScore() {
        return INSTANCE.score[INSTANCE.selectedSlot];
    }

    public static final void setScore(int value) {
        INSTANCE.score[INSTANCE.selectedSlot] = value;
    }

    public static final void resetAlive() {
        INSTANCE.alive[INSTANCE.selectedSlot] = false;
    }

    /**
     * Takes an explicit slot rather than using the selected one, as getHeroType and getHeroLevel
     * also do.
     */
    public static final boolean isAlive(int heroIndex) {
        return INSTANCE.alive[heroIndex];
    }

    public static final void selectSlot(int slot) {
        INSTANCE.selectedSlot = slot;
    }

    public static final int getSelectedSlot() {
        return INSTANCE.selectedSlot;
    }

    public static final void setDifficulty(int index) {
        INSTANCE.difficulty = index;
    }

    public static final int getDifficulty() {
        return INSTANCE.difficulty;
    }

    public static final void initAll() {
		// Resets every slot to an empty state: heroType -1, level 1, and starting counts of 10, 3
		// and 1 in the first three prop kinds.
		for (int slot = 0; slot < HERO_COUNT; ++slot) {
            INSTANCE.alive[slot] = true;
            INSTANCE.maxDifficulty[slot] = 0;
            INSTANCE.gold[slot] = 0;
            INSTANCE.heroType[slot] = -1;
            INSTANCE.heroLevel[slot] = 1;
            INSTANCE.exp[slot] = 0;

			for (int n = 0; n < 4; ++n) {
                INSTANCE.attributePoints[slot][n] = 0;
            }

			for (int n = 0; n < 5; ++n) {
                INSTANCE.equipment[slot][n] = new Equipment(GameData.instance.defaultEquipment[slot][n]);
            }

			for (int n = 0; n < 10; ++n) {
                INSTANCE.skillLevels[slot][n] = 0;
            }

			for (int n = 0; n < 5; ++n) {
                INSTANCE.unlocked[slot][n] = false;
            }

            INSTANCE.talents[slot] = Talents.createDefault();
            INSTANCE.props[slot][0] = 10;
            INSTANCE.props[slot][1] = 3;
            INSTANCE.props[slot][2] = 1;
            INSTANCE.score[slot] = 0;
        }

        // The depot is created once here for all slots; loadDepot may replace it later.
        INSTANCE.depot = ItemGrid.create(8, 3);

		try {
            // Passing true creates the store if it does not exist yet.
            INSTANCE.recordStore = RecordStore.openRecordStore("DKIII", true);
            byte[] blank = new byte[1];

			// A fresh store is padded with one-byte records until it holds eight, so that
			// setRecord on ids 1 to 7 in the save methods finds an existing record. A one-byte
			// record 1 is what loadHero treats as "no save".
			while (INSTANCE.recordStore.getNumRecords() < 8) {
				int recordId = INSTANCE.recordStore.addRecord(blank, 0, 1);
				System.out.println("增加一个记录 " + recordId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static final void selectHero(int slot) {
        INSTANCE.selectedSlot = slot;
        // The scene is chosen by the slot's hero type, so the slot must already hold a hero;
        // onEnter runs right after the scene is created.
        INSTANCE.currentScene = Scene.create(INSTANCE.heroType[slot]);
        INSTANCE.currentScene.onEnter();
    }

    public static final void newPack() {
        // Replaces the selected slot's in-memory pack with a new grid; it reaches the store only
        // through savePack.
        INSTANCE.pack = ItemGrid.create(8, 3);
    }

	/**
	 * Starts a new hero in the given slot with 1000 gold, level 1, the default equipment for the
	 * given type, no skill keys bound and every prop count at 0. It also resets the shared
	 * difficulty to 0 but does not change selectedSlot.
	 */
	public static final void startHero(int slot, int type) {
        INSTANCE.difficulty = 0;
        INSTANCE.alive[slot] = true;
        INSTANCE.maxDifficulty[slot] = 0;
        INSTANCE.gold[slot] = 1000;
        INSTANCE.heroType[slot] = (byte) type;
        INSTANCE.heroLevel[slot] = 1;
        INSTANCE.exp[slot] = 0;

		for (int n = 0; n < 4; ++n) {
            INSTANCE.attributePoints[slot][n] = 0;
        }

		for (int n = 0; n < 5; ++n) {
            INSTANCE.equipment[slot][n] = new Equipment(GameData.instance.defaultEquipment[type][n]);
        }

		for (int n = 0; n < 10; ++n) {
            INSTANCE.skillLevels[slot][n] = 0;
        }

		for (int n = 0; n < 4; ++n) {
            INSTANCE.skillKeys[slot][n] = -1;
        }

		for (int n = 0; n < 5; ++n) {
            INSTANCE.unlocked[slot][n] = false;
        }

        INSTANCE.talents[slot] = Talents.createDefault();

		for (int n = 0; n < INSTANCE.props[slot].length; ++n) {
            INSTANCE.props[slot][n] = 0;
        }

        INSTANCE.props[slot][0] = 0;
        INSTANCE.props[slot][1] = 0;
        INSTANCE.props[slot][2] = 0;
        INSTANCE.score[slot] = 0;
    }

	public static final void savePay() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			// ProductStore writes its own data into the stream, and the resulting bytes replace
			// record 7.
			ProductStore.save(out);
			byte[] data = bytes.toByteArray();
			INSTANCE.recordStore.setRecord(7, data, 0, data.length);
			out.close();
			System.out.println("Save Pay OK");
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Save Pay Error");
		}
	}

	public static final void saveHero() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
            // Only the selected slot gets a new timestamp; the other slots keep the time of their
            // last save.
            INSTANCE.lastPlayed[INSTANCE.selectedSlot] = System.currentTimeMillis();

			// The field order here is the record format, so loadHero must read the same fields in
			// the same order, and a change to one method needs the same change in the other.
			for (int slot = 0; slot < HERO_COUNT; ++slot) {
                out.writeLong(INSTANCE.lastPlayed[slot]);
                out.writeBoolean(INSTANCE.alive[slot]);
                out.writeByte(INSTANCE.maxDifficulty[slot]);
                out.writeInt(INSTANCE.gold[slot]);
                out.writeByte(INSTANCE.heroType[slot]);
                out.writeByte(INSTANCE.heroLevel[slot]);
                out.writeInt(INSTANCE.exp[slot]);

				for (int index = 0; index < 4; ++index) {
                    out.writeShort(INSTANCE.attributePoints[slot][index]);
                }

				for (int index = 0; index < 5; ++index) {
                    INSTANCE.equipment[slot][index].save(out);
                }

				for (int index = 0; index < 10; ++index) {
                    out.writeByte(INSTANCE.skillLevels[slot][index]);
                }

				for (int index = 0; index < 4; ++index) {
                    out.writeByte(INSTANCE.skillKeys[slot][index]);
                }

				for (int index = 0; index < 5; ++index) {
                    out.writeBoolean(INSTANCE.unlocked[slot][index]);
                }

				for (int index = 0; index < 9; ++index) {
                    out.writeByte(INSTANCE.props[slot][index]);
                }

                INSTANCE.talents[slot].save(out);
                out.writeInt(INSTANCE.score[slot]);
            }

			byte[] data;
			System.out.println("保存记录长度 " + (data = bytes.toByteArray()).length);
            // All slots together overwrite record 1.
            INSTANCE.recordStore.setRecord(1, data, 0, data.length);
			out.close();
			System.out.println("Save Hero OK");
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Save Hero Error");
		}
	}

	public static final void savePack() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
            INSTANCE.pack.write(out);
            byte[] data;
            // SLOT_IDS maps slot 0 to record 2, up to slot 3 to record 5.
            INSTANCE.recordStore.setRecord(SLOT_IDS[INSTANCE.selectedSlot], data = bytes.toByteArray(), 0, data.length);
			out.close();
			System.out.println("Save Pack OK");
		} catch (Exception e) {
			System.out.println("Save Pack Error");
		}
	}

	public static final void saveDepot() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
            INSTANCE.depot.write(out);
            byte[] data;
            // The shared depot lives in record 6.
            INSTANCE.recordStore.setRecord(6, data = bytes.toByteArray(), 0, data.length);
			out.close();
			System.out.println("Save Depot OK");
		} catch (Exception e) {
			System.out.println("Save Depot Error");
		}
	}

	public static final boolean loadPay() {
		try {
            byte[] record = INSTANCE.recordStore.getRecord(7);
			ByteArrayInputStream bytes = new ByteArrayInputStream(record);
			DataInputStream in = new DataInputStream(bytes);
			ProductStore.load(in);
			in.close();
			System.out.println("Load Pay OK");
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Load Pay Error");
			return false;
		}
	}

	public static final boolean loadHero() {
		try {
            byte[] record = INSTANCE.recordStore.getRecord(1);
            ByteArrayInputStream bytes = new ByteArrayInputStream(INSTANCE.recordStore.getRecord(1));
			DataInputStream in = new DataInputStream(bytes);
			// A record shorter than two bytes is the one-byte placeholder from initAll, so there
			// is no saved hero data and nothing is read.
			if (record.length < 2) {
				return false;
			} else {
				// A read past the end of the record throws, and the catch returns false; any slots
				// already read keep their new values.
				for (int slot = 0; slot < HERO_COUNT; ++slot) {
                    INSTANCE.lastPlayed[slot] = in.readLong();
                    INSTANCE.alive[slot] = in.readBoolean();
                    INSTANCE.maxDifficulty[slot] = in.readByte();
                    INSTANCE.gold[slot] = in.readInt();
                    INSTANCE.heroType[slot] = in.readByte();
                    INSTANCE.heroLevel[slot] = in.readByte();
                    INSTANCE.exp[slot] = in.readInt();

					for (int n = 0; n < 4; ++n) {
                        INSTANCE.attributePoints[slot][n] = in.readShort();
                    }

					for (int n = 0; n < 5; ++n) {
                        INSTANCE.equipment[slot][n] = new Equipment(in);
                    }

					for (int n = 0; n < 10; ++n) {
                        INSTANCE.skillLevels[slot][n] = in.readByte();
                    }

					for (int n = 0; n < 4; ++n) {
                        INSTANCE.skillKeys[slot][n] = in.readByte();
                    }

					for (int n = 0; n < 5; ++n) {
                        INSTANCE.unlocked[slot][n] = in.readBoolean();
                    }

					for (int n = 0; n < 9; ++n) {
                        INSTANCE.props[slot][n] = in.readByte();
                    }

                    INSTANCE.talents[slot] = Talents.load(in);
                    INSTANCE.score[slot] = in.readInt();
                }

				System.out.println("读取记录长度 " + record.length);
				in.close();
				System.out.println("Load Hero OK");
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
            System.out.println("Load Hero Error");
			return false;
		}
	}

	public static final void loadPack(int slot) {
		try {
            ByteArrayInputStream bytes = new ByteArrayInputStream(INSTANCE.recordStore.getRecord(SLOT_IDS[slot]));
			DataInputStream in = new DataInputStream(bytes);
            // pack is assigned only after the whole read succeeds, so on failure it keeps its
            // previous value.
            INSTANCE.pack = ItemGrid.readFrom(in, 8, 3);
			in.close();
			System.out.println("Load Pack OK");
		} catch (Exception e) {
            e.printStackTrace();
            System.out.println("Load Pack Error");
		}
	}

	public static final boolean loadDepot() {
		try {
            ByteArrayInputStream bytes = new ByteArrayInputStream(INSTANCE.recordStore.getRecord(6));
			DataInputStream in = new DataInputStream(bytes);
            INSTANCE.depot = ItemGrid.readFrom(in, 8, 3);
			in.close();
			System.out.println("Load Depot OK");
			return true;
		} catch (Exception e) {
			System.out.println("Load Depot Error");
			return false;
		}
	}

	public static final byte getMaxDifficulty() {
		return INSTANCE.maxDifficulty[INSTANCE.selectedSlot];
	}

	public static final void setMaxDifficulty(int value) {
        INSTANCE.maxDifficulty[INSTANCE.selectedSlot] = (byte) value;
	}

	public static final boolean isCleared(int index) {
		return INSTANCE.unlocked[INSTANCE.selectedSlot][index];
	}

	public static final void markCleared(int index) {
        INSTANCE.unlocked[INSTANCE.selectedSlot][index] = true;
	}

	/**
	 * Compares by reference, so only the exact object stored for the selected slot matches; any
	 * other item gives -1.
	 */
	public static final int indexOfWorn(Item item) {
		int slot = INSTANCE.selectedSlot;

		for (int index = 0; index < INSTANCE.equipment[slot].length; ++index) {
			if (INSTANCE.equipment[slot][index] == item) {
				return index;
			}
		}

		return -1;
	}

	public static final Talents getTalents() {
		return INSTANCE.talents[INSTANCE.selectedSlot];
	}

	/**
	 * Returns the stored array itself, so writes through it change what the next saveHero writes;
	 * getAttributePoints behaves the same way.
	 */
	public static final Item[] getEquipment() {
		return INSTANCE.equipment[INSTANCE.selectedSlot];
	}

	public static final void clearSkillLevel(int index, int value) {
        INSTANCE.skillLevels[INSTANCE.selectedSlot][index] = 0;
	}

	public static final byte getSkillLevel(int index) {
		return INSTANCE.skillLevels[INSTANCE.selectedSlot][index];
	}

	public static final int getGold() {
		return INSTANCE.gold[INSTANCE.selectedSlot];
	}

	public static final void addGold(int amount) {
        INSTANCE.gold[INSTANCE.selectedSlot] += amount;
	}

	public static final byte getHeroType(int index) {
		return INSTANCE.heroType[index];
	}

	public static final byte getSelectedHeroType() {
		return getHeroType(INSTANCE.selectedSlot);
	}

	/**
	 * A heroType of 2 gives CLASS_MASKS[2] = 4, and an empty slot (-1) gives 0.
	 */
	public static final byte getClassMask() {
		int value = INSTANCE.selectedSlot;
		if (INSTANCE.heroType[value] >= 0) {
			value = CLASS_MASKS[INSTANCE.heroType[value]];
		} else {
			value = 0;
		}

		return (byte) value;
	}

	public static final String getHeroName() {
		int slot = INSTANCE.selectedSlot;
		if (INSTANCE.heroType[slot] >= 0) {
            return GameData.instance.heroClassNames[INSTANCE.heroType[slot]];
		} else {
            return "";
		}
	}

	public static final byte getHeroLevel(int index) {
		return INSTANCE.heroLevel[index];
	}

	public static final byte getSelectedHeroLevel() {
		return getHeroLevel(INSTANCE.selectedSlot);
	}

	public static final void setHeroLevel(int value) {
        INSTANCE.heroLevel[INSTANCE.selectedSlot] = (byte) value;
	}

	public static final int getExp() {
		return INSTANCE.exp[INSTANCE.selectedSlot];
	}

	public static final void resetExp(int value) {
        INSTANCE.exp[INSTANCE.selectedSlot] = 0;
	}

	public static final void addExp(int amount) {
		INSTANCE.exp[INSTANCE.selectedSlot] += amount;
	}

	public static final short[] getAttributePoints() {
		return INSTANCE.attributePoints[INSTANCE.selectedSlot];
	}

	public static final void setAttributePoints(int index, int points) {
		INSTANCE.attributePoints[INSTANCE.selectedSlot][index] = (short) points;
	}

	public static final byte getSkillKey(int index) {
		return INSTANCE.skillKeys[INSTANCE.selectedSlot][index];
	}

	/**
	 * Removes the value from any key that holds it before binding it to index, so keys {3, -1, -1,
	 * -1} with setSkillKey(2, 3) become {-1, -1, 3, -1}. Passing -1 just clears that key.
	 */
	public static final void setSkillKey(int index, int value) {
		int slot = INSTANCE.selectedSlot;

		for (int n = 0; n < 4; ++n) {
            if (INSTANCE.skillKeys[slot][n] == value) {
                INSTANCE.skillKeys[slot][n] = -1;
            }
        }

        INSTANCE.skillKeys[slot][index] = (byte) value;
	}

	public static final void equip(Item item) {
		int slot = INSTANCE.selectedSlot;
		// getMaterial selects which of the five worn entries swapWith is called on, so it must be
		// between 0 and 4.
		int index = item.getMaterial();
        INSTANCE.equipment[slot][index].swapWith(item);
	}

	public static final ItemGrid getPack() {
		return INSTANCE.pack;
	}

	public static final Scene getCurrentScene() {
		return INSTANCE.currentScene;
	}

	public static final ItemGrid getDepot() {
		return INSTANCE.depot;
	}

	public static final void incrementSkillLevel(int index) {
        ++INSTANCE.skillLevels[INSTANCE.selectedSlot][index];
	}

	public static final byte getPropCount(int index) {
        // An index at or beyond Prop.names.length returns -1 without reading the array.
        return index >= Prop.names.length ? -1 : INSTANCE.props[INSTANCE.selectedSlot][index];
	}

	public static final void addProps(int index, int amount) {
        // Counts are stored as bytes, so a sum above 127 wraps to a negative value.
        INSTANCE.props[INSTANCE.selectedSlot][index] += (byte) amount;
	}

	public static final int calcLevelCost(int level) {
		int next;
        // Cost grows with the cube of the next level: level 1 gives 2*2*2*100 = 800, and level 2
        // gives 2700.
        return (next = level + 1) * next * next * 100;
    }

	static {
        HERO_COUNT = HERO_NAMES.length;
        PROP_KINDS = (byte) Prop.maxStack.length;
        // Must come after HERO_COUNT is assigned, because the instance's array sizes read it
        // during construction.
        INSTANCE = new SaveData();
	}
}
