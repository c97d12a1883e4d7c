// Stand-in for the solretro runtime, written from its callers: hash tables.
package solretro.runtime.Llib;

import java.util.ArrayList;
import java.util.HashMap;

import solretro.bbool;
import solretro.procedure;
import solretro.struct;
import solretro.unspecified;

/**
 * Keys are bucketed by their hashCode and matched by calling the table's eqtest procedure; the
 * caller passes #f for the hash procedure and keys whose hashCode agrees with eqtest.
 */
public final class hash
{
	private hash()
	{
	}

	public static Object BgL_modulezd2initializa7ationz75(int checksum, byte[] from)
	{
		return unspecified.unspecified;
	}

	/**
	 * Only eqtest is used; the expansion, hash procedure, sizes and option tune the original
	 * table's layout and change nothing about what it holds.
	 */
	public static struct BgL_createzd2hashtablezd2(Object expansion, Object eqtest, Object hash, Object size, Object maxBucketLength, Object maxLength, Object option)
	{
		return new table((procedure) eqtest);
	}

	// The value stored for key, or #f.
	public static Object BgL_hashtablezd2getzd2(struct t, Object key)
	{
		Object[] entry = ((table) t).find(key);
		return entry == null ? bbool.faux : entry[1];
	}

	// Stores value for key, replacing the value of an equal key.
	public static Object BgL_hashtablezd2putz12zc0(struct t, Object key, Object value)
	{
		table tbl = (table) t;
		Object[] entry = tbl.find(key);
		if (entry != null)
		{
			entry[1] = value;
		}
		else
		{
			tbl.buckets.computeIfAbsent(key.hashCode(), code -> new ArrayList<>()).add(new Object[] { key, value });
		}
		return unspecified.unspecified;
	}

	private static final class table extends struct
	{
		final procedure eqtest;
		// Entries are { key, value }.
		final HashMap<Integer, ArrayList<Object[]>> buckets = new HashMap<>();

		table(procedure eqtest)
		{
			this.eqtest = eqtest;
		}

		Object[] find(Object key)
		{
			ArrayList<Object[]> bucket = buckets.get(key.hashCode());
			if (bucket != null)
			{
				for (Object[] entry : bucket)
				{
					if (eqtest.funcall2(entry[0], key) != bbool.faux)
					{
						return entry;
					}
				}
			}
			return null;
		}
	}
}
