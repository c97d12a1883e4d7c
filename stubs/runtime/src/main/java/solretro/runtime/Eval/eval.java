// Stand-in for the solretro runtime, written from its callers: eval, the interpreter of the tax scheme language.
package solretro.runtime.Eval;

import java.util.IdentityHashMap;

import solretro.bbool;
import solretro.bint;
import solretro.foreign;
import solretro.nil;
import solretro.pair;
import solretro.procedure;
import solretro.real;
import solretro.symbol;
import solretro.unspecified;
import solretro.runtime.Ieee.number;
import solretro.runtime.Llib.error;

/**
 * An environment is a chain of frames, each mapping interned symbols to values; the default
 * environment is the last frame, holding the globals. A lambda keeps the frame it was made in, and
 * each call adds a frame for its parameters on top of it. define binds in the innermost frame, so
 * at top level it makes a global. A global bound by define-primop-ref holds a Ref and is read and
 * written through its procedure.
 */
public final class eval
{
	private static final Frame global = new Frame(null);

	private static final symbol QUOTE = name("quote");
	private static final symbol IF = name("if");
	private static final symbol DEFINE = name("define");
	private static final symbol SET = name("set!");
	private static final symbol LAMBDA = name("lambda");
	private static final symbol LET = name("let");
	private static final symbol BEGIN = name("begin");
	private static final symbol AND = name("and");
	private static final symbol OR = name("or");
	private static final symbol COND = name("cond");
	private static final symbol ELSE = name("else");

	static
	{
		// The built-ins, by index in builtin.call, with their arity: -1 any number of arguments,
		// -2 one or more.
		String[] names = { "+", "*", "-", "/", "=", "<", ">", "<=", ">=", "min", "max", "not" };
		for (int i = 0; i < names.length; i++)
		{
			defineGlobal(name(names[i]), new builtin(i, i < 2 ? -1 : i == 11 ? 1 : -2));
		}
	}

	public static Object BgL_modulezd2initializa7ationz75(int checksum, byte[] from)
	{
		return unspecified.unspecified;
	}

	public static Object BgL_defaultzd2environmentzd2()
	{
		return global;
	}

	// The value of expr in env, an environment this class made.
	public static Object eval(Object expr, Object env)
	{
		return evaluate(expr, (Frame) env);
	}

	static void defineGlobal(symbol name, Object value)
	{
		global.vars.put(name, value);
	}

	private static Object evaluate(Object x, Frame env)
	{
		if (x instanceof symbol)
		{
			Frame frame = frameOf(x, env);
			Object value = frame.vars.get(x);
			return value instanceof Ref ? ((Ref) value).proc.funcall0() : value;
		}
		if (!(x instanceof pair))
		{
			return x;
		}
		pair form = (pair) x;
		Object head = form.car;
		if (head == QUOTE)
		{
			return second(form);
		}
		if (head == IF)
		{
			Object rest = ((pair) form.cdr).cdr;
			if (evaluate(second(form), env) != bbool.faux)
			{
				return evaluate(((pair) rest).car, env);
			}
			rest = ((pair) rest).cdr;
			return rest == nil.nil ? unspecified.unspecified : evaluate(((pair) rest).car, env);
		}
		if (head == DEFINE)
		{
			Object target = second(form);
			Object value;
			if (target instanceof pair)
			{
				// (define (f args...) body...) is (define f (lambda (args...) body...)).
				value = new lambda(((pair) target).cdr, ((pair) form.cdr).cdr, env);
				target = ((pair) target).car;
			}
			else
			{
				value = evaluate(((pair) ((pair) form.cdr).cdr).car, env);
			}
			env.vars.put(target, value);
			return target;
		}
		if (head == SET)
		{
			Object name = second(form);
			Object value = evaluate(((pair) ((pair) form.cdr).cdr).car, env);
			Frame frame = frameOf(name, env);
			Object old = frame.vars.get(name);
			if (old instanceof Ref)
			{
				((Ref) old).proc.funcall1(value);
			}
			else
			{
				frame.vars.put(name, value);
			}
			return unspecified.unspecified;
		}
		if (head == LAMBDA)
		{
			return new lambda(second(form), ((pair) form.cdr).cdr, env);
		}
		if (head == LET)
		{
			// (let ((name init)...) body...): the inits are evaluated in env, the body in a new
			// frame holding them.
			Frame frame = new Frame(env);
			for (Object b = second(form); b != nil.nil; b = ((pair) b).cdr)
			{
				pair binding = (pair) ((pair) b).car;
				frame.vars.put(binding.car, evaluate(second(binding), env));
			}
			return sequence(((pair) form.cdr).cdr, frame);
		}
		if (head == BEGIN)
		{
			return sequence(form.cdr, env);
		}
		if (head == AND)
		{
			Object value = bbool.vrai;
			for (Object e = form.cdr; e != nil.nil && value != bbool.faux; e = ((pair) e).cdr)
			{
				value = evaluate(((pair) e).car, env);
			}
			return value;
		}
		if (head == OR)
		{
			Object value = bbool.faux;
			for (Object e = form.cdr; e != nil.nil && value == bbool.faux; e = ((pair) e).cdr)
			{
				value = evaluate(((pair) e).car, env);
			}
			return value;
		}
		if (head == COND)
		{
			// The first clause whose test is true gives its body's value, or the test's value
			// when it has no body.
			for (Object c = form.cdr; c != nil.nil; c = ((pair) c).cdr)
			{
				pair clause = (pair) ((pair) c).car;
				Object test = clause.car == ELSE ? bbool.vrai : evaluate(clause.car, env);
				if (test != bbool.faux)
				{
					return clause.cdr == nil.nil ? test : sequence(clause.cdr, env);
				}
			}
			return unspecified.unspecified;
		}
		return call(form, env);
	}

	// A call: the operator and then the operands, left to right, then the callee through
	// funcall0..funcall4, or apply with more arguments, once its arity accepts the count.
	private static Object call(pair form, Frame env)
	{
		Object callee = evaluate(form.car, env);
		if (!(callee instanceof procedure))
		{
			throw fail("not a procedure", form);
		}
		procedure proc = (procedure) callee;
		int count = 0;
		for (Object e = form.cdr; e != nil.nil; e = ((pair) e).cdr)
		{
			count++;
		}
		Object[] args = new Object[count];
		int i = 0;
		for (Object e = form.cdr; e != nil.nil; e = ((pair) e).cdr)
		{
			args[i++] = evaluate(((pair) e).car, env);
		}
		if (proc.arity >= 0 ? count != proc.arity : count < -proc.arity - 1)
		{
			throw fail("wrong number of arguments", form);
		}
		switch (count)
		{
			case 0:
				return proc.funcall0();
			case 1:
				return proc.funcall1(args[0]);
			case 2:
				return proc.funcall2(args[0], args[1]);
			case 3:
				return proc.funcall3(args[0], args[1], args[2]);
			case 4:
				return proc.funcall4(args[0], args[1], args[2], args[3]);
			default:
				return proc.apply(list(args, 0));
		}
	}

	// The value of the last expression of body, each evaluated in turn.
	private static Object sequence(Object body, Frame env)
	{
		Object value = unspecified.unspecified;
		for (Object e = body; e != nil.nil; e = ((pair) e).cdr)
		{
			value = evaluate(((pair) e).car, env);
		}
		return value;
	}

	// The innermost frame binding name; an unbound name is an error.
	private static Frame frameOf(Object name, Frame env)
	{
		for (Frame frame = env; frame != null; frame = frame.parent)
		{
			if (frame.vars.containsKey(name))
			{
				return frame;
			}
		}
		throw fail("unbound variable", name);
	}

	private static Object second(pair form)
	{
		return ((pair) form.cdr).car;
	}

	// The list of items[from..].
	private static Object list(Object[] items, int from)
	{
		Object result = nil.nil;
		for (int i = items.length - 1; i >= from; i--)
		{
			result = pair.cons(items[i], result);
		}
		return result;
	}

	private static symbol name(String text)
	{
		return (symbol) foreign.string_to_symbol(foreign.jstring_to_bstring(text));
	}

	private static double toDouble(Object x)
	{
		if (x instanceof bint)
		{
			return ((bint) x).value;
		}
		if (x instanceof real)
		{
			return ((real) x).value;
		}
		throw fail("not a number", x);
	}

	// Raises the Scheme error through error.error, which throws; the return only lets callers
	// write throw.
	private static RuntimeException fail(String message, Object obj)
	{
		error.error(foreign.jstring_to_bstring("eval"), foreign.jstring_to_bstring(message), obj);
		return new IllegalStateException(message);
	}

	private static final class Frame
	{
		final IdentityHashMap<Object, Object> vars = new IdentityHashMap<>();
		final Frame parent;

		Frame(Frame parent)
		{
			this.parent = parent;
		}
	}

	// The binding of a variable read by proc.funcall0() and written by proc.funcall1(value).
	static final class Ref
	{
		final procedure proc;

		Ref(procedure proc)
		{
			this.proc = proc;
		}
	}

	// A procedure taking its arguments as an array, whichever way it is called.
	private abstract static class arrayProcedure extends procedure
	{
		abstract Object call(Object[] args);

		public Object funcall0()
		{
			return call(new Object[0]);
		}

		public Object funcall1(Object a)
		{
			return call(new Object[] { a });
		}

		public Object funcall2(Object a, Object b)
		{
			return call(new Object[] { a, b });
		}

		public Object funcall3(Object a, Object b, Object c)
		{
			return call(new Object[] { a, b, c });
		}

		public Object funcall4(Object a, Object b, Object c, Object d)
		{
			return call(new Object[] { a, b, c, d });
		}

		public Object apply(Object argList)
		{
			int count = 0;
			for (Object e = argList; e != nil.nil; e = ((pair) e).cdr)
			{
				count++;
			}
			Object[] args = new Object[count];
			int i = 0;
			for (Object e = argList; e != nil.nil; e = ((pair) e).cdr)
			{
				args[i++] = ((pair) e).car;
			}
			return call(args);
		}
	}

	// A closure: parameters, body and the frame it was made in. Parameters are a list of symbols;
	// a dotted tail or a lone symbol takes the remaining arguments as a list.
	private static final class lambda extends arrayProcedure
	{
		private final Object params;
		private final Object body;
		private final Frame env;

		lambda(Object params, Object body, Frame env)
		{
			this.params = params;
			this.body = body;
			this.env = env;
			int fixed = 0;
			Object p = params;
			for (; p instanceof pair; p = ((pair) p).cdr)
			{
				fixed++;
			}
			// With a rest parameter, -1 takes any number of arguments, -2 one or more, -3 two or
			// more...
			arity = p == nil.nil ? fixed : -fixed - 1;
		}

		Object call(Object[] args)
		{
			Frame frame = new Frame(env);
			int i = 0;
			Object p = params;
			for (; p instanceof pair; p = ((pair) p).cdr)
			{
				frame.vars.put(((pair) p).car, args[i++]);
			}
			if (p != nil.nil)
			{
				frame.vars.put(p, list(args, i));
			}
			return sequence(body, frame);
		}
	}

	// + * - / = < > <= >= min max not, by index in that order.
	private static final class builtin extends arrayProcedure
	{
		builtin(int index, int arity)
		{
			this.index = index;
			this.arity = arity;
		}

		Object call(Object[] args)
		{
			switch (index)
			{
				case 0:
					return fold(foreign.BINT(0), args, 0);
				case 1:
					return fold(foreign.BINT(1), args, 0);
				case 2:
				case 3:
					// With one argument, (- x) is 0 - x and (/ x) is 1 / x.
					if (args.length == 1)
					{
						return fold(foreign.BINT(index == 2 ? 0 : 1), args, 0);
					}
					return fold(args[0], args, 1);
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
					return compare(args) ? bbool.vrai : bbool.faux;
				case 9:
					return fold(args[0], args, 1);
				case 10:
					return max(args);
				default:
					return args[0] == bbool.faux ? bbool.vrai : bbool.faux;
			}
		}

		// result combined with args[from..] in turn by this operator on the number module.
		private Object fold(Object result, Object[] args, int from)
		{
			for (int i = from; i < args.length; i++)
			{
				switch (index)
				{
					case 0:
						result = number.BgL_2zb2zb2(result, args[i]);
						break;
					case 1:
						result = number.BgL_2za2za2(result, args[i]);
						break;
					case 2:
						result = number.BgL_2zd2zd2(result, args[i]);
						break;
					case 3:
						result = number.BgL_2zf2zf2(result, args[i]);
						break;
					default:
						result = number.BgL_2minz00(result, args[i]);
						break;
				}
			}
			return result;
		}

		// True when every neighbouring pair of arguments is in this order.
		private boolean compare(Object[] args)
		{
			boolean result = true;
			double left = toDouble(args[0]);
			for (int i = 1; i < args.length; i++)
			{
				double right = toDouble(args[i]);
				switch (index)
				{
					case 4:
						result &= left == right;
						break;
					case 5:
						result &= left < right;
						break;
					case 6:
						result &= left > right;
						break;
					case 7:
						result &= left <= right;
						break;
					default:
						result &= left >= right;
						break;
				}
				left = right;
			}
			return result;
		}

		// The largest argument, made inexact when any argument is a real.
		private static Object max(Object[] args)
		{
			Object best = args[0];
			boolean inexact = best instanceof real;
			double bestValue = toDouble(best);
			for (int i = 1; i < args.length; i++)
			{
				double value = toDouble(args[i]);
				inexact |= args[i] instanceof real;
				if (value > bestValue)
				{
					best = args[i];
					bestValue = value;
				}
			}
			return inexact ? number.BgL_exactzd2ze3inexactz31(best) : best;
		}
	}
}
