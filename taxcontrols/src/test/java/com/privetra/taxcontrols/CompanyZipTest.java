/*
 * Checks that a new tax control reports company zip 0, that the scheme call (company-state) fails
 * with a message asking for the CompanyZip property while it is unset, and that setCompanyZip then
 * stores 33101 as given.
 */
package com.privetra.taxcontrols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solretro.bexception;
import solretro.scheme;

/**
 * Runs in a JVM of its own, so the company zip is not set before it.
 */
public class CompanyZipTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void companyZipMustBeSetFirst() throws Exception
	{
		TaxControl tc = ZipRulesTest.control(folder);
		assertEquals(0, tc.getCompanyZip());
		try
		{
			scheme.evalToString("(company-state)");
			fail();
		}
		catch (bexception e)
		{
			assertTrue(e.getMessage(), e.getMessage().contains("You must set the CompanyZip property first"));
		}
		tc.setCompanyZip(33101);
		assertEquals(33101, tc.getCompanyZip());
	}
}
