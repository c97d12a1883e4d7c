package com.privetra.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * Input stream that computes a position-weighted checksum of the bytes read.
 */
public class ChecksumInputStream extends java.io.InputStream {

	InputStream m_is;
	long m_nChecksum = 0;
	long   m_nByteCount = 0;

/** Constructor
*/
public ChecksumInputStream(InputStream is) {
	m_is = is;
}

public long getChecksum() {
	return m_nChecksum;
}

/**
 * Position counting restarts at 1 after a reset.
 */
public void resetChecksum() {
	m_nChecksum = 0;
	m_nByteCount = 0;
}


/** Must override this
*/
public int read() throws IOException {
	int n = m_is.read();
	if (n > -1) {
		// Each byte is weighted by its 1-based position, so swapped bytes change the sum. For
		// example, 10 then 20 gives 10*1 + 20*2 = 50.
		m_nChecksum += n * ++m_nByteCount;
	}

	return n;
}


	/** Reads a line directly from the underlying stream, without
	 *  adding it to the checksum.
	*/
	public String readLine() throws IOException {
		StringBuffer bRet = new StringBuffer();
		// Bypasses both checksum and position. The newline is dropped and a CR is kept; at end of
		// stream the result is partial or empty.
		int n = m_is.read();
		while (n != -1 && n != '\n') {
			bRet.append(Character.valueOf((char) n));
			n = m_is.read();
		}
		return bRet.toString();
	}


}
