/*
 * Stores one of thirteen operator codes (0 to 12), converts it to and from a display character or
 * a word, and applies it to two float values. ContainerExpression folds each child into its
 * running total with that child's operator, so Results receives the total as rA and the child's
 * value as rB.
 */
package com.privetra.taxcontrols;

import com.privetra.util.DosDataInputStream;

import java.io.IOException;

public class Operator
{
	void setOp( int v )
	{
		m_nOperator = v;
	}

	void readData( DosDataInputStream f ) throws IOException
	{
		m_nOperator = f.readDosWord();
	}

	/**
	 * Any unknown code displays as a space.
	 */
	public char getText()
	{
		char cRet = ' ';
		
		switch( m_nOperator )
		{
		case 0:
			cRet = '+';
			break;
		case 1:
			cRet = '-';
			break;
		case 2:
			cRet = '*';
			break;
		case 3:
			cRet = '/';
			break;
		case 4:
			cRet = '>';
			break;
		case 5:
			cRet = '<';
			break;
		case 6:
			cRet = '=';
			break;
		case 7:
			cRet = '&';
			break;
		case 8:
			cRet = '|';
			break;
		case 9:
			cRet = 'v';
			break;
		case 10:
			cRet = '^';
			break;
		case 11:
			cRet = '#';
			break;
		case 12:
			cRet = '%';
			break;
		default:
			break;
		}
		return cRet;
	}

	/**
	 * A character outside this table leaves the code unchanged.
	 */
	public void setText( char cOperator )
	{
		switch(cOperator)
		{
		case '+':
			m_nOperator = 0;
			break;
		case '-':
			m_nOperator = 1;
			break;
		case '*':
			m_nOperator = 2;
			break;
		case '/':
			m_nOperator = 3;
			break;
		case '>':
			m_nOperator = 4;
			break;
		case '<':
			m_nOperator = 5;
			break;
		case '=':
			m_nOperator = 6;
			break;
		case '&':
			m_nOperator = 7;
			break;
		case '|':
			m_nOperator = 8;
			break;

		case 'v':
			m_nOperator = 9;
			break;
			
		case '^':
			m_nOperator = 10;
			break;

		case '#':
			m_nOperator = 11;
			break;

		case '%':
			m_nOperator = 12;
			break;

		}
	}
	
	/**
	 * A new Operator adds, so a default child is summed into its container.
	 */
	public Operator()
	{
		m_nOperator = 0;
	}
	/**
	 * Here comparisons and logic are given as words ("equal", "and", "min", "int" and so on),
	 * while getText and setText use single characters; any other word throws.
	 */
	public Operator(String symbol)
		throws Exception
	{
		if( symbol.equals("+") )
			m_nOperator = 0;
		else if( symbol.equals("-") )
			m_nOperator = 1;
		else if( symbol.equals("*") )
			m_nOperator = 2;
		else if( symbol.equals("/") )
			m_nOperator = 3;
		else if( symbol.equals(">") )
			m_nOperator = 4;
		else if( symbol.equals("<") )
			m_nOperator = 5;
		else if( symbol.equals("equal") )
			m_nOperator = 6;
		else if( symbol.equals("and") )
			m_nOperator = 7;
		else if( symbol.equals("or") )
			m_nOperator = 8;
		else if( symbol.equals("min") )
			m_nOperator = 9;
		else if( symbol.equals("max") )
			m_nOperator = 10;
		else if( symbol.equals("int") )
			m_nOperator = 11;
		else if( symbol.equals("modulo") )
			m_nOperator = 12;
		else
			throw new Exception("illegal symbol: "+symbol);
	}

	/**
	 * Comparisons return -1 for true and 0 for false, while "and" and "or" return 1 for true and
	 * treat any nonzero operand as true. An unknown code returns 0.
	 */
	public float Results( float rA, float rB, Tax pTax )
	{
		float rRet = 0;
		
		switch( m_nOperator )
		{
		case 0:
			rRet = rA + rB;
			break;
		case 1:
			rRet = rA - rB;
			break;
		case 2:
			rRet = rA * rB;
			break;
		case 3:
			// Division by zero yields 0 instead of infinity.
			if( rB == 0.0 )
			{
				rRet = (float)0;
				break;
			}
			rRet = rA / rB;
			break;
		case 4:
			if( rA > rB )
				rRet = (float)-1;
			else
				rRet = (float)0;
			break;
		case 5:
			if( rA < rB )
				rRet = (float)-1;
			else
				rRet = (float)0;
			break;
		case 6:
			if( rA == rB )
				rRet = (float)-1;
			else
				rRet = (float)0;
			break;
		case 7:
			if( (rA == 0.0) | (rB == 0.0) )
				rRet = (float)0;
			else
				rRet = (float)1;
			break;
		case 8:
			if( (rA == 0.0) & (rB == 0.0) )
				rRet = (float)0;
			else
				rRet = (float)1;
			break;
		// On a tie, both min and max return rB.
		case 9:
			if( rA < rB )
				rRet = rA;
			else
				rRet = rB;
			break;
		case 10:
			if( rA > rB )
				rRet = rA;
			else
				rRet = rB;
			break;
		case 11:
			//this should truncate the value, and add A
			//i.e. 6.2 => 6
			Float rTemp = (Float)rB;
			// Adds the truncated rB to rA: 10 with 6.7 gives 16, and -6.7 truncates toward zero to
			// -6.
			rRet = rA + rTemp.intValue();
			break;
		case 12:
			// This is a float remainder whose sign follows rA, so -7 % 3 gives -1.
			rRet = rA%rB;
			break;
		default:
			break;
		}

		return rRet;
	}


	int m_nOperator = 0;
}
