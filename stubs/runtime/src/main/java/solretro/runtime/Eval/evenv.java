// Stand-in for the solretro runtime, written from its callers: evenv, binding Java procedures and variables for eval.
package solretro.runtime.Eval;

import solretro.procedure;
import solretro.symbol;
import solretro.unspecified;

public final class evenv
{
	public static Object BgL_modulezd2initializa7ationz75(int checksum, byte[] from)
	{
		return unspecified.unspecified;
	}

	// Binds name to proc in the global environment.
	public static Object BgL_definezd2primopz12zc0(symbol name, procedure proc)
	{
		eval.defineGlobal(name, proc);
		return unspecified.unspecified;
	}

	// Makes name a global variable read by proc.funcall0() and set by proc.funcall1(value).
	public static Object BgL_definezd2primopzd2refz12z12(symbol name, procedure proc)
	{
		eval.defineGlobal(name, new eval.Ref(proc));
		return unspecified.unspecified;
	}
}
