package com.privetra.util;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads what DosDataOutputStream writes: little-endian values and length-prefixed strings.
 */
public class DosDataInputStream extends DataInputStream {

/**
 * Set by readString(true) from the DOS boolean that follows the table's version string.
 */
public boolean compiled;

public DosDataInputStream(InputStream in)
{
	    super(in);
}

/**
 * A 2-byte little-endian length, then one byte for each char.
 */
public String readString() throws IOException
{
	int len = readDosInt();
	byte[] b = readBytes(len);
	StringBuilder s = new StringBuilder(len);
	for (int i = 0; i < len; i += 1) {
	  s.append((char) (b[i] & 255));
	}
	return s.toString();
}

/**
 * Reads the string and, when asked, the compiled flag stored after it.
 */
public String readString(boolean readCompiled) throws IOException
{
	String s = readString();
	if (readCompiled)
		compiled = readDosBoolean();
	return s;
}

public int readDosInt() throws IOException {
	int low = readUnsignedByte();
	int high = readUnsignedByte();
	return low | (high << 8);
}

public int readDosWord() throws IOException {
	int low = readDosInt();
	int high = readDosInt();
	return low | (high << 16);
}

public boolean readDosBoolean() throws IOException {
	return readDosInt() != 0;
}

public float readDosFloat() throws IOException {
	return Float.intBitsToFloat(readDosWord());
}

public double readDosCurrency() throws IOException {
	// 64-bit value, low word first, scaled by 10000
	long low = readDosWord() & 0xffffffffL;
	long high = readDosWord();
	return ((high << 32) | low) / 10000.0;
}

/**
 * End of file before count bytes is an EOFException.
 */
public byte[] readBytes(int count) throws IOException {
	byte[] b = new byte[count];
	readFully(b);
	return b;
}

}
