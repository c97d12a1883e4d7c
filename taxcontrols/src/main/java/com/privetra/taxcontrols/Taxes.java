package com.privetra.taxcontrols;

import solretro.scheme;

import com.privetra.util.DosDataInputStream;
import com.privetra.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Date;
import java.util.Hashtable;

/**
 * The Taxes class is the global object that maintains all of the global tax
 * information in the system.
 * 
 */
public class Taxes extends Hashtable<String, Tax> {
    private static final long serialVersionUID = 1L;

	String sVersion;

	public String getVersion() {
		return sVersion;
	}

	// Shared scheme interpreter used by all tax tables.
	static
	final scheme m_scheme;

	static {
		m_scheme = new scheme();
	}

	boolean m_compiled = false;

	byte[] m_bytes = new byte[0];

	/**
	 * The read order must match the writer: version string, tax count, taxes, then the compiled
	 * bytes only when the stream is compiled. The sibling .scm file is loaded last.
	 */
	void readData(DosDataInputStream f, String path) throws IOException {
		sVersion = f.readString(true);
		m_compiled = f.compiled;
		int nCount = f.readDosInt();
		for (int i = 0; i < nCount; i++) {
			Tax oT = new Tax();

			oT.readData(f);
			// Keys are uppercased by put. The scheme side also learns each tax's zip.
			put(oT.getName(), oT); // (add the tax to the table)
			scheme.registerTax(oT.getZip(), oT.getName());
		}

		if (m_compiled) {
			// read in the compiled bytes
			int count = f.readDosWord();
			// The byte count is a 4-byte little-endian word.
			m_bytes = f.readBytes(count);
		}
		LoadSchemeTaxes(path);
	}

	/**
	 * Makes this table current before querying the shared interpreter.
	 */
	public synchronized String getTaxNamesForZip(int workZip, int homeZip) {
		m_this = this;
		return scheme.taxNamesForZip(workZip, homeZip);
	}

	Hashtable<String, DateLookup> m_multi;

	/**
	 * The newest instance becomes the one getCurrent returns.
	 */
	public Taxes() {
		m_multi = new Hashtable<>();
		m_this = this;
	}

	/**
	 * m_multi is keyed by the trimmed uppercase name, while the plain table uses the untrimmed
	 * one. An unknown name is logged and gives null; a null key throws.
	 */
	public Tax get(String key, Date paydate) {
		String sKey = key.toUpperCase();
		String tkey = sKey.trim();

		DateLookup dl = m_multi.get(tkey);
		if (dl == null) {
			Tax rTax = super.get(sKey);
			if (rTax == null)
				Log.println(sKey + " not found! *****");
			return rTax;
		} else
			return dl.lookup(paydate);
	}

	/**
	 * A prior entry with a different effective date is kept alongside t. The same date replaces
	 * it.
	 */
	public synchronized Tax put(String key, Tax t) {
		String sKey = key.toUpperCase();

		DateLookup prev = m_multi.get(sKey.trim());
		if (prev != null
				&& !prev.lookup().getEffectiveDate()
						.equals(t.getEffectiveDate()))
			// if there is a previous entry with a different effective date --
			// then keep them both
			m_multi.put(sKey.trim(), new DateLookup(prev.lookup(), t));
		else
			m_multi.put(sKey.trim(), new DateLookup(t));

		// always put the current one into the regular tax table so
		// its available always

		return super.put(sKey, t);
	}

	/**
	 * Static and shared by every instance. It holds the last constructed table or the last one
	 * queried by zip.
	 */
	static Taxes m_this;

	public static Taxes getCurrent() {
		return m_this;
	}

	static scheme getScheme() {
		return m_scheme;
	}

	// load up an associated .scm file if there is one.
	void LoadSchemeTaxes(String path) {

		// The following code loads in SCHEME taxes that
		// may have been declared in tax file in the form
		// of S-expressions (extension .scm in the same
		// name as the table.
		//
		String testPath = path;
		// The path must contain a '.', or substring throws. For example, "data/fed.tax" becomes
		// "data/fed.scm".
		testPath = testPath.substring(0, testPath.lastIndexOf('.')) + ".scm";
		File test = new File(testPath);
		if (test.exists()) {
			// yes it does, launch the thing
			// but we will wrap them up inside a
			// (taxes) so that they all get tied up
			// to this tax table.
			StringBuffer sexp = new StringBuffer("(taxes ");
			try (FileReader fr = new FileReader(test);
					BufferedReader inputStream = new BufferedReader(fr)) {

				String line = inputStream.readLine();
				while (line != null) {
					// tack each successive line on to the expression.
					sexp.append(line);
					sexp.append('\n');
					line = inputStream.readLine();
				}
			} catch (FileNotFoundException e) {
				// If the file disappears between exists and opening it, nothing is interpreted.
				return;
			} catch (IOException e) {
				// After another read error, whatever lines were already read are still wrapped and
				// interpreted.
				e.printStackTrace();
			}
			sexp.append(")");
			Log.println("LoadSchemeTaxes " + testPath + ": " + sexp);
			// register whatever is now in the expression.
			scheme.interpret(sexp.toString());

		}

	}

	public synchronized void setCompiled(boolean b) {
		m_compiled = b;
	}

	/**
	 * Returns its argument, not the replaced entry.
	 */
	public Tax addTax(Tax oT) {
		put(oT.getName(), oT);
		return oT;
	}

	/**
	 * Counts distinct tax names, not every dated version.
	 */
	public void dump() {
		System.out.println("Taxes dump " + m_multi.size());
	}

}
