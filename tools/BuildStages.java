// Builds /res/stage.dat (StageData), /res/background/* (TileMap) and /res/interlude.dat (Interlude)
// under src/main/resources from tools/stages.txt (format at its top), in the layouts the game's readers read.
// Run from the repository root: java tools/BuildStages.java
import java.io.*;
import java.nio.file.*;
import java.util.*;

/**
 * Reads stages.txt line by line, gathers its lines into blocks, and writes each finished block to
 * the stage or interlude buffer.
 */
public class BuildStages {
    static final String RES = "src/main/resources/res/";

    public static void main(String[] args) throws IOException {
        // Bodies are buffered because each file must start with its count, which is known only at
        // the end.
        ByteArrayOutputStream stages = new ByteArrayOutputStream(), interludes = new ByteArrayOutputStream();
        DataOutputStream st = new DataOutputStream(stages), in = new DataOutputStream(interludes);
        int stageCount = 0, interludeCount = 0;
        List<String[]> block = new ArrayList<>();
        List<String> lines = new ArrayList<>(Files.readAllLines(Paths.get("tools/stages.txt")));
        // The added "end" line closes the last block, which otherwise would never be written.
        lines.add("end");
        for (String line : lines) {
            // Only a # in the first column marks a comment line; an indented # line is still read.
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            // Without a -1 limit, trailing empty fields are dropped, so a line needs all the
            // fields its writer indexes.
            String[] f = line.split("\\|");
            for (int i = 0; i < f.length; i++) f[i] = f[i].trim();
            // Area, sprite, frame and actor lines join the open block. Any other keyword first
            // writes that block according to its head, and a head other than stage or interlude is
            // dropped. A stage is therefore written when the next stage, interlude, background or
            // end line arrives.
            if (!f[0].equals("area") && !f[0].equals("sprite") && !f[0].equals("frame") && !f[0].equals("actor") && !block.isEmpty()) {
                String[] head = block.get(0);
                if (head[0].equals("stage")) { writeStage(st, block); stageCount++; }
                if (head[0].equals("interlude")) { writeInterlude(in, block); interludeCount++; }
                block.clear();
            }
            // Background lines close the open block but are written at once and never join a
            // block.
            if (f[0].equals("background")) writeBackground(f);
            else if (!f[0].equals("end")) block.add(f);
        }
        write(RES + "stage.dat", stageCount, stages);
        write(RES + "interlude.dat", interludeCount, interludes);
        System.out.println(stageCount + " stages, " + interludeCount + " interludes");
    }

    static void write(String path, int count, ByteArrayOutputStream body) throws IOException {
        Files.createDirectories(Paths.get(path).getParent());
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(path))) {
            out.writeShort(count);
            body.writeTo(out);
        }
    }

    // StageData: UTF tileMapName; short nAreas × {UTF name; bool solid; 4 shorts}; byte nLayers ×
    // {short n × {UTF anim; byte seq; short x; short y; byte group; byte delay}}
    static void writeStage(DataOutputStream out, List<String[]> block) throws IOException {
        // The head line stage|a|b gives two strings, fields 1 and 2.
        out.writeUTF(block.get(0)[1]);
        out.writeUTF(block.get(0)[2]);
        List<String[]> areas = new ArrayList<>();
        List<List<String[]>> layers = new ArrayList<>();
        // There are always three layers, and a sprite's field 1 picks 0, 1 or 2, so the layer
        // count written is always 3.
        for (int i = 0; i < 3; i++) layers.add(new ArrayList<>());
        for (String[] f : block) {
            if (f[0].equals("area")) areas.add(f);
            if (f[0].equals("sprite")) layers.get(Integer.parseInt(f[1])).add(f);
        }
        out.writeShort(areas.size());
        for (String[] a : areas) {
            out.writeUTF(a[1]);
            // Only the exact text "1" counts as true; anything else is false.
            out.writeBoolean(a[2].equals("1"));
            for (int i = 3; i < 7; i++) out.writeShort(Integer.parseInt(a[i]));
        }
        out.writeByte(layers.size());
        for (List<String[]> layer : layers) {
            out.writeShort(layer.size());
            for (String[] s : layer) {
                // Sprite fields 2 to 7 give the anim name, then seq, x, y, group and delay.
                out.writeUTF(s[2]);
                out.writeByte(Integer.parseInt(s[3]));
                out.writeShort(Integer.parseInt(s[4]));
                out.writeShort(Integer.parseInt(s[5]));
                out.writeByte(Integer.parseInt(s[6]));
                out.writeByte(Integer.parseInt(s[7]));
            }
        }
    }

    // Interlude: UTF key; UTF name; UTF title; short N × {frameId, frameTime, frameFlag};
    // short R × {UTF label; bool flag; N × {short coord; short size; byte kind; byte dir; byte extra}}
    static void writeInterlude(DataOutputStream out, List<String[]> block) throws IOException {
        // The head line interlude|key|name|title gives the three leading strings.
        String[] head = block.get(0);
        out.writeUTF(head[1]);
        out.writeUTF(head[2]);
        out.writeUTF(head[3]);
        List<String[]> frames = new ArrayList<>(), actors = new ArrayList<>();
        for (String[] f : block) {
            if (f[0].equals("frame")) frames.add(f);
            if (f[0].equals("actor")) actors.add(f);
        }
        out.writeShort(frames.size());
        // Fields 1 to 3 of each frame line are written as shorts.
        for (String[] f : frames) for (int i = 1; i < 4; i++) out.writeShort(Integer.parseInt(f[i]));
        out.writeShort(actors.size());
        for (String[] a : actors) {
            out.writeUTF(a[1]);
            out.writeBoolean(a[2].equals("1"));
            // Steps are separated by ";" and each has the form coord,size,kind,dir,extra. Three
            // frames, for example, need three steps such as "1,2,0,0,0;3,2,0,1,0;5,2,0,0,0".
            String[] steps = a[3].split(";");
            if (steps.length != frames.size()) throw new IOException("interlude " + head[1] + ": actor " + a[1] + " needs one step per frame");
            for (String step : steps) {
                String[] v = step.trim().split(",");
                out.writeShort(Integer.parseInt(v[0].trim()));
                out.writeShort(Integer.parseInt(v[1].trim()));
                for (int i = 2; i < 5; i++) out.writeByte(Integer.parseInt(v[i].trim()));
            }
        }
    }

    // TileMap: short tileW, tileH, cols, rows; byte nLayers × {UTF image; bool front; rows×cols short tile};
    // rows×cols byte collision
    static void writeBackground(String[] f) throws IOException {
        // The line reads background|file|TWxTH|COLSxROWS|image|walls.
        String[] tile = f[2].split("x"), size = f[3].split("x");
        int cols = Integer.parseInt(size[0]), rows = Integer.parseInt(size[1]), walls = Integer.parseInt(f[5]);
        Files.createDirectories(Paths.get(RES + "background"));
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(RES + "background/" + f[1]))) {
            out.writeShort(Integer.parseInt(tile[0]));
            out.writeShort(Integer.parseInt(tile[1]));
            out.writeShort(cols);
            out.writeShort(rows);
            // One layer, drawn from image field 4, is always written, and its front flag is false.
            out.writeByte(1);
            out.writeUTF(f[4]);
            out.writeBoolean(false);
            // The top walls rows get tile 1 and collision 1, and the other rows get 0, so rows 10
            // with walls 2 makes rows 0 and 1 solid.
            for (int r = 0; r < rows; r++) for (int c = 0; c < cols; c++) out.writeShort(r < walls ? 1 : 0);
            for (int r = 0; r < rows; r++) for (int c = 0; c < cols; c++) out.writeByte(r < walls ? 1 : 0);
        }
    }
}
