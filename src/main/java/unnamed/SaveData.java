package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public final class SaveData {
    // record ids holding each slot's pack
    private static byte[] SLOT_IDS = new byte[]{2, 3, 4, 5};
    public static final String[] HERO_NAMES = new String[]{"JS_Body", "GJS_nvgongjianshou", "FS_ fashi", "CK_cike"};
    private static byte[] ELEMENT_CODES = new byte[]{1, 2, 4, 8};
    public static final int HERO_COUNT;
    public static final byte PACK_COUNT;
    private static final SaveData INSTANCE;
    private RecordStore recordStore;
    private int selectedSlot;
    private int activeIndex;
    private long[] lastPlayed = new long[HERO_COUNT];
    private boolean[] alive = new boolean[HERO_COUNT];
    private byte[] level = new byte[HERO_COUNT];
    private int[] gold = new int[HERO_COUNT];
    private byte[] heroType = new byte[HERO_COUNT];
    private byte[] star = new byte[HERO_COUNT];
    private int[] exp = new int[HERO_COUNT];
    private short[][] equipIds = new short[HERO_COUNT][4];
    private byte[][] skillUses = new byte[HERO_COUNT][10];
    private byte[][] equipSlots = new byte[HERO_COUNT][4];
    private Equipment[][] skills = new Equipment[HERO_COUNT][5];
    private byte[][] stats = new byte[HERO_COUNT][9];
    private Talents[] talents = new Talents[HERO_COUNT];
    private boolean[][] unlocked = new boolean[HERO_COUNT][5];
    private int[] score = new int[HERO_COUNT];
    private Scene currentScene;
    private ItemGrid pack;
    private ItemGrid depot;

    public static final int getScore() {
        int slot = INSTANCE.selectedSlot;
        return INSTANCE.score[slot];
    }

    public static final void setScore(int value) {
        int slot = INSTANCE.selectedSlot;
        INSTANCE.score[slot] = value;
    }

    public static final void resetAlive() {
        int slot = INSTANCE.selectedSlot;
        INSTANCE.alive[slot] = false;
    }

    public static final boolean isAlive(int heroIndex) {
        return INSTANCE.alive[heroIndex];
    }

    public static final void selectSlot(int slot) {
        INSTANCE.selectedSlot = slot;
    }

    public static final int getSelectedSlot() {
        return INSTANCE.selectedSlot;
    }

    public static final void setActiveIndex(int index) {
        INSTANCE.activeIndex = index;
    }

    public static final int getActiveIndex() {
        return INSTANCE.activeIndex;
    }

    public static final void initAll() {
		for (int slot = 0; slot < HERO_COUNT; ++slot) {
            INSTANCE.alive[slot] = true;
            INSTANCE.level[slot] = 0;
            INSTANCE.gold[slot] = 0;
            INSTANCE.heroType[slot] = -1;
            INSTANCE.star[slot] = 1;
            INSTANCE.exp[slot] = 0;

			for (int n = 0; n < 4; ++n) {
                INSTANCE.equipIds[slot][n] = 0;
            }

			for (int n = 0; n < 5; ++n) {
                INSTANCE.skills[slot][n] = new Equipment(GameData.instance.defaultEquipment[slot][n]);
            }

			for (int n = 0; n < 10; ++n) {
                INSTANCE.skillUses[slot][n] = 0;
            }

			for (int n = 0; n < 5; ++n) {
                INSTANCE.unlocked[slot][n] = false;
            }

            INSTANCE.talents[slot] = Talents.createDefault();
            INSTANCE.stats[slot][0] = 10;
            INSTANCE.stats[slot][1] = 3;
            INSTANCE.stats[slot][2] = 1;
            INSTANCE.score[slot] = 0;
        }

        INSTANCE.depot = ItemGrid.create(8, 3);

		try {
            INSTANCE.recordStore = RecordStore.openRecordStore("DKIII", true);
            byte[] blank = new byte[1];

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
        byte type;
        INSTANCE.currentScene = Scene.create(type = SaveData.INSTANCE.heroType[slot]);
        INSTANCE.currentScene.onEnter();
    }

    public static final void newPack() {
        INSTANCE.pack = ItemGrid.create(8, 3);
    }

	public static final void startHero(int slot, int type) {
        INSTANCE.activeIndex = 0;
        INSTANCE.alive[slot] = true;
        INSTANCE.level[slot] = 0;
        INSTANCE.gold[slot] = 1000;
        INSTANCE.heroType[slot] = (byte) type;
        INSTANCE.star[slot] = 1;
        INSTANCE.exp[slot] = 0;

		for (int n = 0; n < 4; ++n) {
            INSTANCE.equipIds[slot][n] = 0;
        }

		for (int n = 0; n < 5; ++n) {
            INSTANCE.skills[slot][n] = new Equipment(GameData.instance.defaultEquipment[type][n]);
        }

		for (int n = 0; n < 10; ++n) {
            INSTANCE.skillUses[slot][n] = 0;
        }

		for (int n = 0; n < 4; ++n) {
            INSTANCE.equipSlots[slot][n] = -1;
        }

		for (int n = 0; n < 5; ++n) {
            INSTANCE.unlocked[slot][n] = false;
        }

        INSTANCE.talents[slot] = Talents.createDefault();

		for (int n = 0; n < INSTANCE.stats[slot].length; ++n) {
            INSTANCE.stats[slot][n] = 0;
        }

        INSTANCE.stats[slot][0] = 0;
        INSTANCE.stats[slot][1] = 0;
        INSTANCE.stats[slot][2] = 0;
        INSTANCE.score[slot] = 0;
    }

	public static final void savePay() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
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
            INSTANCE.lastPlayed[INSTANCE.selectedSlot] = System.currentTimeMillis();

			for (int slot = 0; slot < HERO_COUNT; ++slot) {
                out.writeLong(INSTANCE.lastPlayed[slot]);
                out.writeBoolean(INSTANCE.alive[slot]);
                out.writeByte(INSTANCE.level[slot]);
                out.writeInt(INSTANCE.gold[slot]);
                out.writeByte(INSTANCE.heroType[slot]);
                out.writeByte(INSTANCE.star[slot]);
                out.writeInt(INSTANCE.exp[slot]);

				for (int index = 0; index < 4; ++index) {
                    out.writeShort(INSTANCE.equipIds[slot][index]);
                }

				for (int index = 0; index < 5; ++index) {
                    INSTANCE.skills[slot][index].save(out);
                }

				for (int index = 0; index < 10; ++index) {
                    out.writeByte(INSTANCE.skillUses[slot][index]);
                }

				for (int index = 0; index < 4; ++index) {
                    out.writeByte(INSTANCE.equipSlots[slot][index]);
                }

				for (int index = 0; index < 5; ++index) {
                    out.writeBoolean(INSTANCE.unlocked[slot][index]);
                }

				for (int index = 0; index < 9; ++index) {
                    out.writeByte(INSTANCE.stats[slot][index]);
                }

                INSTANCE.talents[slot].save(out);
                out.writeInt(INSTANCE.score[slot]);
            }

			byte[] data;
			System.out.println("保存记录长度 " + (data = bytes.toByteArray()).length);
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
			if (record.length < 2) {
				return false;
			} else {
				for (int slot = 0; slot < HERO_COUNT; ++slot) {
                    INSTANCE.lastPlayed[slot] = in.readLong();
                    INSTANCE.alive[slot] = in.readBoolean();
                    INSTANCE.level[slot] = in.readByte();
                    INSTANCE.gold[slot] = in.readInt();
                    INSTANCE.heroType[slot] = in.readByte();
                    INSTANCE.star[slot] = in.readByte();
                    INSTANCE.exp[slot] = in.readInt();

					for (int n = 0; n < 4; ++n) {
                        INSTANCE.equipIds[slot][n] = in.readShort();
                    }

					for (int n = 0; n < 5; ++n) {
                        INSTANCE.skills[slot][n] = new Equipment(in);
                    }

					for (int n = 0; n < 10; ++n) {
                        INSTANCE.skillUses[slot][n] = in.readByte();
                    }

					for (int n = 0; n < 4; ++n) {
                        INSTANCE.equipSlots[slot][n] = in.readByte();
                    }

					for (int n = 0; n < 5; ++n) {
                        INSTANCE.unlocked[slot][n] = in.readBoolean();
                    }

					for (int n = 0; n < 9; ++n) {
                        INSTANCE.stats[slot][n] = in.readByte();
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

	public static final void loadPack(int heroType) {
		try {
            ByteArrayInputStream bytes = new ByteArrayInputStream(INSTANCE.recordStore.getRecord(SLOT_IDS[heroType]));
			DataInputStream in = new DataInputStream(bytes);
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

	public static final byte getLevel() {
		int slot = INSTANCE.selectedSlot;
		return INSTANCE.level[slot];
	}

	public static final void setLevel(int value) {
		int slot = INSTANCE.selectedSlot;
        INSTANCE.level[slot] = (byte) value;
	}

	public static final boolean isUnlocked(int index) {
		int slot = INSTANCE.selectedSlot;
		return INSTANCE.unlocked[slot][index];
	}

	public static final void unlock(int index) {
		int slot = INSTANCE.selectedSlot;
        INSTANCE.unlocked[slot][index] = true;
	}

	public static final int indexOfSkill(Item equipment) {
		int index = INSTANCE.selectedSlot;
		Item target = equipment;
		int slot = index;

		for (index = 0; index < INSTANCE.skills[slot].length; ++index) {
			if (INSTANCE.skills[slot][index] == target) {
				return index;
			}
		}

		return -1;
	}

	public static final Talents getTalents() {
		int slot = INSTANCE.selectedSlot;
		return INSTANCE.talents[slot];
	}

	public static final Item[] getSkills() {
		int slot = INSTANCE.selectedSlot;
		return INSTANCE.skills[slot];
	}

	public static final void clearSkillUses(int index, int value) {
		int slot = INSTANCE.selectedSlot;
        INSTANCE.skillUses[slot][index] = 0;
	}

	public static final byte getSkillUses(int index) {
		int slot = INSTANCE.selectedSlot;
		return INSTANCE.skillUses[slot][index];
	}

	public static final int getGold() {
		int slot = INSTANCE.selectedSlot;
		return INSTANCE.gold[slot];
	}

	public static final void addGold(int amount) {
		int slot = INSTANCE.selectedSlot;
        INSTANCE.gold[slot] += amount;
	}

	public static final byte getHeroType(int index) {
		return INSTANCE.heroType[index];
	}

	public static final byte getSelectedHeroType() {
		return getHeroType(INSTANCE.selectedSlot);
	}

	public static final byte getElement() {
		int value = INSTANCE.selectedSlot;
		if (INSTANCE.heroType[value] >= 0) {
			value = ELEMENT_CODES[INSTANCE.heroType[value]];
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

	public static final byte getStar(int index) {
		return INSTANCE.star[index];
	}

	public static final byte getSelectedStar() {
		return getStar(INSTANCE.selectedSlot);
	}

	public static final void setStar(int value) {
		int slot = INSTANCE.selectedSlot;
        INSTANCE.star[slot] = (byte) value;
	}

	public static final int getExp() {
		int slot = INSTANCE.selectedSlot;
		return INSTANCE.exp[slot];
	}

	public static final void resetExp(int value) {
		int slot = INSTANCE.selectedSlot;
        INSTANCE.exp[slot] = 0;
	}

	public static final void addExp(int amount) {
		int slot = INSTANCE.selectedSlot;
		INSTANCE.exp[slot] += amount;
	}

	public static final short[] getEquipIds() {
		int slot = INSTANCE.selectedSlot;
		return INSTANCE.equipIds[slot];
	}

	public static final void setEquip(int index, int id) {
		int slot = INSTANCE.selectedSlot;
		INSTANCE.equipIds[slot][index] = (short) id;
	}

	public static final byte getEquipSlot(int index) {
		int slot = INSTANCE.selectedSlot;
		return INSTANCE.equipSlots[slot][index];
	}

	public static final void setEquipSlot(int index, int value) {
		int slot = INSTANCE.selectedSlot;

		for (int n = 0; n < 4; ++n) {
            if (INSTANCE.equipSlots[slot][n] == value) {
                INSTANCE.equipSlots[slot][n] = -1;
            }
        }

        INSTANCE.equipSlots[slot][index] = (byte) value;
	}

	public static final void upgradeSkill(Item equipment) {
		int index = INSTANCE.selectedSlot;
		Item target = equipment;
		int slot = index;
		index = equipment.getMaterial();
        INSTANCE.skills[slot][index].swapWith(target);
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

	public static final void incrementSkillUse(int index) {
		int slot = INSTANCE.selectedSlot;
        ++INSTANCE.skillUses[slot][index];
	}

	public static final byte getStat(int index) {
		int slot = INSTANCE.selectedSlot;
        return index >= Item2.names.length ? -1 : INSTANCE.stats[slot][index];
	}

	public static final void addStat(int index, int amount) {
		int slot = INSTANCE.selectedSlot;
        INSTANCE.stats[slot][index] += (byte) amount;
	}

	public static final int calcLevelCost(int level) {
		int next;
        return (next = level + 1) * next * next * 100;
    }

	static {
        HERO_COUNT = HERO_NAMES.length;
        PACK_COUNT = (byte) Item2.maxStack.length;
        INSTANCE = new SaveData();
	}
}
