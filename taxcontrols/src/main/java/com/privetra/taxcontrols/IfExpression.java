package com.privetra.taxcontrols;

import com.privetra.util.Log;

/**
 * Children are the condition, then the true branch, then an optional false branch. The children's
 * own operators are not used here.
 */
public class IfExpression extends ContainerExpression
{
	public IfExpression()
	{
	}
	public IfExpression(Operator op)
	{
		m_Operator = op;
	}

	public String getType()
	{
		return "If";
	}

	public float Value(Tax pTax, Environment env) throws TaxControlException
	{
		// Evaluate an "If" expression from the formula tree.
		Log.println("IfExpression "+m_StringName);
		float rRet = 0;
		
		// Get first expression and return 0 if empty
		Expression oE;
		try{
			oE = Item(0);
		} catch( ArrayIndexOutOfBoundsException e ) {
			// An empty If is worth 0.
			return 0;
		}

		// Value the "If" condition (item 0) to find out whether to evaluate the true or
		// the false expression
		Log.println("If Condition is: "+oE.Value(pTax,env));
		// Any nonzero condition counts as true, such as -1 from a comparison or 1 from and/or. The
		// condition is evaluated twice, once for the log and once for this test.
		if( oE.Value(pTax,env) != 0 )
		{
			// Get 2nd expression and return 0 if empty
			Expression oIfTrue;
			try{
				oIfTrue = Item(1);
			} catch( ArrayIndexOutOfBoundsException e ) {
				// A condition with no true branch gives 0.
				return 0;
			}

			// Get conditional result
			rRet = oIfTrue.Value(pTax,env);
		}
		else
		{
			// Evaluate the false block only if there is one
			if( m_VectorExpressions.size() > 2 )
			{
				// Get 3rd expression and return 0 if empty
				Expression oIfFalse;
				try{
					oIfFalse = Item(2);
				} catch( ArrayIndexOutOfBoundsException e ) {
					return 0;
				}

				// Get conditional result
				rRet = oIfFalse.Value(pTax,env);
			}
		}

		Log.println("If "+m_StringName+" return: "+rRet);
		// And exit with the selected expression
		return rRet;
	}

	public String toString()
	{
		StringBuilder buf = new StringBuilder();
		buf.append("\n\t(ifexp ");

		// append the text of each child expression in turn
		for(int i=0;i<m_VectorExpressions.size();i++)
		{
			Expression eTemp = m_VectorExpressions.elementAt(i);
			buf.append(eTemp.toString());
		}
		buf.append(")");
		return buf.toString();
	}
}
