package com.privetra.util;

import java.text.FieldPosition;
import java.text.NumberFormat;

/** This is a custom format string class
 *  intended to do auto-formatting of
 *  float values into currency format
 */

public class CurrencyString
{

NumberFormat m_nf;

FieldPosition m_fld;

String m_sVal;

/**
 * Rounds to cents, half up: 12.345 gives 1234.5, then 1235, then 12.35, subject to float
 * precision. Above about 21,474,836.47 Math.round clamps at Integer.MAX_VALUE.
 */
public static float round(float amt) {
   int nAmt = Math.round(amt * 100);
   return ((float) nAmt / 100);
}

void initialize() {

   // The currency format follows the default locale.
   m_nf = NumberFormat.getCurrencyInstance();
   m_sVal = new String();
   m_fld = new FieldPosition(0);

}

public CurrencyString()
{
  initialize();
}


/**
 * Width may be at most 20. A width shorter than the value makes nPad negative and substring
 * throws.
 */
public String rightAlign(int width) throws IndexOutOfBoundsException {

   if (width > sBlanks.length())
     throw new IndexOutOfBoundsException("Width maximum is " + Integer.valueOf(sBlanks.length()).toString());

   int nPad = width - m_sVal.length();
   // pad out the string with blanks
   String sPad = sBlanks.substring(0,nPad);
   String sRet = String.valueOf(sPad+m_sVal);

  return sRet;
}

String sBlanks = "                    ";

/** Constructor intended to format to currency
  */
public CurrencyString(float val) {
   initialize();
   m_sVal = String.valueOf(m_nf.format(val));
}



};
