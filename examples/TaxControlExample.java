/*
 * Sets up one TaxControl with a table file, pay date, earnings, filing status, exemptions and pay
 * frequency, then prints the table version, the tax names for a work and home zip, and several
 * taxes' amounts.
 */
import com.privetra.taxcontrols.TaxControl;

import java.text.SimpleDateFormat;

/**
 * Does a host program's part: points a TaxControl at the sample table and prints withholding.
 */
public class TaxControlExample
{
	public static void main(String[] args) throws Exception
	{
		TaxControl tc = new TaxControl();
		// The first argument, when given, replaces the sample table path, which is relative to the
		// working directory.
		tc.setDataFilename(args.length > 0 ? args[0] : "taxcontrols/src/main/resources/us.dat");
		tc.setPayDate(new SimpleDateFormat("M/d/y").parse("3/15/2026"));
		tc.setEarnings(5000);
		tc.setFilingStatus(0);
		tc.setExemptions(1);
		tc.setPayPeriodsPerYear(12);

		System.out.println("Table version: " + tc.getVersion());
		System.out.println("Taxes for work 10001, home 10002: " + tc.getTaxNamesForZip(10001, 10002));
		for (String name : new String[] { "FIT", "FICA SS", "NY SIT", "New York City", "Miami Beach Custom" })
		{
			// Each amount is read right after its tax is selected, as are the taxable wages and
			// bracket below.
			tc.setSelectedTax(name);
			System.out.printf("%-20s %10.2f%n", name, tc.getTaxAmount());
		}
		tc.setSelectedTax("FICA SS");
		System.out.printf("FICA SS taxable wages: %.2f%n", tc.getTaxableWages());
		tc.setSelectedTax("FIT");
		System.out.printf("FIT bracket: %.2f%n", tc.getTaxBracket());
	}
}
