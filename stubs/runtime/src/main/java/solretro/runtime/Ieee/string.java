// Stand-in for the solretro runtime, written from its callers: string operations (strings are byte[]).
package solretro.runtime.Ieee;

import java.io.ByteArrayOutputStream;

import solretro.pair;
import solretro.unspecified;

public final class string
{
	private string()
	{
	}

	public static Object BgL_modulezd2initializa7ationz75(int checksum, byte[] from)
	{
		return unspecified.unspecified;
	}

	// The strings of the list joined into a new one; the empty list gives "".
	public static byte[] BgL_stringzd2appendzd2(Object strings)
	{
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		for (Object rest = strings; rest instanceof pair; rest = ((pair) rest).cdr)
		{
			result.writeBytes((byte[]) ((pair) rest).car);
		}
		return result.toByteArray();
	}

	public static byte[] BgL_stringzd2copyzd2(byte[] s)
	{
		return s.clone();
	}
}
