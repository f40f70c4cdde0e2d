package unnamed;

final class ExitNotice extends MessageBox
{
	ExitNotice(MainMenuScene scene, String text, byte kind)
	{
		super(text, (byte) 1);
	}

	public final void onConfirm()
	{
		Game.getInstance().onStart();
	}
}
