/*
 * Subclass of TaxControlException for a tax that cannot be found, so callers can catch it alone or
 * with its parent.
 */
package com.privetra.taxcontrols;

public class TaxNotFoundException extends TaxControlException {
    private static final long serialVersionUID = 1L;

    public TaxNotFoundException() { }
	
	public TaxNotFoundException(String msg) { 
		super(msg);
	}

}
