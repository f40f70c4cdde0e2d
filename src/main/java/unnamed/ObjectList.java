/*
 * Ordered container of entities that drives their life-cycle calls and draws them back to front by
 * Z. update first drops entities that have turned invisible, calling onHide on each, then updates
 * the rest. paint re-sorts only when a flag set by add or markSortPending is raised. An entity
 * whose Z changes after it is added keeps its old draw position until markSortPending is called.
 */
package unnamed;

import java.util.Vector;

public class ObjectList extends Entity {
    private Vector items;
    private boolean sortPending = false;

    public ObjectList() {
        items = new Vector(16);
    }

    public final Entity add(Entity entity) {
        items.addElement(entity);
        // onStart fires as soon as an entity is added, and the list is flagged for re-sorting.
        entity.onStart();
        sortPending = true;
        return entity;
    }

    public final Entity get(int i) {
        return (Entity)items.elementAt(i);
    }

    public final int size() {
        return items.size();
    }

    public final void update() {
        for (int i = 0; i < items.size(); ++i) {
            // Remove hidden entities
            if (!get(i).isVisible()) {
                get(i).onHide();
                items.removeElementAt(i);
                // Steps back so the element that shifted into index i is not skipped.
                --i;
            }
        }
        // Update remaining entities
        for (int i = 0; i < items.size(); ++i) {
            get(i).update();
        }
    }

    public void paint(Painter g, Positioner camera) {
        // count is taken before sorting; sorting only swaps, so the size does not change.
        int count = items.size();
        if (sortPending) {
            sortPending = false;
            if (count >= 2) {
                // Sort by Z-order
                for (int a = 0; a < count; ++a) {
                    for (int b = a + 1; b < count; ++b) {
                        Entity first = get(a);
                        Entity second = get(b);
                        // Swaps any out-of-order pair, leaving Z ascending, so higher Z is drawn
                        // later and appears on top.
                        if (first.getPosZ() > second.getPosZ()) {
                            items.setElementAt(second, a);
                            items.setElementAt(first, b);
                        }
                    }
                }
            }
        }
        for (int k = 0; k < count; ++k) {
            get(k).drawAt(g, camera);
        }
    }

    public final void onStart() {
        for (int i = 0; i < items.size(); ++i) {
            get(i).onStart();
        }
    }

    public final void onHide() {
        for (int i = 0; i < items.size(); ++i) {
            if (get(i).isVisible()) {
                get(i).onHide();
            }
        }
        // Once every still-visible entity is hidden, the list is emptied; clear empties it without
        // any onHide calls.
        items.removeAllElements();
    }

    public final void clear() {
        items.removeAllElements();
    }

    public final void markSortPending() {
        sortPending = true;
    }

    public final ObjectList filterInto(ObjectList result, Filter filter) {
        for (int i = 0; i < items.size(); ++i) {
            Entity entity = get(i);
            if (filter.accept(entity)) {
                // Goes through add, so each match gets onStart again and result is flagged for
                // sorting; result is returned for chaining.
                result.add(entity);
            }
        }
        return result;
    }
}
