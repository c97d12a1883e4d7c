/*
 * Picks which version of a tax applies on a pay date. Effective dates and taxes are kept in two
 * parallel vectors, sorted by date with the earliest first.
 */
package com.privetra.taxcontrols;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

class DateLookup {
	Vector<Date> m_vDate = new Vector<Date>();
	Vector<Tax>  m_vTax = new Vector<Tax>();

	public DateLookup(Tax first, Tax second){
		Date dA = first.getEffectiveDate();
		Date dB = second.getEffectiveDate();
		// Equal dates are not "before", so in that case the second tax is stored first.
		if(dA.before(dB)) {
			m_vDate.add(dA);
			m_vTax.add(first);
			m_vDate.add(dB);
			m_vTax.add(second);
		} else {
			m_vDate.add(dB);
			m_vTax.add(second);
			m_vDate.add(dA);
			m_vTax.add(first);
		}
	}

	public DateLookup(Tax tax){
		Date dA = tax.getEffectiveDate();
		m_vDate.add(dA);
		m_vTax.add(tax);
	}

	/**
	 * Returns the tax with the latest effective date on or before paydate. With dates Jan 1 and
	 * Jul 1, a Mar 5 paydate stops at Jul 1 (i = 1) and steps back to the first tax. A paydate
	 * before every date gets the first tax; one after every date gets the last.
	 */
	public Tax lookup(Date paydate){
		int i = 0;
		Date pdate = paydate;
		SimpleDateFormat sdf = new SimpleDateFormat("M/d/y");
		// A null paydate is treated as 1/1/1900.
		if(paydate==null)
			try {
				pdate = sdf.parse("1/1/1900");
			} catch (ParseException e) {
				e.printStackTrace();
			}

		Enumeration e = m_vDate.elements();
		while(e.hasMoreElements()){
			Date d = (Date)e.nextElement();
			if(d.after(pdate)){
				if(i>0) i--; // TODO Should this throw an exception since paydate is before the existence of the tax formula?
				return m_vTax.elementAt(i);
			}
			i++;
		}
		return m_vTax.lastElement();
	}

	public Tax lookup(){
		return m_vTax.lastElement();
	}

	public String toString(){
		int i = 0;
		StringBuffer buf = new StringBuffer();

		Enumeration e = m_vDate.elements();
		while(e.hasMoreElements()){
			Date d = (Date)e.nextElement();
			buf.append(m_vTax.elementAt(i));
			i++;
		}
		return buf.toString();
	}
}
