/*
 * Evaluates another tax by its name. readData reads the name, the operator and the referenced tax
 * name from the stream; Value looks that tax up in env.taxes for the pay date and returns the
 * tax's value.
 */
package com.privetra.taxcontrols;

import com.privetra.util.DosDataInputStream;
import com.privetra.util.Log;
import com.privetra.util.StringIndexNotFoundException;

import java.io.IOException;

public class ReferenceExpression extends Expression
{
	public ReferenceExpression()
	{
	}
	public ReferenceExpression( Operator op, String which )
	{
		m_Operator = op;
		m_sReference = which;
	}

	void readData( DosDataInputStream f ) throws IOException
	{
		m_StringName = f.readString();
		m_Operator.readData( f );
		m_sReference = f.readString();
	}

	public String getReference()
	{
		return m_sReference;
	}
	public void setReference(String sRef)
	{
		m_sReference = sRef;
	}

	public String getType()
	{
		return "ReferenceExpression";
	}

	public float Value(Tax pTax, Environment env) throws TaxControlException
	{
		Log.println(">>> reference to "+m_sReference+" >>>");
		Taxes oTaxes = env.taxes;
		Tax oTax;
		try
		{
			// The pay date selects which dated version of the tax applies.
			oTax = oTaxes.get( m_sReference,env.paydate );
		}
		catch( StringIndexNotFoundException e )
		{
			// An unknown name yields 0, so the formula carries on as if the reference added
			// nothing.
			Log.println("Referenced tax not found!!!");
			//should throw an exception, but ...
			return (float)0;
		}

		float fRet = oTax.Value(true,env);
		Log.println("<<< return from "+m_sReference+" <<<");
		return fRet;
	}

	/**
	 * Shows the referenced name rather than the expression name; an empty reference shows the type
	 * instead.
	 */
	public String toString()
	{
		String id = m_sReference;

		if( id == null ) {
			id = "<null reference>";
		} else if( id.equals("") ) {
			id = getType();
		}
		return m_Operator.getText() + " " + id;
	}

	String m_sReference = new String("");
}
