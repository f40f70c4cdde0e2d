/*
 * Abstract base holding a name set at construction and read through getName.
 */
package unnamed;

public abstract class NamedEntry {
	private String name;

	protected NamedEntry(String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}
}
