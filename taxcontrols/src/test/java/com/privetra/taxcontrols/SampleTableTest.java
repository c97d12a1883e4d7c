/*
 * Computes withholding from the sample table us.dat. setUp gives each test a fresh control with a
 * 3/15/2026 pay date, 5000 earnings and one exemption. Each test changes only the inputs it needs.
 * amount and taxableWages select a tax by name and read that tax's result, and the last test asks
 * the Taxes and Environment objects directly.
 */
package com.privetra.taxcontrols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;

/**
 * Withholding jobs on the sample table us.dat and its custom taxes in us.scm.
 */
public class SampleTableTest
{
	private TaxControl tc;

	static Date date(String text) throws Exception
	{
		// Month/day/year, the form in which the table writes its effective dates.
		return new SimpleDateFormat("M/d/y").parse(text);
	}

	@Before
	public void setUp() throws Exception
	{
		tc = new TaxControl();
		tc.setDataFilename("src/main/resources/us.dat");
		tc.setPayDate(date("3/15/2026"));
		tc.setEarnings(5000);
		tc.setExemptions(1);
	}

	private float amount(String tax) throws TaxControlException
	{
		tc.setSelectedTax(tax);
		return tc.getTaxAmount();
	}

	private float taxableWages(String tax) throws TaxControlException
	{
		tc.setSelectedTax(tax);
		return tc.getTaxableWages();
	}

	@Test
	public void withholdingFromTheFormulaTree() throws Exception
	{
		// The 5000 over 12 periods is 60000 a year, and one 4300 exemption leaves 55700. For
		// single that falls in the 47150 row: 5426 plus 0.22 of 8550 is 7307. For married it falls
		// in the 23200 row: 2320 plus 0.12 of 32500 is 6220.
		assertEquals(7307f / 12, amount("FIT"), 0.01f);
		assertEquals(0.22f, tc.getTaxBracket(), 0.001f);
		tc.setFilingStatus(1);
		assertEquals(6220f / 12, amount("FIT"), 0.01f);
		// FICA SS is 0.062 of 5000. FL Unemployment is 0.027 of its 7000 wage base, spread over 12
		// periods.
		assertEquals(310f, amount("FICA SS"), 0.01f);
		assertEquals(7000f * 0.027f / 12, amount("FL Unemployment"), 0.001f);
		try
		{
			amount("No Such Tax");
			fail();
		}
		catch (TaxNotFoundException e)
		{
		}
	}

	@Test
	public void roundsWhenRequiredOrAskedTo() throws Exception
	{
		tc.setEarnings(5010);
		// New York City is written with rounding required, so 0.03 of 5010, which is 150.3, rounds
		// to 150. NY SIT's 0.04 gives 200.4, and only becomes 200 once RoundWhenOptional is set,
		// because its entry carries RoundingOptional.
		assertEquals(150f, amount("New York City"), 0f);
		assertEquals(200.4f, amount("NY SIT"), 0.001f);
		tc.setRoundWhenOptional(true);
		assertEquals(200f, amount("NY SIT"), 0f);
	}

	@Test
	public void customTaxFromTheSchemeFile() throws Exception
	{
		assertEquals(25f, amount("Miami Beach Custom"), 0.001f);
		tc.setEarnings(5010);
		tc.setRoundWhenOptional(true);
		assertEquals(25f, amount("Miami Beach Custom"), 0f);
	}

	@Test
	public void taxableWagesUnderTheWageBases() throws Exception
	{
		// 184500 is the 2026 wage base, so only 2500 of the 5000 stays under it. On a 2025 pay
		// date the 176100 base is already passed, so none is taxable.
		tc.setYTDEarnings(182000);
		assertEquals(2500f, taxableWages("FICA SS"), 0.01f);
		tc.setPayDate(date("3/15/2025"));
		assertEquals(0f, taxableWages("FICA SS"), 0.01f);
		tc.setYTDEarnings(197000);
		// Additional Medicare counts wages above 200000: 197000 plus 5000 passes that by 2000.
		// Later, FL Unemployment has 3000 left under its 7000 base after 4000 earned.
		assertEquals(2000f, taxableWages("FICA Med Additional"), 0.01f);
		assertEquals(5000f, taxableWages("FICA"), 0f);
		assertEquals(5000f, taxableWages("FIT"), 0f);
		tc.setYTDEarnings(4000);
		assertEquals(3000f, taxableWages("FL Unemployment"), 0.01f);
	}

	@Test
	public void selectedTaxDetails() throws Exception
	{
		tc.setSelectedTax("New York City");
		// These are the fixed texts TableWriter.tax writes for every tax.
		assertEquals("Instructions for New York City\nStateExemptions: Line 2\nAuxiliary: Line 3", tc.getInstructions());
		assertEquals("<title>New York City</title><Note>See form</Note>", tc.getXMLInstructions());
		assertEquals("1/1/2026", tc.getPublished());
		assertEquals("L", tc.getTaxType());
		assertTrue(tc.isRoundingRequired());
		assertFalse(tc.isRoundingOptional());
		assertFalse(tc.isDiscontinued());
		assertTrue(tc.isWithheldTax());
		// The Psd value comes from the Psd=510101 property of the New York City entry.
		assertEquals(510101L, tc.getPsd());
		Tax tax = tc.getTaxes().get("New York City", tc.getPayDate());
		assertEquals("Line 2", tax.getStateExemptionInstructions());
		assertEquals("Line 3", tax.getAuxiliaryInstructions());
		assertEquals("", tax.getMiscellaneousInstructions());
		tc.setSelectedTax("FL Unemployment");
		assertTrue(tc.isDiscontinued());
	}

	@Test
	public void payDatePicksTheVersionInForce() throws Exception
	{
		Taxes taxes = tc.getTaxes();
		// The lookup picks the version in force on the date and ignores case in the name. For a
		// date before every version, it falls back to the earliest one.
		assertEquals(date("1/1/2025"), taxes.get("FICA Wage Base", date("12/31/2025")).getEffectiveDate());
		assertEquals(date("1/1/2026"), taxes.get("fica wage base", date("1/1/2026")).getEffectiveDate());
		assertEquals(date("1/1/2025"), taxes.get("FICA Wage Base", date("1/1/2000")).getEffectiveDate());

		Environment env = new Environment();
		env.paydate = date("3/15/2026");
		// Each pair is pay periods per year and periods left from 3/15/2026, counting the current
		// one. Monthly, for example, leaves March to December, which is 10.
		int[][] remaining = { { 12, 10 }, { 1, 1 }, { 2, 2 }, { 24, 20 }, { 4, 4 }, { 26, 21 }, { 52, 42 }, { 6, 5 } };
		for (int[] r : remaining)
		{
			env.payperiodsperyear = r[0];
			assertEquals("pay periods " + r[0], r[1], env.getPayPeriodsRemaining());
		}
		// In January all 24 semimonthly periods are still counted.
		env.paydate = date("1/15/2026");
		env.payperiodsperyear = 24;
		assertEquals(24, env.getPayPeriodsRemaining());
	}
}
