// Stand-in for the solretro runtime, written from its callers: the static helpers compiled code calls.
package solretro;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;

import solretro.runtime.Ieee.port;

/**
 * Scheme strings are byte[], converted with the platform default charset as Utils does. Only #f
 * is false.
 */
public final class foreign
{
	public static final bbool BFALSE = bbool.faux;

	// The end-of-file object, unlike any other value.
	public static final Object BEOF = new Object()
	{
		public String toString()
		{
			return "#eof-object";
		}
	};

	// Interned symbols, keyed by their bytes read as ISO-8859-1, which maps each byte to one char.
	private static final HashMap<String, symbol> symbols = new HashMap<>();

	private foreign()
	{
	}

	public static bint BINT(int value)
	{
		return new bint(value);
	}

	public static real DOUBLE_TO_REAL(double value)
	{
		return new real(value);
	}

	public static real FLOAT_TO_REAL(float value)
	{
		return new real(value);
	}

	public static float REAL_TO_FLOAT(real value)
	{
		return (float) value.value;
	}

	public static double FLOAT_TO_DOUBLE(float value)
	{
		return value;
	}

	public static boolean CBOOL(Object value)
	{
		return value != bbool.faux;
	}

	public static boolean BOXED_EQ(Object a, Object b)
	{
		return a == b;
	}

	public static pair MAKE_PAIR(Object car, Object cdr)
	{
		return new pair(car, cdr);
	}

	// A bint, or a real when the sum does not fit a fixnum.
	public static Object SAFE_PLUS_FX(int a, int b)
	{
		long sum = (long) a + b;
		return sum == (int) sum ? new bint((int) sum) : new real(sum);
	}

	public static synchronized symbol string_to_symbol(byte[] name)
	{
		return symbols.computeIfAbsent(new String(name, StandardCharsets.ISO_8859_1), key -> new symbol(name.clone()));
	}

	// Equal ignoring case.
	public static boolean strcicmp(byte[] a, byte[] b)
	{
		return new String(a).equalsIgnoreCase(new String(b));
	}

	public static boolean solretro_strcmp(byte[] a, byte[] b)
	{
		return Arrays.equals(a, b);
	}

	public static byte[] string_append_3(byte[] a, byte[] b, byte[] c)
	{
		byte[] result = Arrays.copyOf(a, a.length + b.length + c.length);
		System.arraycopy(b, 0, result, a.length, b.length);
		System.arraycopy(c, 0, result, a.length + b.length, c.length);
		return result;
	}

	// The bytes from start up to, not including, end.
	public static byte[] c_substring(byte[] s, int start, int end)
	{
		return Arrays.copyOfRange(s, start, end);
	}

	// null gives the empty string, as in Utils.
	public static byte[] jstring_to_bstring(String value)
	{
		return value == null ? new byte[0] : value.getBytes();
	}

	/**
	 * The error for the caller to throw. Its message is proc, then msg and obj unless they are #f:
	 * fail(typeError, #f, #f) carries the type error's text alone.
	 */
	public static bexception fail(Object proc, Object msg, Object obj)
	{
		StringBuilder text = new StringBuilder(shown(proc));
		if (msg != BFALSE)
		{
			text.append(": ").append(shown(msg));
		}
		if (obj != BFALSE)
		{
			text.append(" -- ").append(shown(obj));
		}
		return new bexception(text.toString());
	}

	private static String shown(Object value)
	{
		return value instanceof byte[] ? new String((byte[]) value) : String.valueOf(value);
	}

	// The dynamic environment is the running thread.
	public static Object BGL_CURRENT_DYNAMIC_ENV()
	{
		return Thread.currentThread();
	}

	// The port that with-input-from-string sets.
	public static input_port getCurrentInputPort(Object denv)
	{
		return port.currentInputPort;
	}

	public static boolean BINARY_PORTP(Object value)
	{
		return value instanceof binary_port;
	}

	// A binary_port, or #f when the file cannot be opened.
	public static Object open_output_binary_file(byte[] name)
	{
		return openOutput(name, false);
	}

	public static Object append_output_binary_file(byte[] name)
	{
		return openOutput(name, true);
	}

	private static Object openOutput(byte[] name, boolean append)
	{
		try
		{
			return new binary_port(null, new DataOutputStream(new BufferedOutputStream(new FileOutputStream(new String(name), append))));
		}
		catch (FileNotFoundException e)
		{
			return BFALSE;
		}
	}

	public static Object open_input_binary_file(byte[] name)
	{
		try
		{
			return new binary_port(new DataInputStream(new BufferedInputStream(new FileInputStream(new String(name)))), null);
		}
		catch (FileNotFoundException e)
		{
			return BFALSE;
		}
	}

	public static Object close_binary_port(binary_port port) throws IOException
	{
		if (port.out != null)
		{
			port.out.close();
		}
		else
		{
			port.in.close();
		}
		return unspecified.unspecified;
	}

	// Flushing an input port does nothing.
	public static Object bgl_flush_binary_port(binary_port port) throws IOException
	{
		if (port.out != null)
		{
			port.out.flush();
		}
		return unspecified.unspecified;
	}

	public static Object BGL_OUTPUT_CHAR(binary_port port, byte value) throws IOException
	{
		port.out.write(value);
		return unspecified.unspecified;
	}

	// The byte as 0..255, or -1 at end of file.
	public static int BGL_INPUT_CHAR(binary_port port) throws IOException
	{
		return port.in.read();
	}

	public static boolean BGL_INT_EOFP(int value)
	{
		return value < 0;
	}

	public static byte INT_TO_CHAR(int value)
	{
		return (byte) value;
	}

	public static byte BINT_TO_BYTE(bint value)
	{
		return (byte) value.value;
	}

	// The number of bytes written: all of them.
	public static int bgl_output_string(binary_port port, byte[] s) throws IOException
	{
		port.out.write(s);
		return s.length;
	}

	// Up to n bytes, fewer at end of file.
	public static byte[] bgl_input_string(binary_port port, int n) throws IOException
	{
		return port.in.readNBytes(n);
	}

	// The number of bytes read into buf, fewer than its length only at end of file.
	public static int bgl_input_fill_string(binary_port port, byte[] buf) throws IOException
	{
		return port.in.readNBytes(buf, 0, buf.length);
	}

	/**
	 * Writes obj as its length in bytes followed by its Java serialization, so objects can sit
	 * between the bytes written by the other procedures.
	 */
	public static Object output_obj(binary_port port, Object obj) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes))
		{
			out.writeObject(obj);
		}
		port.out.writeInt(bytes.size());
		bytes.writeTo(port.out);
		return unspecified.unspecified;
	}

	// The next object written by output_obj, or BEOF when nothing is left.
	public static Object input_obj(binary_port port) throws IOException, ClassNotFoundException
	{
		int size;
		try
		{
			size = port.in.readInt();
		}
		catch (EOFException e)
		{
			return BEOF;
		}
		byte[] data = new byte[size];
		port.in.readFully(data);
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data)))
		{
			return in.readObject();
		}
	}
}
