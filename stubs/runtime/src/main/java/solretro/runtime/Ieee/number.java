// Stand-in for the solretro runtime, written from its callers: generic arithmetic on fixnums and flonums.
package solretro.runtime.Ieee;

import java.util.regex.Pattern;

import solretro.bint;
import solretro.foreign;
import solretro.real;
import solretro.runtime.Llib.error;
import solretro.unspecified;

/**
 * A bint with a bint gives a bint while the result is a fixnum; anything with a real gives a real.
 * A value that is not a number raises a type error.
 */
public final class number
{
	// What string->number accepts as a decimal: digits, an optional point and exponent.
	private static final Pattern DECIMAL = Pattern.compile("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?");

	private number()
	{
	}

	public static Object BgL_modulezd2initializa7ationz75(int checksum, byte[] from)
	{
		return unspecified.unspecified;
	}

	// 2+
	public static Object BgL_2zb2zb2(Object x, Object y)
	{
		if (x instanceof bint && y instanceof bint)
		{
			return exact((long) ((bint) x).value + ((bint) y).value);
		}
		return new real(toDouble("2+", x) + toDouble("2+", y));
	}

	// 2-
	public static Object BgL_2zd2zd2(Object x, Object y)
	{
		if (x instanceof bint && y instanceof bint)
		{
			return exact((long) ((bint) x).value - ((bint) y).value);
		}
		return new real(toDouble("2-", x) - toDouble("2-", y));
	}

	// 2*
	public static Object BgL_2za2za2(Object x, Object y)
	{
		if (x instanceof bint && y instanceof bint)
		{
			return exact((long) ((bint) x).value * ((bint) y).value);
		}
		return new real(toDouble("2*", x) * toDouble("2*", y));
	}

	// 2/: a bint only when the bints divide exactly, so (/ 7 2) is 3.5.
	public static Object BgL_2zf2zf2(Object x, Object y)
	{
		if (x instanceof bint && y instanceof bint)
		{
			long a = ((bint) x).value;
			long b = ((bint) y).value;
			if (b != 0 && a % b == 0)
			{
				return exact(a / b);
			}
		}
		return new real(toDouble("2/", x) / toDouble("2/", y));
	}

	// 2min: a real when either is real.
	public static Object BgL_2minz00(Object x, Object y)
	{
		if (x instanceof bint && y instanceof bint)
		{
			return ((bint) x).value <= ((bint) y).value ? x : y;
		}
		return new real(Math.min(toDouble("2min", x), toDouble("2min", y)));
	}

	// 2>
	public static boolean BgL_2ze3ze3(Object x, Object y)
	{
		if (x instanceof bint && y instanceof bint)
		{
			return ((bint) x).value > ((bint) y).value;
		}
		return toDouble("2>", x) > toDouble("2>", y);
	}

	// exact->inexact
	public static Object BgL_exactzd2ze3inexactz31(Object x)
	{
		return x instanceof real ? x : new real(toDouble("exact->inexact", x));
	}

	// string->number: a bint, a real for decimals (base 10 only), or #f when s is not a number.
	public static Object BgL_stringzd2ze3numberz31(byte[] s, Object radix)
	{
		String text = new String(s);
		try
		{
			return new bint(Integer.parseInt(text, ((bint) radix).value));
		}
		catch (NumberFormatException e)
		{
			if (((bint) radix).value == 10 && DECIMAL.matcher(text).matches())
			{
				return new real(Double.parseDouble(text));
			}
			return foreign.BFALSE;
		}
	}

	private static Object exact(long value)
	{
		return value == (int) value ? new bint((int) value) : new real(value);
	}

	private static double toDouble(String proc, Object x)
	{
		if (x instanceof bint)
		{
			return ((bint) x).value;
		}
		if (x instanceof real)
		{
			return ((real) x).value;
		}
		throw foreign.fail(error.BgL_typezd2errorzd2(foreign.BFALSE, foreign.BFALSE, proc, "number", x), foreign.BFALSE, foreign.BFALSE);
	}
}
