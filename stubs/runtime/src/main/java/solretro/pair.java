// Stand-in for the solretro runtime, written from its callers: a Scheme pair (cons cell).
package solretro;

import java.io.Serializable;

public class pair implements Serializable
{
	private static final long serialVersionUID = 1L;

	public Object car;
	public Object cdr;

	public pair(Object car, Object cdr)
	{
		this.car = car;
		this.cdr = cdr;
	}

	public static pair cons(Object car, Object cdr)
	{
		return new pair(car, cdr);
	}

	// Written as Scheme shows a list, e.g. (a "b" 3) or (1 . 2); error messages use it.
	public String toString()
	{
		StringBuilder text = new StringBuilder("(");
		Object rest = this;
		while (rest instanceof pair)
		{
			text.append(written(((pair) rest).car));
			rest = ((pair) rest).cdr;
			if (rest instanceof pair)
			{
				text.append(' ');
			}
		}
		if (rest != nil.nil)
		{
			text.append(" . ").append(written(rest));
		}
		return text.append(')').toString();
	}

	private static String written(Object value)
	{
		return value instanceof byte[] ? '"' + new String((byte[]) value) + '"' : String.valueOf(value);
	}
}
