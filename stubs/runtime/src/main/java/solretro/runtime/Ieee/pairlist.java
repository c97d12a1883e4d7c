// Stand-in for the solretro runtime, written from its callers: list operations.
package solretro.runtime.Ieee;

import solretro.bbool;
import solretro.foreign;
import solretro.nil;
import solretro.pair;
import solretro.runtime.Llib.error;
import solretro.unspecified;

public final class pairlist
{
	private pairlist()
	{
	}

	public static Object BgL_modulezd2initializa7ationz75(int checksum, byte[] from)
	{
		return unspecified.unspecified;
	}

	// The element at index k, counting from 0; a list too short raises an error.
	public static Object BgL_listzd2refzd2(Object list, int k)
	{
		Object rest = list;
		for (int i = 0; i < k && rest instanceof pair; i++)
		{
			rest = ((pair) rest).cdr;
		}
		if (!(rest instanceof pair))
		{
			return error.error(foreign.jstring_to_bstring("list-ref"), foreign.jstring_to_bstring("index out of range"), foreign.BINT(k));
		}
		return ((pair) rest).car;
	}

	public static int length(Object list)
	{
		int count = 0;
		for (Object rest = list; rest instanceof pair; rest = ((pair) rest).cdr)
		{
			count++;
		}
		return count;
	}

	// The first tail whose car is equal? to x, or #f.
	public static Object member(Object x, Object list)
	{
		for (Object rest = list; rest instanceof pair; rest = ((pair) rest).cdr)
		{
			if (equiv.BgL_equalzf3zf3(x, ((pair) rest).car))
			{
				return rest;
			}
		}
		return bbool.faux;
	}

	// The first tail whose car is x itself, or #f.
	public static Object memq(Object x, Object list)
	{
		for (Object rest = list; rest instanceof pair; rest = ((pair) rest).cdr)
		{
			if (((pair) rest).car == x)
			{
				return rest;
			}
		}
		return bbool.faux;
	}

	// A new list; the argument is left as it was.
	public static Object reverse(Object list)
	{
		Object result = nil.nil;
		for (Object rest = list; rest instanceof pair; rest = ((pair) rest).cdr)
		{
			result = new pair(((pair) rest).car, result);
		}
		return result;
	}
}
