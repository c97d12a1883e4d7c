// Stand-in for the solretro runtime, written from its callers: a fixnum.
package solretro;

import java.io.Serializable;

public class bint implements Serializable
{
	private static final long serialVersionUID = 1L;

	public int value;

	public bint(int value)
	{
		this.value = value;
	}

	// By value, so boxed zips key the hash table.
	public boolean equals(Object other)
	{
		return other instanceof bint && ((bint) other).value == value;
	}

	public int hashCode()
	{
		return value;
	}

	public String toString()
	{
		return Integer.toString(value);
	}
}
