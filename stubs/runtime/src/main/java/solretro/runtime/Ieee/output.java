// Stand-in for the solretro runtime, written from its callers: format, printing values into a string.
package solretro.runtime.Ieee;

import java.io.ByteArrayOutputStream;

import solretro.bbool;
import solretro.bchar;
import solretro.bint;
import solretro.nil;
import solretro.pair;
import solretro.real;
import solretro.symbol;
import solretro.unspecified;

public final class output
{
	public static Object BgL_modulezd2initializa7ationz75(int checksum, byte[] from)
	{
		return unspecified.unspecified;
	}

	// fmt with each ~a replaced by the next element of the list args displayed, each ~s by it
	// written, ~% by a newline and ~~ by a tilde.
	public static byte[] format(byte[] fmt, Object args)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < fmt.length; i++)
		{
			byte b = fmt[i];
			if (b != '~' || i + 1 == fmt.length)
			{
				out.write(b);
				continue;
			}
			byte directive = fmt[++i];
			if (directive == 'a' || directive == 's')
			{
				print(out, ((pair) args).car, directive == 's');
				args = ((pair) args).cdr;
			}
			else if (directive == '%')
			{
				out.write('\n');
			}
			else
			{
				out.write(directive);
			}
		}
		return out.toByteArray();
	}

	// Displays obj, or writes it when write is true: strings in quotes with escapes, characters
	// as #\c.
	private static void print(ByteArrayOutputStream out, Object obj, boolean write)
	{
		if (obj instanceof byte[])
		{
			byte[] s = (byte[]) obj;
			if (!write)
			{
				out.writeBytes(s);
				return;
			}
			out.write('"');
			for (byte b : s)
			{
				if (b == '"' || b == '\\')
				{
					out.write('\\');
					out.write(b);
				}
				else if (b == '\n')
				{
					out.writeBytes("\\n".getBytes());
				}
				else if (b == '\t')
				{
					out.writeBytes("\\t".getBytes());
				}
				else
				{
					out.write(b);
				}
			}
			out.write('"');
		}
		else if (obj instanceof pair)
		{
			out.write('(');
			print(out, ((pair) obj).car, write);
			Object rest = ((pair) obj).cdr;
			for (; rest instanceof pair; rest = ((pair) rest).cdr)
			{
				out.write(' ');
				print(out, ((pair) rest).car, write);
			}
			if (rest != nil.nil)
			{
				out.writeBytes(" . ".getBytes());
				print(out, rest, write);
			}
			out.write(')');
		}
		else if (obj == nil.nil)
		{
			out.writeBytes("()".getBytes());
		}
		else if (obj instanceof symbol)
		{
			out.writeBytes(((symbol) obj).string);
		}
		else if (obj instanceof bint)
		{
			out.writeBytes(Integer.toString(((bint) obj).value).getBytes());
		}
		else if (obj instanceof real)
		{
			out.writeBytes(Double.toString(((real) obj).value).getBytes());
		}
		else if (obj instanceof bbool)
		{
			out.writeBytes((obj == bbool.faux ? "#f" : "#t").getBytes());
		}
		else if (obj instanceof bchar)
		{
			if (write)
			{
				out.writeBytes("#\\".getBytes());
			}
			out.write(((bchar) obj).value);
		}
		else
		{
			out.writeBytes(String.valueOf(obj).getBytes());
		}
	}
}
