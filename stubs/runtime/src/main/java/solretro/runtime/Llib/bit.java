// Stand-in for the solretro runtime, written from its callers: bit operations.
package solretro.runtime.Llib;

import solretro.unspecified;

public final class bit
{
	private bit()
	{
	}

	public static Object BgL_modulezd2initializa7ationz75(int checksum, byte[] from)
	{
		return unspecified.unspecified;
	}

	public static int BgL_bitzd2andzd2(int a, int b)
	{
		return a & b;
	}
}
