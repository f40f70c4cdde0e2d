/*
 * Single-method test that decides whether a given entity is accepted.
 */
package unnamed;

public interface Filter {
    boolean accept(Entity entry);
}
