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
        FrameData frame = new FrameData(key);

        int stringCount = in.readUnsignedByte();
        frame.strings = new String[stringCount];
        int index = stringCount;
        while (--index >= 0) {
            frame.strings[index] = in.readUTF();
        }

        short frameCount = in.readShort();
        frame.typeBytes = new byte[frameCount][];
        frame.shortsA = new short[frameCount][];
        frame.shortsB = new short[frameCount][];
        frame.shortsC = new short[frameCount][];
        frame.byteData = new byte[frameCount][];

        for (int i = frameCount; --i >= 0; ) {
            short partCount = in.readShort();
            frame.typeBytes[i] = new byte[partCount];
            frame.shortsA[i] = new short[partCount];
            frame.shortsB[i] = new short[partCount];
            frame.shortsC[i] = new short[partCount];
            frame.byteData[i] = new byte[partCount];
            for (int j = partCount; --j >= 0; ) {
                frame.typeBytes[i][j] = in.readByte();
                frame.shortsA[i][j] = in.readShort();
                frame.shortsB[i][j] = in.readShort();
                frame.shortsC[i][j] = in.readShort();
                frame.byteData[i][j] = in.readByte();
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
        frame.indexA = new short[sequenceCount][];
        frame.indexB = new short[sequenceCount][];
        for (int p = sequenceCount; --p >= 0; ) {
            int stepCount = in.readUnsignedByte();
            frame.indexA[p] = new short[stepCount];
            frame.indexB[p] = new short[stepCount];
            for (int q = stepCount; --q >= 0; ) {
                frame.indexA[p][q] = (short)in.readUnsignedByte();
                frame.indexB[p][q] = (short)in.readUnsignedByte();
            }
        }

        return frame;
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
