// Stand-in for the solretro runtime, written from its callers: the value of expressions that have none.
package solretro;

import java.io.Serializable;

public final class unspecified implements Serializable
{
	private static final long serialVersionUID = 1L;

	public static final unspecified unspecified = new unspecified();

	private unspecified()
	{
	}

	private Object readResolve()
	{
		return unspecified;
	}

	public String toString()
	{
		return "#unspecified";
	}
}
