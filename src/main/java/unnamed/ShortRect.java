/*
 * Builds a Rect from the first four elements of a short array.
 */
package unnamed;

public final class ShortRect extends Rect {
    public ShortRect(final int id, final String textKey, final boolean flipped, final short[] values) {
        // An array with fewer than four elements throws ArrayIndexOutOfBoundsException.
        super(values[0], values[1], values[2], values[3]);
    }
}
