package com.privetra.util;

/*
 *  This class will be used to throw an exception when a string cannot be
 *  found.
 *
 */


public class StringIndexNotFoundException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * Unchecked, so callers need not declare it; a message is required.
     */
    public StringIndexNotFoundException(String e) {
		super(e); 
	}

};
