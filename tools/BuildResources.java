// Builds the game's placeholder resources under src/main/resources from two lists (formats at their tops):
//   tools/images.txt      images (flat boxes, or text the code names) and silent MIDI files
//   tools/animations.txt  /res/animation.dat, /res/tile.dat and one box sheet per animation
// Run from the repository root: java tools/BuildResources.java
import java.awt.*;
import java.awt.font.GlyphVector;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import javax.imageio.ImageIO;

/**
 * Fills the three static maps from both lists in main, then draws every collected image or MIDI
 * file and writes the two bundles from the same maps.
 */
public class BuildResources {
    /**
     * List paths begin with "/", so "/res/img/a.png" is written to
     * src/main/resources/res/img/a.png.
     */
    static final String OUT = "src/main/resources";
    static final String FONT = "WenQuanYi Zen Hei";

    // path -> { w, h, colour or null, cell "WxH" or null, text or null }
    static Map<String, Object[]> images = new TreeMap<>();
    // name -> { groups, steps, ticks, w, h, frames }, colour, sheet
    static Map<String, int[]> anims = new TreeMap<>();
    /**
     * Both maps are filled with putIfAbsent, so the first colour or sheet given for a name is
     * kept.
     */
    static Map<String, String> animColours = new HashMap<>(), sheets = new HashMap<>();

    public static void main(String[] args) throws Exception {
        // Fields are name|groups|steps|ticks|WxH|frames|colour|sheet, and empty ones default to
        // 24, 16, 1, 32x32 and 32. When a name is repeated, each number keeps its larger value, so
        // "a|2" followed by "a|5" leaves 5 groups.
        for (String[] f : read("tools/animations.txt")) {
            int[] a = { num(f, 1, 24), num(f, 2, 16), num(f, 3, 1), size(f, 4, 32)[0], size(f, 4, 32)[1], num(f, 5, 32) };
            int[] old = anims.get(f[0]);
            for (int i = 0; old != null && i < a.length; i++) a[i] = Math.max(a[i], old[i]);
            anims.put(f[0], a);
            if (field(f, 6) != null) animColours.putIfAbsent(f[0], field(f, 6));
            if (field(f, 7) != null) sheets.putIfAbsent(f[0], field(f, 7));
        }
        for (String name : anims.keySet()) {
            // Without a sheet field, spaces become underscores, so "boss one" gets "boss_one.png".
            sheets.putIfAbsent(name, name.replace(' ', '_') + ".png");
            int[] a = anims.get(name);
            // Sheets are added before images.txt, so their colour wins there. An images.txt line
            // for the same path can still enlarge the sheet and supply its cell and text.
            addImage("/res/img/" + sheets.get(name), a[3], a[4], animColours.get(name), null, null);
        }
        for (String[] f : read("tools/images.txt")) {
            // An image line is path|WxH|colour|cell|text, and an empty size gives 16x16.
            int[] s = size(f, 1, 16);
            addImage(f[0], s[0], s[1], field(f, 2), field(f, 3), field(f, 4));
        }
        Set<String> lower = new HashSet<>();
        for (String path : images.keySet()) {
            // Such paths would end up as one file on a case-insensitive file system.
            if (!lower.add(path.toLowerCase())) System.out.println("warning: paths differ only in case: " + path);
            Object[] im = images.get(path);
            File file = new File(OUT + path);
            file.getParentFile().mkdirs();
            // A .mid path always gets the same silent MIDI bytes, and its size and colour are
            // ignored.
            if (path.endsWith(".mid")) {
                Files.write(file.toPath(), SILENT_MIDI);
            } else {
                ImageIO.write(draw(path, (Integer) im[0], (Integer) im[1], (String) im[2], (String) im[3], (String) im[4]), "png", file);
            }
        }
        writeBundles();
        System.out.println(images.size() + " files, " + anims.size() + " animations written under " + OUT);
    }

    /**
     * When a path is repeated, width and height take the larger value, while colour, cell and text
     * keep the first non-null value.
     */
    static void addImage(String path, int w, int h, String colour, String cell, String text) {
        Object[] old = images.get(path);
        if (old == null) {
            images.put(path, new Object[] { w, h, colour, cell, text });
        } else {
            old[0] = Math.max((Integer) old[0], w);
            old[1] = Math.max((Integer) old[1], h);
            if (old[2] == null) old[2] = colour;
            // Cell and text are replaced together and only while no cell is set, so a cell never
            // gets paired with a text from a different line.
            if (old[3] == null) { old[3] = cell; old[4] = text; }
        }
    }

    // format 0, one track: tempo 120 bpm, then end of track after 4 beats (2 s) of silence
    static final byte[] SILENT_MIDI = {
        'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 0, 96,
        'M', 'T', 'r', 'k', 0, 0, 0, 12,
        0, (byte) 0xFF, 0x51, 3, 0x07, (byte) 0xA1, 0x20,
        (byte) 0x83, 0, (byte) 0xFF, 0x2F, 0 };

    static BufferedImage draw(String path, int w, int h, String colour, String cell, String text) {
        // Without a colour, the hue comes from the path's hash: (hash & 0xFFFF) / 65536 lies in
        // [0, 1). The same path therefore always gets the same colour.
        int argb = colour != null ? parseColour(colour) : Color.HSBtoRGB((path.hashCode() & 0xFFFF) / 65536f, 0.55f, 0.75f);
        // A cell of "8x8" gives cw = ch = 8. Without a cell, the whole image is one cell.
        int cw = cell == null ? w : Integer.parseInt(cell.split("x")[0]), ch = cell == null ? h : Integer.parseInt(cell.split("x")[1]);
        if (text == null) { // one box, or one box a cell, every other cell darker
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = img.createGraphics();
            int alpha = argb >>> 24;
            // The mask puts the fill's alpha back onto the darkened RGB, so the dark cells keep
            // the fill's transparency.
            Color fill = new Color(argb, true), dark = new Color(fill.darker().getRGB() & 0xFFFFFF | alpha << 24, true);
            // The counter k is not reset per row. With 2 columns, rows go 0,1 then 2,3, which
            // gives vertical stripes; with 3 columns, rows go 0,1,2 then 3,4,5, which gives a
            // checkerboard.
            for (int y = 0, k = 0; y < h; y += ch) {
                for (int x = 0; x < w; x += cw, k++) {
                    g.setColor(k % 2 == 0 ? fill : dark);
                    g.fillRect(x, y, cw, ch);
                    g.setColor(new Color(argb | 0xFF000000).darker().darker());
                    // The outline, an opaque colour darkened twice, is drawn only for fully
                    // transparent or fully opaque fills and only on cells at least 4 px each way.
                    if ((alpha == 0 || alpha == 255) && cw >= 4 && ch >= 4) g.drawRect(x, y, cw - 1, ch - 1);
                }
            }
            g.dispose();
            return img;
        }
        // Commas split the text into labels. Without a comma, an image of one cell takes the whole
        // text as one label; otherwise each code point is its own label. For example, "ABC" in a
        // 24x8 image with 8x8 cells gives one letter per cell.
        String[] labels = text.contains(",") || w <= cw && h <= ch ? text.split(",") : text.codePoints().mapToObj(Character::toString).toArray(String[]::new);
        int cols = Math.max(1, w / cw);
        w = Math.max(w, cw);
        // The image is enlarged to fit whole rows of labels: 3 labels in 2 columns with ch 8 need
        // 2 rows, so h becomes at least 16.
        h = Math.max(h, (labels.length + cols - 1) / cols * ch);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        // Cells 11 px tall or more get a 1 px shadow, and that pixel is kept free in the fit test.
        boolean shadow = ch >= 11;
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        // the largest font whose glyphs of every label fit a cell
        Font font = null;
        Rectangle2D all = null;
        // Sizes are tried from ch + 4 down to 4. Each label's width must fit alone, but the height
        // is tested on the union of all labels, so every label shares one size and one vertical
        // placement.
        for (int size = ch + 4; size >= 4 && font == null; size--) {
            Font f = new Font(FONT, Font.PLAIN, size);
            all = null;
            boolean fits = true;
            for (String s : labels) {
                Rectangle2D r = f.createGlyphVector(g.getFontRenderContext(), s).getVisualBounds();
                fits &= r.getWidth() <= cw - (shadow ? 1 : 0);
                all = all == null ? r : all.createUnion(r);
            }
            if (fits && all.getHeight() <= ch - (shadow ? 1 : 0)) font = f;
        }
        // If nothing fit, the last try was size 4, so all still holds the size-4 bounds used
        // below.
        if (font == null) font = new Font(FONT, Font.PLAIN, 4);
        for (int i = 0; i < labels.length; i++) {
            GlyphVector gv = font.createGlyphVector(g.getFontRenderContext(), labels[i]);
            Rectangle2D r = gv.getVisualBounds();
            // Centres the label's visual bounds in its column; subtracting r.getX() removes the
            // glyph's left offset.
            float x = i % cols * cw + (float) ((cw - r.getWidth()) / 2 - r.getX());
            // Uses the union bounds rather than the label's own, so labels in a row sit on one
            // baseline. Subtracting all.getY() moves the union's top to the centred offset.
            float y = i / cols * ch + (float) ((ch - all.getHeight()) / 2 - all.getY());
            if (shadow) {
                // The shadow is drawn first, 1 px down and right, in black at alpha 192.
                g.setColor(new Color(0, 0, 0, 192));
                g.drawGlyphVector(gv, x + 1, y + 1);
            }
            g.setColor(new Color(argb, true));
            g.drawGlyphVector(gv, x, y);
        }
        g.dispose();
        return img;
    }

    // animation.dat and tile.dat in the layouts FrameData.readFrom and FrameTable.read read
    static void writeBundles() throws IOException {
        // Both bundles start with the animation count and list the animations in TreeMap name
        // order, so entry i in one file matches entry i in the other.
        ByteArrayOutputStream animBytes = new ByteArrayOutputStream(), tileBytes = new ByteArrayOutputStream();
        DataOutputStream anim = new DataOutputStream(animBytes), tile = new DataOutputStream(tileBytes);
        anim.writeShort(anims.size());
        tile.writeShort(anims.size());
        for (String name : anims.keySet()) {
            int[] a = anims.get(name);
            tile.writeUTF(name);
            tile.writeUTF(sheets.get(name));
            tile.writeShort(1);
            // Each sheet gets a single region covering it whole, from 0,0 to the sheet's width and
            // height.
            tile.writeShort(0); tile.writeShort(0); tile.writeShort(a[3]); tile.writeShort(a[4]);

            anim.writeUTF(name);
            anim.writeByte(1);
            anim.writeUTF(name);
            anim.writeShort(a[5]);
            for (int i = 0; i < a[5]; i++) {
                anim.writeShort(1);
                // Each frame has one part, whose middle shorts are -w/2 and -h; a 32x48 sheet
                // gives -16 and -48.
                anim.writeByte(0); anim.writeShort(0); anim.writeShort(-a[3] / 2); anim.writeShort(-a[4]); anim.writeByte(0);
                anim.writeByte(0);
            }
            // Every step of every group writes frame 0 with a[2] as its second byte, whatever the
            // frame count a[5] is.
            anim.writeByte(a[0]);
            for (int i = 0; i < a[0]; i++) {
                anim.writeByte(a[1]);
                for (int j = 0; j < a[1]; j++) {
                    anim.writeByte(0);
                    anim.writeByte(a[2]);
                }
            }
        }
        // Files.write does not create directories, so OUT/res must already exist here; the image
        // loop makes it for any path under /res.
        Files.write(Paths.get(OUT, "res/animation.dat"), animBytes.toByteArray());
        Files.write(Paths.get(OUT, "res/tile.dat"), tileBytes.toByteArray());
    }

    static java.util.List<String[]> read(String list) throws IOException {
        java.util.List<String[]> lines = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(list), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.trim().startsWith("#")) continue;
            // The -1 limit keeps trailing empty fields, so "a||red" gives "a", "" and "red", and
            // field 1 then reads as null.
            String[] f = line.split("\\|", -1);
            for (int i = 0; i < f.length; i++) f[i] = f[i].trim();
            lines.add(f);
        }
        return lines;
    }

    /**
     * A field that is missing or empty after trimming counts as absent.
     */
    static String field(String[] f, int i) {
        return i < f.length && !f[i].isEmpty() ? f[i] : null;
    }

    static int num(String[] f, int i, int def) {
        return field(f, i) == null ? def : Integer.parseInt(f[i]);
    }

    static int[] size(String[] f, int i, int def) {
        if (field(f, i) == null) return new int[] { def, def };
        // "24x16" gives {24, 16}. A missing field gives {def, def}.
        String[] s = f[i].split("x");
        return new int[] { Integer.parseInt(s[0].trim()), Integer.parseInt(s[1].trim()) };
    }

    static int parseColour(String s) {
        long v = Long.parseLong(s.substring(1), 16);
        // Skips the first character, then a 6-digit colour gets alpha FF added, so "#FF0000" gives
        // 0xFFFF0000. An 8-digit value keeps its own alpha.
        return (int) (s.length() == 7 ? v | 0xFF000000L : v);
    }
}
