// Stand-in for the solretro runtime, written from its callers: what a Scheme error throws.
package solretro;

public class bexception extends RuntimeException
{
	public bexception(String message)
	{
		super(message);
	}
}
