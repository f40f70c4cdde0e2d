/*
 * Loads a named table of frame rectangles from a class-path resource. load opens the stream and
 * always closes it, while read parses a UTF name, a short count, then four shorts per entry.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class FrameTable extends NamedEntry {

    public String name;
    public short[] srcX;
    public short[] srcY;
    public short[] width;
    public short[] height;

    public static final FrameTable read(String path, DataInputStream in) throws IOException {
        FrameTable r = new FrameTable(path);

        r.name = in.readUTF();
        int len = in.readShort();

        r.srcX = new short[len]; r.srcY = new short[len];
        r.width = new short[len]; r.height = new short[len];

        // Entries fill from the last index down, so with len 3 the stream's records land at
        // indices 2, 1, then 0.
        for (int i = len; --i >= 0; ) {
            r.srcX[i] = in.readShort(); r.srcY[i] = in.readShort();
            r.width[i] = in.readShort(); r.height[i] = in.readShort();
        }

        return r;
    }

    public static final FrameTable load(String path) throws IOException {
        FrameTable table = null;
        DataInputStream in = new DataInputStream(FrameTable.class.getResourceAsStream(path));

        try {
            table = FrameTable.read(path, in);
        } catch (Exception e) {
            e.printStackTrace();
            table = null;
        } finally {
            in.close();
        }
        return table;
    }

    private FrameTable(String path) {super(path);}
}
