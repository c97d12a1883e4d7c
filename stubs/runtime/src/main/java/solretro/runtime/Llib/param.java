// Stand-in for the solretro runtime, written from its callers: the param module, of which only the initialization is called.
package solretro.runtime.Llib;

import solretro.unspecified;

public final class param
{
	private param()
	{
	}

	public static Object BgL_modulezd2initializa7ationz75(int checksum, byte[] from)
	{
		return unspecified.unspecified;
	}
}
