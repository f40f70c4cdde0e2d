package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class Interlude
{

	public String	name;
	public String	title;
	public short	count;
	public short[]	frameIds;
	public short[]	frameTimes;
	public short[]	frameFlags;
	public String[]	labels;
	public boolean[]	flags;
	public short[][]	rowCoords;
	public short[][]	rowSizes;
	public byte[][]	rowKinds;
	public byte[][]	rowDirs;
	public byte[][]	rowExtras;

	public Interlude(String name, DataInputStream stream) throws IOException
	{
		this.name = stream.readUTF();
		this.title = stream.readUTF();
		this.count = stream.readShort();
		this.frameIds = new short[this.count];
		this.frameTimes = new short[this.count];
		this.frameFlags = new short[this.count];
		for (int i = 0; i < this.count; i++)
		{
			this.frameIds[i] = stream.readShort();
			this.frameTimes[i] = stream.readShort();
			this.frameFlags[i] = stream.readShort();
		}
		short rowCount = stream.readShort();
		this.labels = new String[rowCount];
		this.flags = new boolean[rowCount];
		this.rowCoords = new short[rowCount][this.count];
		this.rowSizes = new short[rowCount][this.count];
		this.rowKinds = new byte[rowCount][this.count];
		this.rowDirs = new byte[rowCount][this.count];
		this.rowExtras = new byte[rowCount][this.count];
		for (int i = 0; i < rowCount; i++)
		{
			this.labels[i] = stream.readUTF();
			this.flags[i] = stream.readBoolean();
			for (int col = 0; col < this.count; col++)
			{
				this.rowCoords[i][col] = stream.readShort();
				this.rowSizes[i][col] = stream.readShort();
				this.rowKinds[i][col] = stream.readByte();
				this.rowDirs[i][col] = stream.readByte();
				this.rowExtras[i][col] = stream.readByte();
			}
		}
	}

}
