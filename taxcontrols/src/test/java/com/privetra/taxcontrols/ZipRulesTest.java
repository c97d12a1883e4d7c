/*
 * Checks which taxes apply to a pair of work and home zips. Each tax is chosen by its Zip list and
 * by its WorkRule and HomeRule Scheme expressions. Tests set a company zip first, which
 * company-resident?, company-state and unemploymenttax then read. A lookup also leaves (workzip)
 * and (homezip) bound in the scheme environment, and later applyRule calls read those values.
 */
package com.privetra.taxcontrols;

import static com.privetra.taxcontrols.TableWriter.amount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solretro.scheme;

/**
 * Taxes for a work and home zip, kept by their WorkRule and HomeRule.
 */
public class ZipRulesTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Static, so it takes the test's folder as an argument. Every tax holds the same single amount
	 * of 1, so only its Zip list and its rules decide the results.
	 */
	static TaxControl control(TemporaryFolder folder) throws Exception
	{
		TaxControl tc = new TaxControl();
		tc.setDataFilename(new TableWriter("RULES")
			.tax("FIT", "F", false, "Zip=33101-33103,33139,33150:HomeRule=(= (homezip) 33139)", amount('+', 1))
			.tax("Miami", "L", false, "Zip=33101-33103:WorkRule=(and (= (workzip) 33101) (not (restax)))"
				+ ":HomeRule=(resident?)", amount('+', 1))
			.tax("Miami Beach", "L", false, "Zip=33139:WorkRule=(use \"Miami\")"
				+ ":HomeRule=(within (homezip) 'FIT '|Miami Beach|)", amount('+', 1))
			.tax("FL", "S", false, "Zip=33101-33103,33139:WorkRule=(company-resident?):HomeRule=(not (worktax))",
				amount('+', 1))
			.tax("FL Unemployment", "U", false, "Zip=33101:WorkRule=(unemploymenttax)", amount('+', 1))
			.save(folder.newFile("rules.dat"), null).getPath());
		return tc;
	}

	@Test
	public void namesForAZipPair() throws Exception
	{
		TaxControl tc = control(folder);
		tc.setCompanyZip(33101);
		// The first argument is the work zip and the second the home zip. Names come back
		// comma-separated, in an order these assertions fix exactly.
		assertEquals("FL Unemployment,FL,Miami,FIT", tc.getTaxNamesForZip(33101, 33150));
		assertEquals("FL,FIT,Miami", tc.getTaxNamesForZip(33139, 33102));
		assertEquals("FL,Miami Beach,FIT", tc.getTaxNamesForZip(33150, 33139));
		assertEquals("FIT,FL,Miami", tc.getTaxNamesForZip(33150, 33101));
		// Zips that appear in no Zip list give an empty string.
		assertEquals("", tc.getTaxNamesForZip(99998, 99999));
		assertEquals(3, tc.getTaxesForZip(33150, 33101).size());
		assertEquals("FL", scheme.evalToString("(company-state)"));
	}

	@Test
	public void boundProceduresInRules() throws Exception
	{
		TaxControl tc = control(folder);
		tc.setCompanyZip(33101);
		tc.getTaxNamesForZip(33139, 33102);
		assertTrue(scheme.applyRule("(and (= (workzip) 33139) (= (homezip) 33102))"));
		assertEquals("FL", scheme.evalToString("(company-state)"));
		assertTrue(scheme.applyRule("(company-resident?)"));
		assertEquals("FL Unemployment", scheme.evalToString("(unemploymenttax)"));
		scheme.setCurrentTax("Miami");
		// resident? is judged for the tax set by setCurrentTax. Home zip 33102 falls in Miami's
		// 33101-33103 range but not in Miami Beach's 33139.
		assertTrue(scheme.applyRule("(resident?)"));
		scheme.setCurrentTax("Miami Beach");
		assertFalse(scheme.applyRule("(resident?)"));
		tc.setCompanyZip(33139);
		assertFalse(scheme.applyRule("(unemploymenttax)"));
		assertFalse(scheme.applyRule("(company-state)"));
		// zips with no registered taxes
		tc.setCompanyZip(99999);
		assertFalse(scheme.applyRule("(company-state)"));
		assertFalse(scheme.applyRule("(company-resident?)"));
		// With a company zip that no tax lists, the home-zip taxes are still returned.
		assertEquals("FL,Miami Beach,FIT", tc.getTaxNamesForZip(99999, 33139));
		assertEquals("Miami,FIT", tc.getTaxNamesForZip(33101, 99999));

		assertTrue(scheme.applyRule("(clear-zips)"));
		try
		{
			scheme.taxesForZip(33139);
			fail("no zips are registered after clear-zips");
		}
		catch (ClassCastException e)
		{
		}
		tc.clear();
		assertEquals("FL,Miami Beach,FIT", tc.getTaxNamesForZip(33150, 33139));
	}
}
