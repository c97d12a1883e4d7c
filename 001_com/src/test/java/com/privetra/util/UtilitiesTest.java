package com.privetra.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Image;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The utilities other programs call.
 */
public class UtilitiesTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void currencyText() throws Exception
	{
		assertEquals(12.35f, CurrencyString.round(12.345f), 0f);
		assertEquals(-2.5f, CurrencyString.round(-2.504f), 0f);
		Locale.setDefault(Locale.US);
		CurrencyString text = new CurrencyString(1234.5f);
		assertEquals("   $1,234.50", text.rightAlign(12));
		try
		{
			text.rightAlign(21);
			fail();
		}
		catch (IndexOutOfBoundsException e)
		{
			assertEquals("Width maximum is 20", e.getMessage());
		}
	}

	@Test
	public void checksumStreamsAgree() throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ChecksumOutputStream out = new ChecksumOutputStream(bytes);
		out.write(new byte[] { 10, 20, (byte) 200 });
		assertEquals(10 + 40 + 600, out.getChecksum());
		out.write('\n');

		ChecksumInputStream in = new ChecksumInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		in.read(new byte[3]);
		assertEquals(out.getChecksum() - 4 * '\n', in.getChecksum());
		in.resetChecksum();
		assertEquals(0, in.getChecksum());
	}

	@Test
	public void logGoesToTheFileOrStandardError() throws Exception
	{
		File base = new File(folder.getRoot(), "app");
		Log.println("dropped");
		Log.setFile(base.getPath());
		Log.println("first line");
		Log.setStdErr();
		assertEquals("first line\n", new String(Files.readAllBytes(new File(base.getPath() + ".log").toPath())));
	}

	@Test
	public void loadsImageResources()
	{
		Image icon = JarImageLoader.loadImage("/com/privetra/taxcontrols/16X16.gif");
		assertTrue(icon != null && icon.getWidth(null) == 16);
		assertNull(JarImageLoader.loadImage("missing.gif"));
	}
}
