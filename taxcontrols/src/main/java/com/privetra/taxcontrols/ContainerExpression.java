/*
 * Holds an ordered list of child expressions, loads it from a binary stream, and evaluates it by
 * folding the children's values from left to right. readData reads this node's name and operator,
 * then readContainerData reads each child's type tag, builds the matching subclass and lets it
 * read its own data. Nested containers are read the same way, recursively. Value starts from 0 and
 * combines each child's value into the running total using that child's own operator.
 */
package com.privetra.taxcontrols;

import com.privetra.util.DosDataInputStream;
import com.privetra.util.Log;

import java.io.IOException;
import java.util.Vector;

public class ContainerExpression extends Expression
{
	void readData( DosDataInputStream f ) throws IOException
	{
		m_StringName = f.readString();
		m_Operator.readData( f );

		readContainerData( f );
	}

	void readContainerData( DosDataInputStream f ) throws IOException
	{
		//the first dword is not used
		f.readDosInt();

		// The child count follows the skipped word; a count of zero leaves an empty container,
		// whose Value is 0.
		int nCount = f.readDosInt();

		for( int i = 0; i < nCount; i++ )
		{
			Expression oExp;
			String sType = f.readString();
			// Type tags must match exactly; any other tag stops loading with an IOException, so
			// each loadable Expression subclass needs its own branch here.
			if( sType.equals( new String( "AmountExpression" ) ) )
				oExp = new AmountExpression();
	
			else if( sType.equals( new String( "EmployeeFieldExpression" ) ) )
				oExp = new EmployeeFieldExpression();

			else if( sType.equals( new String( "ContainerExpression" ) ) )
				oExp = new ContainerExpression();

			else if( sType.equals( new String( "TableExpression" ) ) )
				oExp = new TableExpression();

			else if( sType.equals( new String( "IfExpression" ) ) )
				oExp = new IfExpression();

			else if( sType.equals( new String( "ReferenceExpression" ) ) )
				oExp = new ReferenceExpression();

			else
				throw new IOException();

			// Each child reads its own fields before it is added, so children keep the order they
			// have in the file.
			oExp.readData( f );
			Add( oExp );
		}
	}

	public ContainerExpression()
	{
	}
	public ContainerExpression( Operator op )
	{
		m_Operator = op;
	}

	public void Add(Expression oT)
	{
		m_VectorExpressions.addElement(oT);
	}
	/**
	 * An out-of-range index still throws ArrayIndexOutOfBoundsException; IfExpression catches it
	 * to treat a missing branch as 0.
	 */
	public Expression Item(int num) throws ArrayIndexOutOfBoundsException
	{
		try
		{
			return m_VectorExpressions.elementAt(num);
		}
		catch( ArrayIndexOutOfBoundsException e )
		{
			//rethrow
			throw e;
		}
	}

	public String getType()
	{
		return "ContainerExpression";
	}
	public float Value(Tax pTax, Environment env) throws TaxControlException
	{
		float rRet = 0;
		float fTemp = 0;

		Log.println("ContainerExpression: "+m_StringName);

		// loop over the number of expressions, get the operator and value
		// of each expression in turn
		for(int i=0;i<m_VectorExpressions.size();i++)
		{
			Expression eTemp = m_VectorExpressions.elementAt(i);
			Operator oTemp = eTemp.getOperator();
			fTemp = eTemp.Value(pTax,env);
			Log.println("Expression: "+eTemp.getName()+" "+fTemp);

			// Example: children "+ 5" and "* 3" give (0 + 5) * 3 = 15; a leading "-" child
			// therefore negates its value.
			rRet = oTemp.Results(rRet,fTemp,pTax);
		}

		Log.println("ContainerExpression "+m_StringName+" value: "+rRet);
		return rRet;
	}

	/**
	 * Returns the live vector, so changes made through it change this container.
	 */
	public Vector getChildren()
	{
		return m_VectorExpressions;
	}

	public String toString()
	{
		StringBuilder buf = new StringBuilder();
		buf.append("\n\t(container ");

		// append the text of each child expression in turn
		for(int i=0;i<m_VectorExpressions.size();i++)
		{
			Expression eTemp = m_VectorExpressions.elementAt(i);
			buf.append(eTemp.toString());
		}
		buf.append(")");
		return buf.toString();
	}

	/**
	 * Starts empty and grows by five slots at a time.
	 */
	Vector<Expression> m_VectorExpressions   = new Vector<Expression>(0,5);
}
