/*
 * Message box whose confirmation calls onStart on the shared GameMidlet instance.
 */
package unnamed;

final class ExitNotice extends MessageBox
{
	ExitNotice(TitleMenuScreen scene, String text, byte kind)
	{
		// Only the text reaches the box; scene and kind are ignored.
		super(text, (byte) 1);
	}

	public final void onConfirm()
	{
		GameMidlet.getInstance().onStart();
	}
}
