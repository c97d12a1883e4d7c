/*
 * Writes values in little-endian layouts: 16-bit ints, 32-bit words and floats, 64-bit fixed-point
 * currency, and length-prefixed strings with one byte per char. Bytes go straight to the wrapped
 * stream, so DataOutputStream's size() does not count them.
 */
package com.privetra.util;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DosDataOutputStream extends DataOutputStream {

public DosDataOutputStream(OutputStream out)
{
	    super(out);
}

public void writeString(String s) throws IOException
{
		int len = s.length();
	   // The length is stored in 16 bits and each char as its low byte only.
	   writeDosInt(len);
		for (int i = 0; i < len; i += 1) {
		  writeDosChar(s.charAt(i));
		}
}

public void writeDosInt(int n) throws IOException {
	int low = n & 255;
	// Only the low 16 bits are kept, so 0x1234 writes 0x34 then 0x12.
	int high = (n & 65280) >> 8;

	out.write(low);
	out.write(high);
}

public void writeDosWord(int n) throws IOException {

   // each byte is masked out explicitly and written low byte first

	int ch1 = n        & 0x000000ff;
	int ch2 = (n & 0x0000ff00) >> 8;
	int ch3 = (n & 0x00ff0000) >> 0x10;
	int ch4 = (n & 0xff000000) >> 0x18;

	out.write(ch1); 
	out.write(ch2);
	out.write(ch3); 
	out.write(ch4);
}

public void writeDosFloat(float n) throws IOException {
	writeDosWord(Float.floatToIntBits(n));
}

public void writeDosCurrency(double d) throws IOException {
	// Fixed point with four decimals, truncated toward zero; for example, 1.5 becomes 15000.
	long lTemp = (long) (d * 10000);

	// 64-bit value, low word first
	writeDosWord((int) lTemp);
	writeDosWord((int) (lTemp >> 32));
}

public void writeDosChar(char c) throws IOException {
	out.write((int) c);
}

public void writeDosBoolean(boolean b) throws IOException {
 if (b)
   writeDosInt(1);
 else
   writeDosInt(0);
}

}
