/*
 * Screen that owns an ordered list of child screens; it updates and draws itself first, then its
 * children in insertion order, with drawing offset by its own position.
 */
package unnamed;

import java.util.Vector;

public class WidgetContainer extends Screen
{
	private Vector	children = new Vector();

	public void update()
	{
		updateSelf();
		updateChildren();
	}

	protected void updateSelf()
	{
	}

	protected final void updateChildren()
	{
		if (!this.hasNoChildren())
		{
			// Loops over a copy, so a child's update may add or remove children without disturbing
			// the loop.
			Screen[] snapshot = new Screen[this.childCount()];
			this.children.copyInto(snapshot);
			for (int i = 0; i < snapshot.length; i++)
			{
				snapshot[i].update();
			}
		}
	}

	public final void render(Painter canvas)
	{
		if (!this.isVisible())
		{
			return;
		}
		int x = this.getX();
		int y = this.getY();
		// Children draw in this container's coordinates; the translate is undone afterwards so
		// siblings are unaffected.
		canvas.translate(x, y);
		paint(canvas);
		this.renderChildren(canvas);
		canvas.translate(-x, -y);
	}

	protected final void renderChildren(Painter canvas)
	{
		if (!this.hasNoChildren())
		{
			Screen[] snapshot = new Screen[this.childCount()];
			this.children.copyInto(snapshot);
			for (int i = 0; i < snapshot.length; i++)
			{
				snapshot[i].render(canvas);
			}
		}
	}

	public final Screen addChild(Screen child)
	{
		if (child instanceof WidgetContainer)
		{
			// Rejects the container itself or any of its ancestors, which would create a cycle.
			for (Screen walker = this; walker != null; walker = walker.getParent())
			{
				if (walker == child)
				{
					throw new IllegalArgumentException("adding container's parent to itself");
				}
			}
		}
		if (child instanceof BufferedScene)
		{
			throw new IllegalArgumentException("adding a window to a container");
		} else
		{
			// A child that has a parent leaves that parent before joining this one.
			if (child.getParent() != null)
			{
				child.getParent().removeChild(child);
			}
			this.children.addElement(child);
			child.setParent(this);
			child.show();
			return child;
		}
	}

	public final boolean removeChild(Screen child)
	{
		// Returns false and changes nothing when the child belongs elsewhere.
		if (child.getParent() == this && this.children.removeElement(child))
		{
			child.hide();
			child.setParent(null);
			return true;
		} else
		{
			return false;
		}
	}

	public final void removeAllChildren()
	{
		Screen[] snapshot = new Screen[this.childCount()];
		this.children.copyInto(snapshot);
		int length = snapshot.length;
		while (--length >= 0)
		{
			snapshot[length].hide();
			snapshot[length].setParent(null);
		}
		this.children.removeAllElements();
	}

	public final Screen lastChild()
	{
		// On an empty container, Vector.lastElement throws NoSuchElementException.
		return (Screen) this.children.lastElement();
	}

	public final Screen childAt(int i)
	{
		return (Screen) this.children.elementAt(i);
	}

	public final int childCount()
	{
		return this.children.size();
	}

	public final boolean hasNoChildren()
	{
		return this.children.isEmpty();
	}
}
