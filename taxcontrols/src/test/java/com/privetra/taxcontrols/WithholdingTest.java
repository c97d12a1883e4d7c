/*
 * Tests the withholding amounts that TaxControl computes from tables written by TableWriter. It
 * covers three kinds of tax: operator chains folded over amounts, Scheme formulas run between
 * Before and After scripts, and nibble-coded compiled routines chosen by an Id offset. Each test
 * goes through control, which saves the table and sets earnings. It then selects each tax by name
 * and reads its amount. Expected values are written as yearly figures divided by 12.
 */
package com.privetra.taxcontrols;

import static com.privetra.taxcontrols.TableWriter.amount;
import static com.privetra.taxcontrols.TableWriter.container;
import static com.privetra.taxcontrols.TableWriter.field;
import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solretro.scheme;

/**
 * Withholding from operator chains, from Scheme formulas and from compiled tables.
 */
public class WithholdingTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Saves the table and the optional compiled code to table.dat in the rule's temporary folder,
	 * then points the control at it. TemporaryFolder.newFile refuses an existing name, so this can
	 * run only once per test. Earnings are fixed at 5000 for every case.
	 */
	private TaxControl control(TableWriter table, byte[] code) throws Exception
	{
		TaxControl tc = new TaxControl();
		tc.setDataFilename(table.save(folder.newFile("table.dat"), code).getPath());
		tc.setEarnings(5000);
		return tc;
	}

	/**
	 * The tax must be selected before getTaxAmount is called, because the amount is read for the
	 * currently selected tax.
	 */
	private static float withheld(TaxControl tc, String tax) throws TaxControlException
	{
		tc.setSelectedTax(tax);
		return tc.getTaxAmount();
	}

	@Test
	public void operatorsFoldTheContainer() throws Exception
	{
		TaxControl tc = control(new TableWriter("OPS")
			.tax("Arithmetic", "F", false, "", amount('+', 10), amount('-', 4), amount('*', 3), amount('/', 4),
				amount('v', 4), amount('^', 5), amount('#', 2.7), amount('%', 4),
				container('+', amount('+', 1), amount('/', 0)), amount('*', 12))
			.tax("Logic", "F", false, "", amount('+', 5), amount('>', 3), amount('<', 0), amount('=', -1),
				amount('&', 1), amount('|', 0), amount('*', 12))
			.tax("False", "F", false, "", amount('+', 5), amount('<', 3), amount('&', 1), amount('+', 1)), null);
		// Arithmetic and Logic end by multiplying by 12 and expect whole numbers, while False has
		// no final multiply and expects 1/12. So the amount returned is the folded value over 12.
		assertEquals(3f, withheld(tc, "Arithmetic"), 0.0001f);
		assertEquals(1f, withheld(tc, "Logic"), 0.0001f);
		assertEquals(1f / 12, withheld(tc, "False"), 0.0001f);
	}

	@Test
	public void schemeFormulaWithBeforeAndAfterScripts() throws Exception
	{
		TaxControl tc = control(new TableWriter("FORM")
			.tax("Formula", "S", false, "Formula=(+ *miscellaneous* (* (earnings) 0.01))"
				+ ":Before=(set! *miscellaneous* 60.0) 0:After=(define after-ran 1.0) (set! *auxiliary* 7.0) 0",
				amount('+', 1200))
			.tax("Broken", "S", false, "Formula=(no-such-procedure)", amount('+', 1200)), null);
		tc.setMiscellaneous(2);
		// Expect 55 = (60 + 600) / 12. The Before script's 60 replaces the miscellaneous value 2,
		// and one percent of the yearly 60000 earnings adds 600.
		assertEquals(55f, withheld(tc, "Formula"), 0.001f);
		// after-ran, defined by the After script, is still bound in the scheme environment. The
		// set! calls on *miscellaneous* and *auxiliary* leave the control's values at 2 and 0.
		assertEquals(1.0, scheme.evalToDouble("after-ran"), 0);
		assertEquals(2f, tc.getMiscellaneous(), 0);
		assertEquals(0f, tc.getAuxiliary(), 0);
		// A formula that fails to evaluate raises nothing here; the amount comes from the
		// container, 1200 / 12 = 100.
		assertEquals(100f, withheld(tc, "Broken"), 0.001f);
	}

	/**
	 * Encodes a literal as F followed by twelve hex digits of value times 1000000, truncated. For
	 * example, 0.1 gives 100000, which is F0000000186A0.
	 */
	private static String push(double value)
	{
		return "F" + String.format("%012X", (long) (value * 1000000));
	}

	/**
	 * Packs hex digits two per byte, padding an odd count with a trailing 0. For example, ABC
	 * becomes AB C0.
	 */
	private static byte[] bytes(String nibbles)
	{
		if (nibbles.length() % 2 == 1)
			nibbles += "0";
		byte[] b = new byte[nibbles.length() / 2];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) Integer.parseInt(nibbles.substring(2 * i, 2 * i + 2), 16);
		return b;
	}

	@Test
	public void compiledTableRunsTheCode() throws Exception
	{
		// earnings * 0.1, then a call to a routine adding 50
		String call = "C00" + push(0.1) + "5" + "09";
		// The six-digit number equals main's own length: call, plus six digits, plus 05. It
		// therefore names the nibble offset where the push(50) routine begins.
		String main = call + String.format("%06X", call.length() + 8) + "05";
		String code = main + push(50) + "3" + "05";
		// Each tax's Id is the nibble offset where its routine starts, taken as code's length just
		// before that routine is appended.
		int branch = code.length();
		// 30, and 10 more unless the pushed 0 takes the branch over it
		code += push(30) + "BD000E" + push(10) + "305";
		int escapes = code.length();
		code += "07063" + "05";
		int sui = code.length();
		code += push(189.5) + "05";
		int futa = code.length();
		code += push(6.25) + "05";
		int quotient = code.length();
		// 7 / 2, plus 1 / 0, which gives 0
		code += push(7) + push(2) + "6" + push(1) + push(0) + "6" + "3" + "05";
		TaxControl tc = control(new TableWriter("COMPILED")
			.tax("Called", "F", false, "Id=0")
			.tax("Branch", "F", false, "Id=" + branch)
			.tax("Escapes", "U", false, "Id=" + escapes)
			.tax("FL Unemployment", "U", false, "Zip=33101:Id=" + sui)
			.tax("FL FUTA Credit Reduction", "U", false, "Id=" + futa)
			.tax("Quotient", "F", false, "Id=" + quotient), bytes(code));
		// Expect 6050 / 12: 0.1 of the 60000 yearly earnings is 6000, and the called routine adds
		// 50.
		assertEquals(6050f / 12, withheld(tc, "Called"), 0.001f);
		// 2.5 is 30 / 12, so the pushed 0 took the branch over the 10.
		assertEquals(2.5f, withheld(tc, "Branch"), 0.001f);
		// 33101 is FL Unemployment's Zip. Escapes then yields 189.5 + 6.25 = 195.75, the sum of
		// the two routines.
		tc.setCompanyZip(33101);
		assertEquals(195.75f / 12, withheld(tc, "Escapes"), 0.001f);
		// 7 / 2 = 3.5 and 1 / 0 gives 0, so the result is 3.5 / 12.
		assertEquals(3.5f / 12, withheld(tc, "Quotient"), 0.001f);
	}
}
