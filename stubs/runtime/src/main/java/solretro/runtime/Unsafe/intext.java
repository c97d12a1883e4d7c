// Stand-in for the solretro runtime, written from its callers: the intext module, of which only the initialization is called.
package solretro.runtime.Unsafe;

import solretro.unspecified;

public final class intext
{
	private intext()
	{
	}

	public static Object BgL_modulezd2initializa7ationz75(int checksum, byte[] from)
	{
		return unspecified.unspecified;
	}
}
