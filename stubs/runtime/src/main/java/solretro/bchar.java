// Stand-in for the solretro runtime, written from its callers: a character (one byte).
package solretro;

import java.io.Serializable;

public final class bchar implements Serializable
{
	private static final long serialVersionUID = 1L;

	// The 256 shared characters, indexed by the unsigned byte.
	public static final bchar[] allocated = new bchar[256];

	static
	{
		for (int code = 0; code < 256; code++)
		{
			allocated[code] = new bchar((byte) code);
		}
	}

	public final byte value;

	private bchar(byte value)
	{
		this.value = value;
	}

	// A character read back from a binary port is the shared one.
	private Object readResolve()
	{
		return allocated[value & 255];
	}

	public String toString()
	{
		return "#\\" + (char) (value & 255);
	}
}
