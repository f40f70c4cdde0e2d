package javx.lang;

import java.io.PrintStream;

public class System {
	public static final PrintStream out = java.lang.System.out;
	public static float speed = 1f;

	public static void gc() {
		java.lang.System.gc();
	}

	public static long currentTimeMillis() {
		return java.lang.System.currentTimeMillis();
	}
}
