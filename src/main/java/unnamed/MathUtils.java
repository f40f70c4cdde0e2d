/*
 * Static integer helpers: font-based word wrapping, random numbers, clamping and scaling, and
 * table-driven trigonometry. sin and cos return values scaled by 1024. sin folds any angle into 0
 * to 90 by quadrant symmetry. angleBetween picks the quadrant of a vector, then slopeIndex turns
 * the smaller-over-larger ratio into degrees with the tangent table.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;

public final class MathUtils {

    private static final Random random = new Random();

    // sin of 0..90 degrees, scaled by 1024
    private static final int[] SINE_TABLE = {0, 18, 36, 54, 71, 89, 107,
				    125, 143, 160, 178, 193, 213, 230, 248, 265,
				    282, 299, 316, 333, 350, 367, 384, 400, 417,
				    433, 449, 465, 481, 496, 512, 527, 543, 558,
				    573, 587, 602, 616, 630, 644, 658, 672, 685,
				    698, 711, 724, 737, 749, 761, 773, 784, 796,
				    807, 818, 828, 839, 849, 859, 868, 878, 887,
				    896, 904, 912, 920, 928, 936, 943, 949, 956,
				    962, 968, 974, 979, 984, 989, 994, 998, 1002,
				    1005, 1008, 1011, 1014, 1016, 1018, 1020,
				    1022, 1023, 1023, 1024, 1024};

    // tan of 1..45 degrees, scaled by 1024
    private static short[] SLOPE_TABLE = {17, 35, 53, 71, 89, 107,
			    125, 143, 162, 180, 199, 217, 236, 255, 274, 293,
			    313, 332, 352, 372, 393, 413, 434, 455, 477,
			    499, 521, 544, 567, 591, 615, 639, 664, 690,
			    717, 743, 771, 800, 829, 859, 890, 922, 954,
			    988, 1024};

    public static String[] wrapText(String text, int maxWidth) {
	    return wrapText(text, Environment.getFont(), maxWidth);
    }

    public static String[] wrapText(String text, Font font, int maxWidth) {
	Vector lines = new Vector();
	int length = text.length();
	int lineWidth = 0;
	StringBuffer buffer = new StringBuffer();
	for (int i = 0; i < length; i++) {
	    char ch = text.charAt(i);
	    int charWidth = font.charWidth(ch);
	    switch (ch) {
	    // A '|' starts a two-character escape: the next character is consumed, "|r" forces a line
	    // break, and any other escaped character is dropped.
	    case '|':
		i++;
		if ((ch = text.charAt(i)) == 'r') {
		    lineWidth = 0;
		    lines.addElement(buffer.toString());
		    buffer = new StringBuffer();
		}
		break;
	    default:
		// A line breaks before a character that would make it reach or exceed maxWidth. For
		// example, with maxWidth 100, 95 used and a 5-wide character, a new line starts because
		// 100 >= 100.
		if (lineWidth + charWidth >= maxWidth) {
		    lineWidth = 0;
		    lines.addElement(buffer.toString());
		    buffer = new StringBuffer();
		}
		buffer.append(ch);
		lineWidth += charWidth;
		break;
	    }
	}
	// The last partial line is always added, so empty text gives one empty string.
	lines.addElement(buffer.toString());
	String[] result = new String[lines.size()];
	for (int i = 0; i < result.length; i++) {
	    result[i] = (String)lines.elementAt(i);
	}
	return result;
    }

    private MathUtils() {
    }

    public static final int randomRange(int min, int max) {
	// Inclusive on both ends: randomRange(-15, 15) draws randomInt(31) and gives -15 to 15.
	return min + randomInt((max - min) + 1);
    }

    public static final int randomInt(int n) {
	if (n == 0) {
	    return 0;
	}
	// The remainder of nextInt can be negative, so abs maps it to 0 to n-1 for positive n; n of 0
	// returns 0 instead of dividing by zero.
	return abs(random.nextInt() % n);
    }

    public static final int clamp(int value, int min, int max) {
	// A negative max becomes the lower bound, with 0 as the upper. For example, clamp(-9, 5, -4)
	// uses the range -4 to 0 and returns -4.
	if (max < 0) {
	    int tmp = max;
	    max = 0;
	    min = tmp;
	}
    	if (value > max) {
    	    return max;
    	}
    	if (value < min) {
    	    return min;
    	}
    	return value;
    }

    public static final int max(int x, int y) {
	if (x < y) {
	    return y;
	}
	return x;
    }

    public static final int min(int x, int y) {
	if (x < y) {
	    return x;
	}
	return y;
    }

    public static final int abs(int x) {
	if (x < 0) {
	    return -x;
	}
	return x;
    }

    /**
     * Proportional rescale with integer truncation, for example scale(3, 4, 100) = 75; any zero
     * argument gives 0.
     */
    public static final int scale(int value, int from, int to) {
	if (value == 0 || from == 0 || to == 0) {
	    return 0;
	}
    	if (value == from) {
    	    return to;
    	}
	return (value * to) / from;
    }

    public static final int sin(int angle) {
	int degrees;
	// Java's % keeps the sign, so negative angles are shifted up. For example, -30 becomes 330 and
	// returns -SINE_TABLE[30] = -512.
	if ((degrees = angle % 360) < 0) {
	    degrees += 360;
	}
	if (degrees <= 90) {
	    return SINE_TABLE[degrees];
	} else if (degrees <= 180) {
	    return SINE_TABLE[180 - degrees];
	} else if (degrees <= 270) {
	    return -SINE_TABLE[degrees - 180];
	}
	return -SINE_TABLE[360 - degrees];
    }

    public static final int cos(int angle) {
	// A 90-degree phase shift, so cos(0) = sin(90) = 1024.
	return sin(angle + 90);
    }

    public static final int angleBetween(int x1, int y1, int x2, int y2) {
	int dx = x2 - x1;
	int dy = y2 - y1;
	// Degrees grow from +x toward +y. Each quadrant compares |dx| and |dy| so that slopeIndex gets
	// a ratio of at most 1. For example, (0,0) to (2,1) goes to slopeIndex(1, 2) = 26.
	if (dx >= 0 && dy > 0) {
	    if (dx < dy) {
		return 90 - slopeIndex(dx, dy);
	    } else if (dx > dy) {
		return slopeIndex(dy, dx);
	    } else if (dx == dy) {
		return 45;
	    }
	    return 90;
	} else if (dx < 0 && dy >= 0) {
	    if (abs(dx) < dy) {
		return 90 + slopeIndex(dx, dy);
	    } else if (abs(dx) > dy) {
		return 180 - slopeIndex(dy, dx);
	    } else if (abs(dx) == dy) {
		return 135;
	    }
	    return 180;
	} else if (dx <= 0 && dy < 0) {
	    if (abs(dx) < abs(dy)) {
		return 270 - slopeIndex(dx, dy);
	    } else if (abs(dx) > abs(dy)) {
		return 180 + slopeIndex(dy, dx);
	    } else if (abs(dx) == abs(dy)) {
	   	return 225;
	    }
	    return 270;
	} else if (dx > 0 && dy < 0) {
	    if (dx < abs(dy)) {
		return 270 + slopeIndex(dx, dy);
	    } else if (dx > abs(dy)) {
		return 360 - slopeIndex(dy, dx);
	    } else {
		return 315;
	    }
	}
	// Reached when dy is 0 and dx is not negative, meaning straight along +x or no offset at all.
	return 0;
    }

    private static final int slopeIndex(int num, int den) {
	// The ratio is |num|/|den| scaled by 1024. The loop returns the first index whose table
	// tangent is at least the ratio: 512 first fits 521 at index 26. It returns 0 when no entry
	// fits.
	int ratio = (abs(num) << 10) / abs(den);
	for (int idx = 0; idx < SLOPE_TABLE.length; idx++) {
	    if (ratio <= SLOPE_TABLE[idx]) {
		return idx;
	    }
	}
	return 0;
    }
}
