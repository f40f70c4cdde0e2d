/*
 * Holds an item placed at an x, y position, with a touched flag.
 */
package unnamed;

public final class FloorItem {
  public Item item;
  public int x;
  public int y;
  public boolean touched;

  public FloorItem(Item item, int x, int y) {
    this.item = item;
    this.x = x;
    this.y = y;
  }
}
