/*
 * Holds a kind, an x,y position and the constructor's visible flag, stored as dropsGold.
 */
package unnamed;

public final class Slot
{
	public int		kind;
	public boolean	dropsGold;
	public int		x;
	public int		y;

	public Slot(int kind, int x, int y, boolean visible)
	{
		this.kind = kind;
		this.x = x;
		this.y = y;
		this.dropsGold = visible;
	}
}
