/*
 * Reads a stage's layout from a binary resource. The resource holds a tile map name, then a
 * count-prefixed list of areas (each a name, a solid flag and four shorts), then a byte count of
 * layers (each a count-prefixed list of sprites). Every list is kept as parallel arrays indexed
 * the same way: areaNames[i], areaSolid[i] and areaRects[i] describe one area, and
 * spriteNames[l][j] with the other sprite arrays at [l][j] describe one sprite.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class StageData extends NamedEntry {
    public String tileMapName;
    public String[] areaNames;
    public boolean[] areaSolid;
    public short[][] areaRects;
    public short[] layerSizes;
    public String[][] spriteNames;
    public byte[][] spriteSequences;
    public short[][] spriteXs;
    public short[][] spriteYs;
    public byte[][] spriteGroups;
    public byte[][] spriteDelays;

    /**
     * The field order here must match the resource byte for byte. A count read as negative makes
     * the array allocation throw NegativeArraySizeException.
     */
    public static final StageData readFrom(String key, DataInputStream in) throws IOException {
        StageData stage = new StageData(key);

        stage.tileMapName = in.readUTF();
        short areaCount = in.readShort();
        stage.areaNames = new String[areaCount];
        stage.areaSolid = new boolean[areaCount];
        stage.areaRects = new short[areaCount][4];
        for (int i = 0; i < areaCount; ++i) {
            stage.areaNames[i] = in.readUTF();
            stage.areaSolid[i] = in.readBoolean();
            for (int j = 0; j < 4; ++j) {
                stage.areaRects[i][j] = in.readShort();
            }
        }

        // The layer count is a single signed byte, so at most 127 layers can be read.
        byte layerCount = in.readByte();
        stage.layerSizes = new short[layerCount];
        stage.spriteNames = new String[layerCount][];
        stage.spriteSequences = new byte[layerCount][];
        stage.spriteXs = new short[layerCount][];
        stage.spriteYs = new short[layerCount][];
        stage.spriteGroups = new byte[layerCount][];
        stage.spriteDelays = new byte[layerCount][];
        for (int i = 0; i < layerCount; ++i) {
            short count = in.readShort();
            stage.layerSizes[i] = count;
            stage.spriteNames[i] = new String[count];
            stage.spriteSequences[i] = new byte[count];
            stage.spriteXs[i] = new short[count];
            stage.spriteYs[i] = new short[count];
            stage.spriteGroups[i] = new byte[count];
            stage.spriteDelays[i] = new byte[count];
            for (int j = 0; j < count; ++j) {
                stage.spriteNames[i][j] = in.readUTF();
                stage.spriteSequences[i][j] = in.readByte();
                stage.spriteXs[i][j] = in.readShort();
                stage.spriteYs[i][j] = in.readShort();
                stage.spriteGroups[i][j] = in.readByte();
                stage.spriteDelays[i][j] = in.readByte();
            }
        }

        return stage;
    }

    public static final StageData load(String path) throws IOException {
        DataInputStream in = new DataInputStream(StageData.class.getResourceAsStream(path));
        try {
            return readFrom(path, in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            in.close();
        }
    }

    private StageData(String key) {
        super(key);
    }
}
