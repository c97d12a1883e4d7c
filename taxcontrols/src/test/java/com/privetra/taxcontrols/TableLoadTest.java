/*
 * Loads a tax table named by DataFilename and checks its version and its use. refresh(true) loads
 * in the background, and clear makes the next call read the file again. A truncated or missing
 * file turns into a TaxControlException with a fixed message. Each table holds one FIT tax of a
 * fixed amount plus field 0, so with no earnings a 1200 table yields 100 and a 2400 table yields
 * 200.
 */
package com.privetra.taxcontrols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TableLoadTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File table(String version, double amount) throws Exception
	{
		return new TableWriter(version).tax("FIT", "F", false, "Zip=33101",
				TableWriter.amount('+', amount), TableWriter.field('+', 0)).save(folder.newFile(), null);
	}

	private static TaxControl control(File file)
	{
		TaxControl tc = new TaxControl();
		tc.setDataFilename(file.getPath());
		return tc;
	}

	private static void assertFails(String message, TaxControl tc)
	{
		try
		{
			tc.getTaxAmount();
			fail("expected " + message);
		}
		catch (TaxControlException e)
		{
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void loadsTableAndKeepsItsVersion() throws Exception
	{
		TaxControl tc = control(table("V 1.2", 1200));
		assertEquals("V 1.2", tc.getVersion());
		tc.refresh(false);
		assertEquals("V 1.2", tc.getVersion());
		tc.setEarnings(100);
		// Earnings of 100 raise the 1200 table's result to 200, the same as a 2400 table with no
		// earnings.
		assertEquals(200f, tc.getTaxAmount(), 0.001f);
	}

	@Test
	public void backgroundLoadIsJoinedByTheNextCall() throws Exception
	{
		TaxControl tc = control(table("V 2", 2400));
		tc.refresh(true);
		// getTaxAmount waits for the load started by refresh(true) and then uses its table.
		assertEquals(200f, tc.getTaxAmount(), 0.001f);
		assertEquals("V 2", tc.getVersion());
	}

	@Test
	public void clearMakesTheNextCallReload() throws Exception
	{
		File file = table("V 3", 1200);
		TaxControl tc = control(file);
		assertEquals(100f, tc.getTaxAmount(), 0.001f);
		table("V 4", 2400).renameTo(file);
		// The table already loaded stays in use after the file changes, until clear drops it.
		assertEquals(100f, tc.getTaxAmount(), 0.001f);
		tc.clear();
		assertEquals("V 4", tc.getVersion());
		assertEquals(200f, tc.getTaxAmount(), 0.001f);
	}

	@Test
	public void truncatedOrMissingTablesFail() throws Exception
	{
		File file = table("V 5", 1200);
		try (RandomAccessFile f = new RandomAccessFile(file, "rw"))
		{
			// Cutting three bytes off the end makes the reader hit the end of the file partway
			// through.
			f.setLength(f.length() - 3);
		}
		TaxControl tc = control(file);
		assertFails("Invalid tax file.", tc);
		table("V 6", 2400).renameTo(file);
		tc.refresh(false);
		assertEquals(200f, tc.getTaxAmount(), 0.001f);

		TaxControl missing = control(new File(folder.getRoot(), "none.dat"));
		assertFails("File specified in 'DataFilename' not found.", missing);
		try
		{
			missing.getVersion();
			fail();
		}
		catch (TaxControlException e)
		{
			assertEquals("File specified in 'DataFilename' not found.", e.getMessage());
		}
	}
}
