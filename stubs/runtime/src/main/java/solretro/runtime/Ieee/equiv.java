// Stand-in for the solretro runtime, written from its callers: the equal? predicate.
package solretro.runtime.Ieee;

import java.util.Arrays;

import solretro.bchar;
import solretro.pair;
import solretro.real;
import solretro.unspecified;

public final class equiv
{
	private equiv()
	{
	}

	public static Object BgL_modulezd2initializa7ationz75(int checksum, byte[] from)
	{
		return unspecified.unspecified;
	}

	/**
	 * Strings by content, numbers by value (a bint is never equal to a real), characters by code,
	 * lists element by element; anything else by its own equals, which for symbols and the
	 * constants is identity.
	 */
	public static boolean BgL_equalzf3zf3(Object a, Object b)
	{
		while (a instanceof pair && b instanceof pair)
		{
			if (!BgL_equalzf3zf3(((pair) a).car, ((pair) b).car))
			{
				return false;
			}
			a = ((pair) a).cdr;
			b = ((pair) b).cdr;
		}
		if (a instanceof byte[] && b instanceof byte[])
		{
			return Arrays.equals((byte[]) a, (byte[]) b);
		}
		if (a instanceof real && b instanceof real)
		{
			return ((real) a).value == ((real) b).value;
		}
		if (a instanceof bchar && b instanceof bchar)
		{
			return ((bchar) a).value == ((bchar) b).value;
		}
		return a == b || a != null && a.equals(b);
	}
}
