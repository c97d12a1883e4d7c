// Stand-in for the solretro runtime, written from its callers: input_port, a port reading a Scheme string.
package solretro;

public class input_port
{
	private final byte[] buffer;
	private int position;
	private final int end;

	// Reads buffer from start up to, not including, end.
	public input_port(byte[] buffer, int start, int end)
	{
		this.buffer = buffer;
		this.position = start;
		this.end = end;
	}

	// The next byte (0 to 255) without consuming it, or -1 at the end.
	public int peek()
	{
		return position < end ? buffer[position] & 0xff : -1;
	}

	// The next byte (0 to 255), consumed, or -1 at the end.
	public int read()
	{
		return position < end ? buffer[position++] & 0xff : -1;
	}
}
