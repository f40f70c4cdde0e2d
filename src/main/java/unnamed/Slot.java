package unnamed;

public final class Slot
{
	public int		x;
	public boolean	visible;
	public int		y;
	public int		width;

	public Slot(int x, int y, int width, boolean visible)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.visible = visible;
	}
}
