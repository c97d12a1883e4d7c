// Stand-in for the solretro runtime, written from its callers: the symbol module, of which only the initialization is called.
package solretro.runtime.Ieee;

import solretro.unspecified;

public final class symbol
{
	private symbol()
	{
	}

	public static Object BgL_modulezd2initializa7ationz75(int checksum, byte[] from)
	{
		return unspecified.unspecified;
	}
}
