/*
 * One row of a rate table: two currency amounts around a float rate, read from the stream in the
 * order base, rate, plus.
 */
package com.privetra.taxcontrols;

import com.privetra.util.DosDataInputStream;

import java.io.IOException;

public class TableEntry
{
	synchronized void readData( DosDataInputStream f ) throws IOException
	{
		base = f.readDosCurrency();
		rate = f.readDosFloat();
		plus = f.readDosCurrency();
	}

	public TableEntry()
	{
		base = 0.0;
		rate = (float)0.0;
		plus = 0.0;
	}
	public TableEntry( double b, double r, double p )
	{
		base = b;
		// The rate is narrowed to float.
		rate = (float)r;
		plus = p;
	}

	public double base;
	public float rate;
	public double plus;
}
