// Stand-in for the solretro runtime, written from its callers: the booleans #t and #f.
package solretro;

import java.io.Serializable;

public final class bbool implements Serializable
{
	private static final long serialVersionUID = 1L;

	public static final bbool vrai = new bbool(true);
	public static final bbool faux = new bbool(false);

	private final boolean value;

	private bbool(boolean value)
	{
		this.value = value;
	}

	// Callers compare with ==, so a boolean read back from a binary port is the shared one.
	private Object readResolve()
	{
		return value ? vrai : faux;
	}

	public String toString()
	{
		return value ? "#t" : "#f";
	}
}
