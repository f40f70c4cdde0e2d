/*
 * Scripted scene read from a binary stream: a name and title, then count steps, each with a
 * dialogue id, a frame time and a side. Rows of actors follow, each giving a name, a shown flag
 * and, for every step, x, z, group, delay and an extra byte.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class Interlude
{

	public String	name;
	public String	title;
	public short	count;
	public short[]	dialogueIds;
	public short[]	frameTimes;
	public short[]	dialogueSides;
	public String[]	actorNames;
	public boolean[]	actorShown;
	public short[][]	actorXs;
	public short[][]	actorZs;
	public byte[][]	actorGroups;
	public byte[][]	actorDelays;
	public byte[][]	rowExtras;

	public Interlude(String name, DataInputStream stream) throws IOException
	{
		// The name field comes from the stream, not the argument; readUTF expects a two-byte
		// length before modified UTF-8 text.
		this.name = stream.readUTF();
		this.title = stream.readUTF();
		this.count = stream.readShort();
		this.dialogueIds = new short[this.count];
		this.frameTimes = new short[this.count];
		this.dialogueSides = new short[this.count];
		for (int i = 0; i < this.count; i++)
		{
			this.dialogueIds[i] = stream.readShort();
			this.frameTimes[i] = stream.readShort();
			this.dialogueSides[i] = stream.readShort();
		}
		short rowCount = stream.readShort();
		this.actorNames = new String[rowCount];
		this.actorShown = new boolean[rowCount];
		// Per-actor tables are indexed [row][step]; a negative count throws
		// NegativeArraySizeException, and a short stream throws EOFException.
		this.actorXs = new short[rowCount][this.count];
		this.actorZs = new short[rowCount][this.count];
		this.actorGroups = new byte[rowCount][this.count];
		this.actorDelays = new byte[rowCount][this.count];
		this.rowExtras = new byte[rowCount][this.count];
		for (int i = 0; i < rowCount; i++)
		{
			this.actorNames[i] = stream.readUTF();
			this.actorShown[i] = stream.readBoolean();
			for (int col = 0; col < this.count; col++)
			{
				this.actorXs[i][col] = stream.readShort();
				this.actorZs[i][col] = stream.readShort();
				this.actorGroups[i][col] = stream.readByte();
				this.actorDelays[i][col] = stream.readByte();
				this.rowExtras[i][col] = stream.readByte();
			}
		}
	}

}
