package com.privetra.util;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Output stream that computes a position-weighted checksum of the bytes written.
 */
public class ChecksumOutputStream extends java.io.OutputStream {

	OutputStream m_os;
	long m_nChecksum = 0;
    long m_nByteCount = 0;

/** Constructor
*/
public ChecksumOutputStream(OutputStream os) {
	m_os = os;
}

public long getChecksum() {
	return m_nChecksum;
}

public void reset() {
	m_nChecksum = 0;
	m_nByteCount = 0;
}

/** Must override this
*/
public void write(int n) throws IOException {
	m_os.write(n);
	// Uses the same 1-based weighting as ChecksumInputStream, so a reader can verify what was
	// written. Only the low 8 bits are written, so only they are summed.
	m_nChecksum += (n & 255) * ++m_nByteCount;
}

}
