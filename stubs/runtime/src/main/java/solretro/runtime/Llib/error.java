// Stand-in for the solretro runtime, written from its callers: raising Scheme errors.
package solretro.runtime.Llib;

import solretro.bexception;
import solretro.foreign;
import solretro.unspecified;

/**
 * Strings (byte[]) are shown as their text, other values as they print.
 */
public final class error
{
	private error()
	{
	}

	public static Object BgL_modulezd2initializa7ationz75(int checksum, byte[] from)
	{
		return unspecified.unspecified;
	}

	// Raised when a module is initialized with a checksum it does not accept.
	public static Object BgL_modulezd2initzd2errorz00(Object module, Object from)
	{
		throw new bexception(shown(module) + ": inconsistent module initialization, imported from " + shown(from));
	}

	// Never returns: it throws the error, whose message names proc, msg and obj.
	public static Object error(Object proc, Object msg, Object obj)
	{
		throw new bexception(shown(proc) + ": " + shown(msg) + " -- " + shown(obj));
	}

	// The message for foreign.fail; file and location are not shown.
	public static byte[] BgL_typezd2errorzd2(Object file, Object location, Object proc, Object type, Object obj)
	{
		return foreign.jstring_to_bstring(shown(proc) + ": wrong type, expected " + shown(type) + ", got " + shown(obj));
	}

	private static String shown(Object value)
	{
		return value instanceof byte[] ? new String((byte[]) value) : String.valueOf(value);
	}
}
