// Stand-in for the solretro runtime, written from its callers: fixnum comparison.
package solretro.runtime.Ieee;

import solretro.bbool;
import solretro.bint;
import solretro.procedure;
import solretro.unspecified;

public final class fixnum
{
	// =fx as a two-argument procedure, the hash table's key test.
	public static final procedure BgL_zd3fxzd2envz01 = new procedure()
	{
		{
			arity = 2;
		}

		public Object funcall2(Object a, Object b)
		{
			return BgL_zd3fxzd3(((bint) a).value, ((bint) b).value) ? bbool.vrai : bbool.faux;
		}
	};

	private fixnum()
	{
	}

	public static Object BgL_modulezd2initializa7ationz75(int checksum, byte[] from)
	{
		return unspecified.unspecified;
	}

	// =fx
	public static boolean BgL_zd3fxzd3(int a, int b)
	{
		return a == b;
	}
}
