package javx.lang;

public class Thread extends java.lang.Thread {

	public Thread() {
		super();
	}

	public Thread(final String name) {
		super(name);
	}

	public Thread(final Runnable target) {
		super(target);
	}

	public Thread(final Runnable target, final String name) {
		super(target, name);
	}

	public static void sleep(final long millis) throws InterruptedException {
		java.lang.Thread.sleep((long) (millis / System.speed));
	}
}
