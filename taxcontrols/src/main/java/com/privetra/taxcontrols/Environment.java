/*
 * Carries one pay run's inputs as public fields and works out how many pay periods remain in the
 * calendar year of paydate.
 */
package com.privetra.taxcontrols;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class Environment {

	/**
	 * This is a per-pay-period amount; the Earnings employee field multiplies it by
	 * payperiodsperyear.
	 */
	public float earnings;
	public float ytdearnings;
	public int exemptions;
	public int stateexemptions;
	public int filingstatus;
	public int stateFilingstatus;
	public int payperiodsperyear;
	public float miscellaneous;
	public float auxiliary;
	public float ytdtax;
	public float unemploymentrate;
	public boolean supplemental;
	public Taxes taxes;
	public Date paydate;

	public float setMisc(float misc){
		this.miscellaneous = misc;
		return misc;
	}
	
	public float setAux(float aux){
		this.auxiliary = aux;
		return aux;
	}

	/**
	 * Counts whole days from paydate to December 31 of its year, truncated, so a Dec 31 paydate
	 * gives 0. Adding each date's zone offset keeps daylight-saving shifts from changing the
	 * count.
	 */
	private int getDaysLeftInYear(){

		int MILLISECONDS_PER_DAY = 24 * 60 * 60 * 1000;
		// Use a Gregorian Calendar
		GregorianCalendar pDate = getCal();

		GregorianCalendar end = new GregorianCalendar(pDate.get(GregorianCalendar.YEAR), GregorianCalendar.DECEMBER, 31);

		// Get the represented date in milliseconds
		long endL = end.getTimeInMillis() + end.getTimeZone().getOffset(end.getTimeInMillis());
		long cL = pDate.getTimeInMillis() + pDate.getTimeZone().getOffset(pDate.getTimeInMillis());

		// Calculate difference in days
		return (int) ((endL - cL) / MILLISECONDS_PER_DAY);
	}
	
	/**
	 * Needs paydate to be set; every derived value in this class goes through it.
	 */
	private GregorianCalendar getCal(){
		// Use a Gregorian Calendar
		GregorianCalendar pDate = new GregorianCalendar();
		pDate.setTime(paydate);
		return pDate;
	}

	/**
	 * The current period counts as remaining. A monthly schedule in March gives 13 - 3 = 10; a
	 * quarterly one counts the quarters left, including the current quarter.
	 */
	public int getPayPeriodsRemaining(){
		GregorianCalendar pDate = getCal();
		int month =  pDate.get(GregorianCalendar.MONTH) + 1;

		switch(payperiodsperyear){
		case 12:
			return 13 - month;
		case 1:
			return 1;
		case 2:
			if(month > 6) 
				return 1;
			return 2;
		case 24:
			int months = 12 - month;
			GregorianCalendar cal = new GregorianCalendar(pDate.get(Calendar.YEAR), month - 1, 1);
			int daysInMonth = cal.getActualMaximum(Calendar.DATE);
			// Semi-monthly example: March 10 is in the first half of a 31-day month (10 <= 15), so
			// months = 9 and the result is 20; March 20 gives 19.
			if(pDate.get(Calendar.DATE) <= (daysInMonth/2))
				return (months * 2) + 2;
			else 
				return (months * 2) + 1;
		case 4:
			if(month <= 3)
				return 4;
			if(month <= 6)
				return 3;
			if(month <= 9)
				return 2;
			return 1;
		case 26:
			// Example: 11 days left gives 1 + 11/14 = 1.
			return 1 + (getDaysLeftInYear()/ 14);
		case 52:
			return 1 + (getDaysLeftInYear()/ 7);
		default:
			// Assume 360 day business calendar		
			return 1 + (getDaysLeftInYear() * payperiodsperyear / 360);
		}
	}

	/**
	 * Also prints getPayPeriodsRemaining, so paydate must be set before calling this.
	 */
	public void dump(){
		System.out.println("Environment:");
		System.out.println("\tearnings: " + earnings);
		System.out.println("\tytdearnings: " + ytdearnings);
		System.out.println("\texemptions: " + exemptions);
		System.out.println("\tstateexemptions: " + stateexemptions);
		System.out.println("\tfilingstatus: " + filingstatus);
		System.out.println("\tstateFilingstatus: " + stateFilingstatus);
		System.out.println("\tpayperiodsperyear: " + payperiodsperyear);
		System.out.println("\tmiscellaneous: " + miscellaneous);
		System.out.println("\tauxiliary: " + auxiliary);
		System.out.println("\tytdtax: " + ytdtax);
		System.out.println("\tunemploymentrate: " + unemploymentrate);
		System.out.println("\tsupplemental: " + supplemental);
		System.out.println("\tpaydate: " + paydate);
		System.out.println("\tpayperiodsremaining: " + getPayPeriodsRemaining());
	}

}
