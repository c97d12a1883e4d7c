// Stand-in for the solretro runtime, written from its callers: the string input ports and the current input port.
package solretro.runtime.Ieee;

import java.util.Arrays;

import solretro.bint;
import solretro.input_port;
import solretro.procedure;
import solretro.unspecified;

public final class port
{
	// What read reads with no port; with-input-from-string sets it for the time of its call.
	public static input_port currentInputPort = new input_port(new byte[0], 0, 0);

	public static Object BgL_modulezd2initializa7ationz75(int checksum, byte[] from)
	{
		return unspecified.unspecified;
	}

	// A port on a copy of s from start to end (bints).
	public static input_port BgL_openzd2inputzd2stringz00(byte[] s, Object start, Object end)
	{
		int from = ((bint) start).value;
		int to = ((bint) end).value;
		return new input_port(Arrays.copyOfRange(s, from, to), 0, to - from);
	}

	// A port reading s itself, without a copy, from start to end (bints).
	public static input_port BgL_openzd2inputzd2stringz12z12(byte[] s, Object start, Object end)
	{
		return new input_port(s, ((bint) start).value, ((bint) end).value);
	}

	// Calls proc with no argument while a port on s is the current input port; the old port comes
	// back afterwards, also when proc raises an error.
	public static Object BgL_withzd2inputzd2fromzd2stringzd2(byte[] s, Object proc)
	{
		input_port old = currentInputPort;
		currentInputPort = new input_port(s, 0, s.length);
		try
		{
			return ((procedure) proc).funcall0();
		}
		finally
		{
			currentInputPort = old;
		}
	}
}
