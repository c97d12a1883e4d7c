// Stand-in for the solretro runtime, written from its callers: a flonum.
package solretro;

import java.io.Serializable;

public class real implements Serializable
{
	private static final long serialVersionUID = 1L;

	public double value;

	public real(double value)
	{
		this.value = value;
	}

	public String toString()
	{
		return Double.toString(value);
	}
}
