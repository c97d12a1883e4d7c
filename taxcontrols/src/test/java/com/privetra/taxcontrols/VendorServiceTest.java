/*
 * Exercises the vendor web-service calls of Connect and TaxControl against VendorStandIn, an HTTPS
 * server started once for the class on port 443. It serves a V1 table, checks the user and secret
 * credentials and answers from an address file. The page and download tests check credentials,
 * isTableCurrent compares a local table's version with the served one, and the query tests check
 * the comma-separated tax names built from work, home and nexus addresses.
 */
package com.privetra.taxcontrols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.privetra.util.Connect;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.net.Authenticator;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import standin.vendor.VendorStandIn;

/**
 * The jobs that call the table vendor's web service, against its stand-in on port 443. The JVM keeps
 * the credentials of a good download and sends them again to the same host, so the refused download
 * runs before the good one (methods in name order).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class VendorServiceTest
{
	/**
	 * addresses.txt pairs each of these addresses with FIT and one local tax name.
	 */
	static final String WORK = "1 Main St, Miami, FL 33101";
	static final String HOME = "2 Ocean Dr, Miami Beach, FL 33139";
	static final String NEXUS = "5 Bay Rd, Orlando, FL 32801";
	static File dir;
	static HttpsServer server;

	@BeforeClass
	public static void start() throws Exception
	{
		// A fresh temp directory holds the served us.dat and the address file.
		dir = Files.createTempDirectory("vendor").toFile();
		new TableWriter("V1").tax("FIT", "F", false, "Zip=33101", TableWriter.amount('+', 100))
				.save(new File(dir, "us.dat"), null);
		File addresses = new File(dir, "addresses.txt");
		Files.write(addresses.toPath(), Arrays.asList(WORK + "|FIT|Miami", HOME + "|FIT|Miami Beach",
				NEXUS + "|FIT|FL SUI"));
		// The keystore is made here, before anything in this JVM opens a TLS connection.
		server = VendorStandIn.start(443, dir, "user", "secret", addresses,
				new File(System.getProperty("javax.net.ssl.trustStore")));
	}

	@AfterClass
	public static void stop()
	{
		// Stops at once, allowing no delay for open exchanges.
		server.stop(0);
	}

	static File localTable(String version) throws Exception
	{
		File f = File.createTempFile("local", ".dat", dir);
		new TableWriter(version).tax("FIT", "F", false, "Zip=33101", TableWriter.amount('+', 100)).save(f, null);
		return f;
	}

	/** Connect's own header only: no authenticator answers the challenge, and the host is not the download's. */
	static Connect connect()
	{
		Authenticator.setDefault(null);
		Connect c = new Connect();
		c.setURL("https://tablevendor.example/download/latest.php");
		return c;
	}

	@Test
	public void connectGetPageWithCredentials() throws Exception
	{
		// The served page names the table version, V1.
		assertTrue(connect().getPage("user", "secret").contains("V1"));
	}

	@Test
	public void connectGetPageRefusesWrongPassword()
	{
		TaxControlException e = assertThrows(TaxControlException.class, () -> connect().getPage("user", "wrong"));
		// getPage's message keeps a trailing newline that downloadTable's message does not.
		assertEquals("Authentication failed\n", e.getMessage());
	}

	@Test
	public void downloadRefusedForWrongPassword() throws Exception
	{
		TaxControl tc = new TaxControl();
		tc.setDataFilename(new File(dir, "refused.dat").getPath());
		TaxControlException e = assertThrows(TaxControlException.class, () -> tc.downloadTable("user", "wrong"));
		assertEquals("Authentication failed", e.getMessage());
	}

	@Test
	public void downloadTableThenLoad() throws Exception
	{
		TaxControl tc = new TaxControl();
		// A new temp file each run; the download fills it, and refresh then reads it as V1.
		tc.setDataFilename(File.createTempFile("down", ".dat", dir).getPath());
		assertTrue(tc.downloadTable("user", "secret"));
		tc.refresh(false);
		assertEquals("V1", tc.getVersion());
	}

	@Test
	public void isTableCurrentComparesVersions() throws Exception
	{
		TaxControl tc = new TaxControl();
		tc.setDataFilename(localTable("V1").getPath());
		assertTrue(tc.isTableCurrent());
		tc.setDataFilename(localTable("V0").getPath());
		assertFalse(tc.isTableCurrent());
	}

	static String query(String work, String home, String nexus) throws Exception
	{
		TaxControl tc = new TaxControl();
		tc.setWebServiceAddress("https://localhost:443/");
		return tc.getTaxQuery(work, home, nexus);
	}

	@Test
	public void taxQueryNamesWorkThenHomeTaxes() throws Exception
	{
		// Work taxes come before home taxes, and FIT, found at both, is listed once.
		assertEquals("FIT,Miami,Miami Beach", query(WORK, HOME, ""));
	}

	@Test
	public void taxQueryAddsNexusTaxes() throws Exception
	{
		// Nexus taxes follow, adding only FL SUI because FIT is already listed.
		assertEquals("FIT,Miami,Miami Beach,FL SUI", query(WORK, HOME, NEXUS));
	}

	@Test
	public void taxQueryUnknownAddress() throws Exception
	{
		TaxControlException e = assertThrows(TaxControlException.class, () -> query(WORK, "9 Nowhere Rd", ""));
		// An address missing from the file fails with that address in the message.
		assertEquals("Unknown address 9 Nowhere Rd", e.getMessage());
	}

	@Test
	public void taxQueryWithoutAddress()
	{
		// A control with no WebServiceAddress set fails the two-argument query with this message.
		TaxControlException e = assertThrows(TaxControlException.class, () -> new TaxControl().getTaxQuery(WORK, HOME));
		assertEquals("No WebServiceAddress specified.", e.getMessage());
	}
}
