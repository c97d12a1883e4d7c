// Stand-in for the solretro runtime, written from its callers: the empty list.
package solretro;

import java.io.Serializable;

public final class nil implements Serializable
{
	private static final long serialVersionUID = 1L;

	public static final nil nil = new nil();

	private nil()
	{
	}

	// A list read back from a binary port ends in the shared empty list.
	private Object readResolve()
	{
		return nil;
	}

	public String toString()
	{
		return "()";
	}
}
