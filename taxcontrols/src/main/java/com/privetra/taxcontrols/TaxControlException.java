/*
 * Checked exception for tax control failures; Connect.getPage uses it to carry an HTTP error body.
 */
package com.privetra.taxcontrols;

public class TaxControlException extends Exception {
    private static final long serialVersionUID = 1L;
    
	public TaxControlException() { }
	
	public TaxControlException(String msg) { 
		super(msg);
	}

}
