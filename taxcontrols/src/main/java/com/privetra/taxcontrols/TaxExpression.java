package com.privetra.taxcontrols;

// A simple tax expression
//
interface TaxExpression
{
	// returns the value of the specified tax expression
	// note it is given the specified tax...it may use
	// it, or it can use it only for accumulating amounts if it so chooses.
	public float Value(Tax t, Environment env) throws TaxControlException;

	/**
	 * Unlike Value, this declares no checked exception.
	 */
	public Operator getOperator();
}
