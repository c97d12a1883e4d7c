// Stand-in for the solretro runtime, written from its callers: an interned symbol.
package solretro;

import java.io.Serializable;

/**
 * Only foreign.string_to_symbol makes symbols, one per name, so symbols compare with ==.
 */
public final class symbol implements Serializable
{
	private static final long serialVersionUID = 1L;

	public byte[] string;

	symbol(byte[] string)
	{
		this.string = string;
	}

	// A symbol read back from a binary port is the interned one of the same name.
	private Object readResolve()
	{
		return foreign.string_to_symbol(string);
	}

	public String toString()
	{
		return new String(string);
	}
}
