/*
 * Exercises the shared helpers: CurrencyString rounding and right-aligned text, and the
 * position-weighted checksums of the checksum streams. It also covers Log switching between a file
 * and standard error, and JarImageLoader reading images from the class path. Tests that need files
 * use the rule's temporary folder.
 */
package com.privetra.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Random;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.imageio.ImageIO;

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
		// Rounds to the nearest cent: 12.345 becomes 12.35 and -2.504 becomes -2.5.
		assertEquals(12.35f, CurrencyString.round(12.345f), 0f);
		assertEquals(-2.5f, CurrencyString.round(-2.504f), 0f);
		// Sets the US locale first so the text reads $1,234.50, padded with leading spaces to 12
		// characters.
		Locale.setDefault(Locale.US);
		CurrencyString text = new CurrencyString(1234.5f);
		assertEquals("   $1,234.50", text.rightAlign(12));
		// Widths above 20 throw IndexOutOfBoundsException with this exact message.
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
		// Each byte is weighted by its 1-based position and read as unsigned: 10*1 + 20*2 + 200*3
		// = 650.
		assertEquals(10 + 40 + 600, out.getChecksum());
		out.write('\n');

		ChecksumInputStream in = new ChecksumInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		in.read(new byte[3]);
		// Only three bytes are read, so the input sum lacks the fourth byte, newline weighted by
		// 4.
		assertEquals(out.getChecksum() - 4 * '\n', in.getChecksum());
		in.resetChecksum();
		assertEquals(0, in.getChecksum());
	}

	@Test
	public void logGoesToTheFileOrStandardError() throws Exception
	{
		File base = new File(folder.getRoot(), "app");
		// Before setFile, output does not go to the file, so "dropped" never appears in it.
		Log.println("dropped");
		Log.setFile(base.getPath());
		Log.println("first line");
		Log.setStdErr();
		// setFile appends .log to the path, and println ends each line with a single newline. The
		// file is read after switching back with setStdErr.
		assertEquals("first line\n", new String(Files.readAllBytes(new File(base.getPath() + ".log").toPath())));
	}

	@Test
	public void loadsImageResources() throws Exception
	{
		// A leading slash resolves from the class path root; a missing resource yields null rather
		// than an exception.
		Image icon = JarImageLoader.loadImage("/com/privetra/taxcontrols/16X16.gif");
		assertTrue(icon != null && icon.getWidth(null) == 16);
		assertNull(JarImageLoader.loadImage("missing.gif"));

		// a large image, compressed in a jar beside the classes
		BufferedImage noise = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
		Random random = new Random(1);
		for (int i = 0; i < 300 * 300; i++)
			noise.setRGB(i % 300, i / 300, random.nextInt());
		File jar = folder.newFile("images.jar");
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar)))
		{
			out.putNextEntry(new ZipEntry("noise.png"));
			ImageIO.write(noise, "png", out);
		}
		URL classes = JarImageLoader.class.getProtectionDomain().getCodeSource().getLocation();
		// A null parent makes the loader define its own JarImageLoader from the classes location
		// plus the jar, so that copy's resource lookup sees noise.png. Because that class differs
		// from the test's copy, it is called by reflection.
		try (URLClassLoader loader = new URLClassLoader(new URL[] { classes, jar.toURI().toURL() }, null))
		{
			Object image = loader.loadClass(JarImageLoader.class.getName()).getMethod("loadImage", String.class)
					.invoke(null, "/noise.png");
			assertEquals(300, ((Image) image).getWidth(null));
		}
	}
}
