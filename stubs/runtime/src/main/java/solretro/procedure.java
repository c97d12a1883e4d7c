// Stand-in for the solretro runtime, written from its callers: the base of every Scheme procedure.
package solretro;

/**
 * A subclass serves its calls by overriding funcallN for the argument counts it takes and
 * dispatching on index. arity is the count the evaluator checks: n >= 0 exactly n, -1 any number,
 * -2 one or more. Every call that reaches these base versions has the wrong number of arguments.
 */
public class procedure
{
	public int index;
	public int arity;
	public Object[] env;

	public procedure()
	{
	}

	public Object funcall0()
	{
		throw wrongCount(0);
	}

	public Object funcall1(Object a1)
	{
		throw wrongCount(1);
	}

	public Object funcall2(Object a1, Object a2)
	{
		throw wrongCount(2);
	}

	public Object funcall3(Object a1, Object a2, Object a3)
	{
		throw wrongCount(3);
	}

	public Object funcall4(Object a1, Object a2, Object a3, Object a4)
	{
		throw wrongCount(4);
	}

	// argList is a Scheme list of the arguments.
	public Object apply(Object argList)
	{
		int count = 0;
		for (Object rest = argList; rest instanceof pair; rest = ((pair) rest).cdr)
		{
			count++;
		}
		throw wrongCount(count);
	}

	private bexception wrongCount(int count)
	{
		return new bexception(getClass().getName() + ": wrong number of arguments, expected " + arity + ", got " + count);
	}
}
