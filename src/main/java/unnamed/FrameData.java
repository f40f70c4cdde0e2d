package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class FrameData extends NamedEntry {
    public String[] strings;
    public byte[][] typeBytes;
    public short[][] shortsA;
    public short[][] shortsB;
    public short[][] shortsC;
    public byte[][] byteData;
    public short[][] indexA;
    public short[][] indexB;

    public static final FrameData readFrom(String key, DataInputStream in) throws IOException {
        FrameData data = new FrameData(key);

        int stringCount = in.readUnsignedByte();
        data.strings = new String[stringCount];
        int index = stringCount;
        while (--index >= 0) {
            data.strings[index] = in.readUTF();
        }

        short frameCount = in.readShort();
        data.typeBytes = new byte[frameCount][];
        data.shortsA = new short[frameCount][];
        data.shortsB = new short[frameCount][];
        data.shortsC = new short[frameCount][];
        data.byteData = new byte[frameCount][];

        for (int i = frameCount; --i >= 0; ) {
            short partCount = in.readShort();
            data.typeBytes[i] = new byte[partCount];
            data.shortsA[i] = new short[partCount];
            data.shortsB[i] = new short[partCount];
            data.shortsC[i] = new short[partCount];
            data.byteData[i] = new byte[partCount];
            for (int j = partCount; --j >= 0; ) {
                data.typeBytes[i][j] = in.readByte();
                data.shortsA[i][j] = in.readShort();
                data.shortsB[i][j] = in.readShort();
                data.shortsC[i][j] = in.readShort();
                data.byteData[i][j] = in.readByte();
            }
            // Skipped records of five shorts each
            byte skippedCount = in.readByte();
            for (int k = skippedCount; --k >= 0; ) {
                in.readShort();
                in.readShort();
                in.readShort();
                in.readShort();
                in.readShort();
            }
        }

        byte sequenceCount = in.readByte();
        data.indexA = new short[sequenceCount][];
        data.indexB = new short[sequenceCount][];
        for (int p = sequenceCount; --p >= 0; ) {
            int stepCount = in.readUnsignedByte();
            data.indexA[p] = new short[stepCount];
            data.indexB[p] = new short[stepCount];
            for (int q = stepCount; --q >= 0; ) {
                data.indexA[p][q] = (short)in.readUnsignedByte();
                data.indexB[p][q] = (short)in.readUnsignedByte();
            }
        }

        return data;
    }

    public static final FrameData load(String path) throws IOException {
        DataInputStream in = new DataInputStream(FrameData.class.getResourceAsStream(path));
        try {
            return readFrom(path, in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            in.close();
        }
    }

    private FrameData(String s) {
        super(s);
    }
}
