/*
 * Probes the runtime through process-wide switches: two methods test whether a named class can be
 * loaded, the first also accepting a specific heap size. Both return false at once when
 * skipRuntimeCheck is set.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public final class Environment {
    /**
     * Setting this true makes both probes return false without loading anything.
     */
    public static boolean skipRuntimeCheck = false;
    public static boolean skipClassCheck = false;
    public static boolean skipMemoryCheck = false;
    public static boolean skipSignCheck = false;

    /**
     * Each entry is a power of two, so it can be tested or set with bitwise AND or OR.
     */
    public static final int[] flagBits = {
        1, 2, 4, 8, 16, 32, 64, 262144, 512, 1024,
        2048, 4096, 8192, 16384, 32768, 65536, 131072, 524288, 1048576
    };

    public static int maxLevel = 10;

    private static Font font = Font.getFont(0, 0, 8);

    static {
        Image.createImage(1, 1);
    }

    public static final boolean isKnownRuntime() {
        if (skipRuntimeCheck) {
            return false;
        }
        try {
            // A ClassNotFoundException is swallowed so the heap-size test still runs.
            if (Class.forName(new String(new byte[]{101, 109, 117, 108, 97, 116, 111, 114, 46, 69, 109, 117, 108, 97, 116, 111, 114})) != null) {
                return true;
            }
        } catch (ClassNotFoundException e) {}
        // A total heap of exactly 8000000 bytes also counts
        if (Runtime.getRuntime().totalMemory() == 8000000L) {
            return true;
        }
        return false;
    }

    public static final boolean hasOptionalClass() {
        if (skipRuntimeCheck) {
            return false;
        }
        try {
            if (Class.forName(new String(new byte[]{88, 67, 111, 110, 110, 101, 99, 116, 105, 111, 110})) == null) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Every call returns the same instance, created once during class initialization.
     */
    public static final Font getFont() {
        return font;
    }
}
