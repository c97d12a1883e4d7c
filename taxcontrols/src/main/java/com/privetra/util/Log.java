package com.privetra.util;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Logging class to automatically have either a file or stderr get the
 * output, that would normally go to stdout.
 * 
 */
public class Log {

	static PrintWriter fOut;

	/**
	 * Output is discarded until setFile or setStdErr is called.
	 */
	public static void println(String s) {
		if (fOut != null)
			fOut.println(s);
	}

	public static void print(String s) {
		if (fOut != null)
			fOut.print(s);
	}

	public static void setFile(String sApp) {
		if (fOut != null)
			fOut.close();

		if (sApp != null) {
			try {
				// The file is sApp + ".log", overwritten, with autoflush on.
				fOut = new PrintWriter(new FileWriter(sApp + ".log"), true);
			} catch (IOException e) {

				e.printStackTrace();
			}
		}
	}

	public static void setStdErr() {
		if (fOut != null)
			fOut.close();
		// Lines are flushed to stderr as they are printed.
		fOut = new PrintWriter(System.err, true);
	}

};
