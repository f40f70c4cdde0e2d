package unnamed;

public final class Slot3 {
  public Item item;
  public int x;
  public int y;
  public boolean touched;

  public Slot3(Item item, int x, int y) {
    this.item = item;
    this.x = x;
    this.y = y;
  }
}
