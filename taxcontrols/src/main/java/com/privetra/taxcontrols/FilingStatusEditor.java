/*
 * A property editor that lets a bean tool show a filing status as a readable name and write it
 * back as a FilingStatus code.
 */
package com.privetra.taxcontrols;

import java.beans.PropertyEditorSupport;

public class FilingStatusEditor extends java.beans.PropertyEditorSupport
{
	/**
	 * setAsText matches these tags by their text, not by their position, so this order does not
	 * have to follow the code values.
	 */
	private static final String[] tagNames = {
		"Single",
		"Qualified Widower",
		"Head of Household",
		"Married Filing Jointly",
		"Married Filing Separately",
		"Married Both Employed"
	};

	/**
	 * Retrieves list of property names
	 */
	public String[] getTags()
	{
		return tagNames;
	}

	/**
	 * Returns Java source code that can construct the current value
	 */
	public String getJavaInitializationString()
	{
		// The value must be a Number. Any code outside 1 to 5, including 0, produces FilingSingle.
		switch( ((Number)getValue()).intValue() )
		{
		case FilingStatus.FilingHeadOfHousehold:
			return "FilingStatus.FilingHeadOfHousehold";

		case FilingStatus.FilingWidow:
			return "FilingStatus.FilingWidow";

		case FilingStatus.FilingMarried:
			return "FilingStatus.FilingMarried";

		case FilingStatus.FilingSeparate:
			return "FilingStatus.FilingSeparate";

		case FilingStatus.FilingBothEmployed:
			return "FilingStatus.FilingBothEmployed";
		}
		return "FilingStatus.FilingSingle";
	}

	/**
	 * Translates a tag name into a value
	 */
	public void setAsText( String sName )
	{
		// Example: "Head of Household" (tagNames[2]) sets code 1. A name that matches no tag
		// leaves the value unchanged.
		if( sName.equals(tagNames[0]) )
			setValue( FilingStatus.FilingSingle );
		else if( sName.equals(tagNames[2]) )
			setValue( FilingStatus.FilingHeadOfHousehold );
		else if( sName.equals(tagNames[1]) )
			setValue( FilingStatus.FilingWidow );
		else if( sName.equals(tagNames[3]) )
			setValue( FilingStatus.FilingMarried );
		else if( sName.equals(tagNames[4]) )
			setValue( FilingStatus.FilingSeparate );
		else if( sName.equals(tagNames[5]) )
			setValue( FilingStatus.FilingBothEmployed );
	}

}
