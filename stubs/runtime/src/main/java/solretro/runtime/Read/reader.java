// Stand-in for the solretro runtime, written from its callers: the reader, turning the text of a port into data.
package solretro.runtime.Read;

import java.io.ByteArrayOutputStream;

import solretro.bbool;
import solretro.foreign;
import solretro.input_port;
import solretro.nil;
import solretro.pair;
import solretro.procedure;
import solretro.unspecified;
import solretro.runtime.Ieee.number;
import solretro.runtime.Ieee.port;
import solretro.runtime.Llib.error;

public final class reader
{
	// read as a procedure: with no argument it reads the current input port.
	public static procedure BgL_readzd2envzd2 = new procedure()
	{
		{
			arity = -1;
		}

		public Object funcall0()
		{
			return read(port.currentInputPort, bbool.faux);
		}

		public Object funcall1(Object inputPort)
		{
			return read(inputPort, bbool.faux);
		}
	};

	// What the token "." reads as, so that a list can tell a dotted tail.
	private static final Object DOT = new Object();

	private static final Object QUOTE = foreign.string_to_symbol(foreign.jstring_to_bstring("quote"));

	public static Object BgL_modulezd2initializa7ationz75(int checksum, byte[] from)
	{
		return unspecified.unspecified;
	}

	// The next datum of the port, or BEOF when only blanks and comments are left. location is not
	// used.
	public static Object read(Object inputPort, Object location)
	{
		input_port in = (input_port) inputPort;
		if (skipBlanks(in) == -1)
		{
			return foreign.BEOF;
		}
		Object datum = datum(in);
		if (datum == DOT)
		{
			throw fail("unexpected dot", bbool.faux);
		}
		return datum;
	}

	private static Object datum(input_port in)
	{
		int c = skipBlanks(in);
		switch (c)
		{
			case -1:
				throw fail("unexpected end of file", bbool.faux);
			case '(':
				in.read();
				return list(in);
			case ')':
				in.read();
				throw fail("unexpected closing parenthesis", bbool.faux);
			case '\'':
				in.read();
				return pair.cons(QUOTE, pair.cons(datum(in), nil.nil));
			case '"':
				in.read();
				return string(in);
			case '|':
				in.read();
				return foreign.string_to_symbol(until(in, '|'));
			case '#':
				in.read();
				return sharp(in);
			default:
				return atom(in);
		}
	}

	// The rest of a list whose opening parenthesis is read; "a . b" makes a dotted tail.
	private static Object list(input_port in)
	{
		pair head = pair.cons(nil.nil, nil.nil);
		pair last = head;
		while (true)
		{
			int c = skipBlanks(in);
			if (c == ')')
			{
				in.read();
				return head.cdr;
			}
			Object item = datum(in);
			if (item == DOT)
			{
				last.cdr = datum(in);
				if (skipBlanks(in) != ')')
				{
					throw fail("bad dotted list", head.cdr);
				}
				in.read();
				return head.cdr;
			}
			pair next = pair.cons(item, nil.nil);
			last.cdr = next;
			last = next;
		}
	}

	// A string whose opening quote is read, with the escapes \" \\ \n and \t.
	private static byte[] string(input_port in)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int c = in.read(); c != '"'; c = in.read())
		{
			if (c == -1)
			{
				throw fail("unterminated string", bbool.faux);
			}
			if (c == '\\')
			{
				c = in.read();
				if (c == 'n')
				{
					c = '\n';
				}
				else if (c == 't')
				{
					c = '\t';
				}
				else if (c == -1)
				{
					throw fail("unterminated string", bbool.faux);
				}
			}
			out.write(c);
		}
		return out.toByteArray();
	}

	// #t, #f, #true or #false, once the # is read.
	private static Object sharp(input_port in)
	{
		String name = new String(token(in));
		if (name.equals("t") || name.equals("true"))
		{
			return bbool.vrai;
		}
		if (name.equals("f") || name.equals("false"))
		{
			return bbool.faux;
		}
		throw fail("unknown # syntax", foreign.jstring_to_bstring("#" + name));
	}

	// A number when the token looks like one and the number module accepts it, else a symbol.
	private static Object atom(input_port in)
	{
		byte[] text = token(in);
		if (text.length == 1 && text[0] == '.')
		{
			return DOT;
		}
		if (numeric(text))
		{
			Object value = number.BgL_stringzd2ze3numberz31(text, foreign.BINT(10));
			if (value != bbool.faux)
			{
				return value;
			}
		}
		return foreign.string_to_symbol(text);
	}

	// Starts with a digit, or with a sign or point followed by a digit, so + - ... and *x* stay
	// symbols.
	private static boolean numeric(byte[] text)
	{
		int i = 0;
		if (i < text.length && (text[i] == '+' || text[i] == '-'))
		{
			i++;
		}
		if (i < text.length && text[i] == '.')
		{
			i++;
		}
		return i < text.length && text[i] >= '0' && text[i] <= '9';
	}

	// The bytes up to the next blank, parenthesis, quote or semicolon.
	private static byte[] token(input_port in)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int c = in.peek(); c > ' ' && "()\"';".indexOf(c) < 0; c = in.peek())
		{
			out.write(in.read());
		}
		return out.toByteArray();
	}

	// The bytes up to the closing byte, which is consumed.
	private static byte[] until(input_port in, int close)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int c = in.read(); c != close; c = in.read())
		{
			if (c == -1)
			{
				throw fail("unexpected end of file", bbool.faux);
			}
			out.write(c);
		}
		return out.toByteArray();
	}

	// Skips blanks and ; comments; gives the next byte, not consumed, or -1 at the end.
	private static int skipBlanks(input_port in)
	{
		while (true)
		{
			int c = in.peek();
			if (c == ';')
			{
				while (c != '\n' && c != -1)
				{
					c = in.read();
				}
			}
			else if (c != -1 && c <= ' ')
			{
				in.read();
			}
			else
			{
				return c;
			}
		}
	}

	// Raises the Scheme error through error.error, which throws; the return only lets callers
	// write throw.
	private static RuntimeException fail(String message, Object obj)
	{
		error.error(foreign.jstring_to_bstring("read"), foreign.jstring_to_bstring(message), obj);
		return new IllegalStateException(message);
	}
}
