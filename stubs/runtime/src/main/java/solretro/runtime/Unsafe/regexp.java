// Stand-in for the solretro runtime, written from its callers: regular expressions, matched by java.util.regex.
package solretro.runtime.Unsafe;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import solretro.bbool;
import solretro.bint;
import solretro.nil;
import solretro.pair;
import solretro.unspecified;

/**
 * Patterns and subjects are read as ISO-8859-1, one char per byte, so match positions are byte
 * positions and pieces convert back unchanged.
 */
public final class regexp
{
	private regexp()
	{
	}

	public static Object BgL_modulezd2initializa7ationz75(int checksum, byte[] from)
	{
		return unspecified.unspecified;
	}

	// The compiled pattern; the callers pass no options.
	public static Object pregexp(byte[] pattern, Object opts)
	{
		return Pattern.compile(text(pattern));
	}

	/**
	 * The first match within s from start to end: #f, or the list of the whole match and each
	 * group, a group that took no part being #f.
	 */
	public static Object BgL_pregexpzd2matchzd2(Object rx, byte[] s, Object start, Object end)
	{
		Matcher matcher = ((Pattern) rx).matcher(text(s));
		matcher.region(((bint) start).value, ((bint) end).value);
		if (!matcher.find())
		{
			return bbool.faux;
		}
		Object result = nil.nil;
		for (int group = matcher.groupCount(); group >= 0; group--)
		{
			String piece = matcher.group(group);
			result = new pair(piece == null ? bbool.faux : bytes(piece), result);
		}
		return result;
	}

	// The pieces of s between matches, empty ones kept; the empty string gives the empty list.
	public static Object BgL_pregexpzd2splitzd2(Object rx, byte[] s)
	{
		if (s.length == 0)
		{
			return nil.nil;
		}
		String[] pieces = ((Pattern) rx).split(text(s), -1);
		Object result = nil.nil;
		for (int i = pieces.length - 1; i >= 0; i--)
		{
			result = new pair(bytes(pieces[i]), result);
		}
		return result;
	}

	private static String text(byte[] s)
	{
		return new String(s, StandardCharsets.ISO_8859_1);
	}

	private static byte[] bytes(String s)
	{
		return s.getBytes(StandardCharsets.ISO_8859_1);
	}
}
