/*
 * Writes a character, a byte, a string and a list to a binary file in a temporary folder and reads
 * them back in the same order, checking values, shared identity and end of file. Two more tests
 * check that opening a missing file gives #f and that writing to a non-port raises a type error.
 */
package solretro.runtime.Llib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solretro.bbool;
import solretro.bchar;
import solretro.bexception;
import solretro.foreign;
import solretro.nil;
import solretro.pair;
import solretro.real;
import solretro.symbol;
import solretro.runtime.Ieee.equiv;

/**
 * Drives the binary port procedures as a Scheme program calls them.
 */
public class BinaryTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The full path under the temporary folder, as the byte string the port procedures take.
	 */
	private byte[] path(String name)
	{
		return foreign.jstring_to_bstring(new File(folder.getRoot(), name).getPath());
	}

	@Test
	public void writesAndReadsBack()
	{
		symbol tax = foreign.string_to_symbol(foreign.jstring_to_bstring("CA Unemployment"));
		Object list = pair.cons(foreign.jstring_to_bstring("rate"), pair.cons(tax,
				pair.cons(foreign.BINT(94103), pair.cons(new real(2.5), nil.nil))));

		// The file holds these values back to back, so the reads below must come in the same
		// order.
		Object out = binary.BgL_openzd2outputzd2binaryzd2filezd2envz00.funcall1(path("data.bin"));
		binary.BgL_outputzd2charzd2envz00.funcall2(out, bchar.allocated['A']);
		binary.BgL_outputzd2bytezd2envz00.funcall2(out, foreign.BINT(200));
		// Writing "hello" returns the count of bytes written, 5.
		assertEquals(foreign.BINT(5), binary.BgL_outputzd2stringzd2envz00.funcall2(out, foreign.jstring_to_bstring("hello")));
		binary.BgL_outputzd2objzd2envz00.funcall2(out, list);
		binary.BgL_closezd2binaryzd2portzd2envzd2.funcall1(out);

		Object in = binary.BgL_openzd2inputzd2binaryzd2filezd2envz00.funcall1(path("data.bin"));
		assertSame(bchar.allocated['A'], binary.BgL_inputzd2charzd2envz00.funcall1(in));
		// Byte 200 comes back as the shared character 200, so bytes are read as 0..255, not
		// negative.
		assertSame(bchar.allocated[200], binary.BgL_inputzd2charzd2envz00.funcall1(in));
		assertEquals("hello", new String((byte[]) binary.BgL_inputzd2stringzd2envz00.funcall2(in, foreign.BINT(5))));
		Object back = binary.BgL_inputzd2objzd2envz00.funcall1(in);
		assertTrue(equiv.BgL_equalzf3zf3(list, back));
		// The symbol in the second element must be the very object written, not just an equal one.
		assertSame(tax, ((pair) ((pair) back).cdr).car);
		// Once everything is read, both object and character input give the end-of-file object.
		assertSame(foreign.BEOF, binary.BgL_inputzd2objzd2envz00.funcall1(in));
		assertSame(foreign.BEOF, binary.BgL_inputzd2charzd2envz00.funcall1(in));
		binary.BgL_closezd2binaryzd2portzd2envzd2.funcall1(in);
	}

	@Test
	public void missingInputFileGivesFalse()
	{
		// A file that cannot be opened gives #f rather than throwing.
		assertSame(bbool.faux, binary.BgL_openzd2inputzd2binaryzd2filezd2envz00.funcall1(path("missing.bin")));
	}

	@Test
	public void nonPortRaisesTypeError()
	{
		try
		{
			binary.BgL_outputzd2charzd2envz00.funcall2(foreign.BINT(5), bchar.allocated['A']);
			fail("no error raised");
		}
		catch (bexception e)
		{
			// The message argument shows the actual text when the check fails.
			assertTrue(e.getMessage(), e.getMessage().contains("&output-char: wrong type, expected binary-port"));
		}
	}
}
