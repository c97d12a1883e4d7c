/*
 * Integer codes for filing statuses, 0 to 5. The package-private constructor stops other packages
 * from creating instances.
 */
package com.privetra.taxcontrols;

public class FilingStatus {

	public static final int FilingSingle  = 0;
	public static final int FilingHeadOfHousehold = 1;
	public static final int FilingWidow          = 2;
	public static final int FilingMarried        = 3;
	public static final int FilingSeparate       = 4;
	public static final int FilingBothEmployed   = 5;

	FilingStatus() {
	}
}
