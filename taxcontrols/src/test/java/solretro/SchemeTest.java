/*
 * Drives the scheme class from Java. It evaluates scripts to numbers and strings, and applies
 * boolean rules that read and write module variables such as *earnings* and *auxiliary*. It also
 * tests interpret, which turns formula s-expressions into the tax package's expression objects and
 * Taxes entries. Errors surface as bexception, and tests match its message by substring.
 */
package solretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Date;

import org.junit.Test;

import com.privetra.taxcontrols.AmountExpression;
import com.privetra.taxcontrols.ContainerExpression;
import com.privetra.taxcontrols.EmployeeFieldExpression;
import com.privetra.taxcontrols.Environment;
import com.privetra.taxcontrols.IfExpression;
import com.privetra.taxcontrols.ReferenceExpression;
import com.privetra.taxcontrols.Tax;
import com.privetra.taxcontrols.TableExpression;
import com.privetra.taxcontrols.Taxes;

/**
 * The tax scheme language as the program uses it: scripts, rules and the formula interpreter.
 */
public class SchemeTest
{
	/**
	 * Passes if evaluation throws bexception whose message contains the expected text. The message
	 * is also the failure text for diagnosis.
	 */
	private static void assertSchemeError(String script, String expected)
	{
		try
		{
			scheme.evalToString(script);
			fail("no error for " + script);
		}
		catch (bexception e)
		{
			assertTrue(e.getMessage(), e.getMessage().contains(expected));
		}
	}

	@Test
	public void scriptsEvaluateWithDefinesClosuresAndErrors()
	{
		// A script may hold several forms; its value is that of the last one.
		assertEquals(6.0, scheme.evalToDouble("(define x 2) (* x 3)"), 0);
		assertEquals(15.0, scheme.evalToDouble(
				"(define (adder n) (lambda (x) (+ x n))) (let ((add5 (adder 5))) (add5 10))"), 0);
		assertEquals(-4.0, scheme.evalToDouble("(cond ((> 1 2) 1) (else (- (max 1 4))))"), 0);
		// Escaped quotes inside the string literal come back as plain quote characters.
		assertEquals("a \"b\"", scheme.evalToString("(begin \"a \\\"b\\\"\")"));
		assertEquals("(1 2.5 x)", scheme.evalToString("'(1 2.5 x)"));
		assertSchemeError("(no-such-name)", "unbound variable");
		// workzip takes no arguments, so passing one is an arity error.
		assertSchemeError("(workzip 1)", "wrong number of arguments");
		assertSchemeError("(1 2)", "not a procedure");
	}

	@Test
	public void rulesReadAndWriteTheModuleVariables()
	{
		scheme.setEarnings(1000f);
		// setEarnings feeds both the (earnings) procedure and the *earnings* variable.
		assertTrue(scheme.applyRule("(and (> (earnings) 0) (not #f))"));
		assertFalse(scheme.applyRule("(or (< (earnings) 0) #f)"));
		assertEquals(1000.0, scheme.evalToDouble("*earnings*"), 0);
		// A set! from a rule is visible to both (getauxiliary) and the Java getAuxiliary.
		scheme.applyRule("(set! *auxiliary* 2.5)");
		assertEquals(2.5, scheme.evalToDouble("(getauxiliary)"), 0);
		assertEquals(2.5f, scheme.getAuxiliary(), 0);
		// exact values set by a rule
		assertEquals(1000.0, scheme.evalToDouble("(set! *payperiodsperyear* 12) (set! *ytd-tax* 0) (yearly 12000)"), 0);
		assertEquals(12000.0, scheme.evalToDouble("(set! *earnings* 1000) (one-time 5000)"), 0);
	}

	@Test
	public void interpretBuildsExpressionTrees() throws Exception
	{
		Environment env = new Environment();
		env.earnings = 1000;
		env.payperiodsperyear = 12;
		env.paydate = new Date();
		ContainerExpression container = (ContainerExpression) scheme.interpret(
				"(container _ + (amount _ + 100) (employeefield + *earnings*))");
		assertTrue(container.Item(0) instanceof AmountExpression);
		assertTrue(container.Item(1) instanceof EmployeeFieldExpression);
		// 12100 = 100 + 12000, because the earnings field yields 1000 times the 12 periods per
		// year.
		assertEquals(12100f, container.Value(null, env), 0);
		IfExpression ifExpression = (IfExpression) scheme.interpret(
				"(if _ + (amount _ > 1) (amount _ + 5) (amount _ + 7))");
		// The condition holds, so the then-branch's 5 is returned rather than 7.
		assertEquals(5f, ifExpression.Value(null, env), 0);
		TableExpression table = (TableExpression) scheme.interpret(
				"(table _ + ((0 0.1 0) (1000 0.2 100)) (container _ + (amount _ + 3000)))");
		// The input 3000 falls in the 1000 row: 100 + 0.2 * (3000 - 1000) = 500.
		assertEquals(500f, table.Value(null, env), 0.001);
		ReferenceExpression reference = (ReferenceExpression) scheme.interpret("(reference _ + \"FICA\")");
		assertEquals("FICA", reference.getReference());
	}

	@Test
	public void interpretAddsTaxesAndRejectsNonLists() throws Exception
	{
		Taxes taxes = new Taxes();
		Object result = scheme.interpret("(taxes (list (\"Test Tax\" \"\" ((rate 5)) \"pub\" \"F\""
				+ " #t #f #f \"12345\" \"1/1/2020\" #f \"#t\" \"#t\" \"\" \"\""
				+ " (container _ + (amount _ + 42)))))");
		assertSame(taxes, result);
		Tax tax = taxes.get("Test Tax", new Date());
		assertEquals("12345", tax.getZip());
		// The instruction list ((rate 5)) is stored as XML, one element per line.
		assertEquals("<rate>5</rate>\n", tax.getXMLInstructions());
		assertEquals(42f, tax.getExpression().Value(tax, new Environment()), 0);
		try
		{
			// A bare number is not a list, so interpret rejects it with an Invalid sexp error.
			scheme.interpret("42");
			fail("a number is not a formula");
		}
		catch (bexception e)
		{
			assertTrue(e.getMessage(), e.getMessage().contains("Invalid sexp"));
		}
	}
}
