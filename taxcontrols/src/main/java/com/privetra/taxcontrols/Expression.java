package com.privetra.taxcontrols;

import com.privetra.util.DosDataInputStream;

import java.io.IOException;

/**
 * Base of all formula nodes. Subclasses override readData to read their own layout from the
 * stream.
 */
public abstract class Expression implements TaxExpression
{
	void readData( DosDataInputStream f ) throws IOException
	{
	}

	public String getName()
	{
		return m_StringName;
	}

	public void setName( String s )
	{
		m_StringName = s;
	}

	//the expression has an operator
	public Operator getOperator()
	{ 
		return m_Operator; 
	}

	//a function that returns the value of that expression
	public abstract float Value(Tax pTax, Environment env)
		throws TaxControlException;

	//a function that returns a string describing the object
	public abstract String getType();

	public String toString()
	{
		String id = getName();
		// A null name shows a placeholder, and an empty name shows the type instead.
		if( id == null ) {
			id = "<null expression>";
		} else if( id.equals("")) {
			id = getType();
		}
		return m_Operator.getText()+" "+id;
	}

	String m_StringName; //the name of this expression, not always needed
	/**
	 * Defaults to code 0 ('+'), so an expression with no operator set adds into its container.
	 */
	Operator m_Operator  = new Operator();    //the associated operator for each expression
}
