// Stand-in for the solretro runtime, written from its callers: the object module, of which only the initialization is called.
package solretro.runtime.Llib;

import solretro.unspecified;

public final class object
{
	private object()
	{
	}

	public static Object BgL_modulezd2initializa7ationz75(int checksum, byte[] from)
	{
		return unspecified.unspecified;
	}
}
