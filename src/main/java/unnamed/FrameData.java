/*
 * Parses a binary animation resource into per-frame part lists and per-sequence step lists.
 * readFrom consumes the stream strictly in order: sheet names, then frames (each with its parts
 * and a block of ignored records), then sequences of frame/tick pairs. Part data is held in
 * parallel arrays indexed [frame][part], so one index pair across partSheets, partTiles, partX,
 * partY and partTransforms describes one part. load opens a classpath resource and hands it to
 * readFrom.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class FrameData extends NamedEntry {
    public String[] sheetNames;
    public byte[][] partSheets;
    public short[][] partTiles;
    public short[][] partX;
    public short[][] partY;
    public byte[][] partTransforms;
    public short[][] stepFrames;
    public short[][] stepTicks;

    public static final FrameData readFrom(String key, DataInputStream in) throws IOException {
        FrameData data = new FrameData(key);

        int stringCount = in.readUnsignedByte();
        data.sheetNames = new String[stringCount];
        int index = stringCount;
        // Fills from the end, so the first name in the stream lands at the highest index; frames,
        // parts, sequences and steps use the same reverse fill.
        while (--index >= 0) {
            data.sheetNames[index] = in.readUTF();
        }

        // A signed short; a negative count would fail when the arrays are created.
        short frameCount = in.readShort();
        data.partSheets = new byte[frameCount][];
        data.partTiles = new short[frameCount][];
        data.partX = new short[frameCount][];
        data.partY = new short[frameCount][];
        data.partTransforms = new byte[frameCount][];

        for (int i = frameCount; --i >= 0; ) {
            short partCount = in.readShort();
            data.partSheets[i] = new byte[partCount];
            data.partTiles[i] = new short[partCount];
            data.partX[i] = new short[partCount];
            data.partY[i] = new short[partCount];
            data.partTransforms[i] = new byte[partCount];
            for (int j = partCount; --j >= 0; ) {
                data.partSheets[i][j] = in.readByte();
                data.partTiles[i][j] = in.readShort();
                data.partX[i][j] = in.readShort();
                data.partY[i][j] = in.readShort();
                data.partTransforms[i][j] = in.readByte();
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

        // A signed byte, so at most 127 sequences.
        byte sequenceCount = in.readByte();
        data.stepFrames = new short[sequenceCount][];
        data.stepTicks = new short[sequenceCount][];
        for (int p = sequenceCount; --p >= 0; ) {
            int stepCount = in.readUnsignedByte();
            data.stepFrames[p] = new short[stepCount];
            data.stepTicks[p] = new short[stepCount];
            for (int q = stepCount; --q >= 0; ) {
                // Frame indices and tick counts are unsigned bytes, 0 to 255, widened to short.
                data.stepFrames[p][q] = (short)in.readUnsignedByte();
                data.stepTicks[p][q] = (short)in.readUnsignedByte();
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
