package com.privetra.taxcontrols;

import com.privetra.util.DosDataInputStream;

import java.io.IOException;

public class AmountExpression extends Expression {

	/**
	 * Fields are read in stream order: name, operator, then a DOS float. Reordering them misaligns
	 * everything that follows.
	 */
	void readData(DosDataInputStream f) throws IOException {
		m_StringName = f.readString();
		m_Operator.readData(f);
		rValue = f.readDosFloat();
	}

	/**
	 * Creates an amount expression with the given operator and fixed value.
	 * 
	 * @param op
	 *            The operation performed by the expression.
	 * @param amt
	 *            The value
	 */
	public AmountExpression(Operator op, double amt) {
		super();
		this.m_Operator = op;
		this.rValue = (float) amt;
	}

	public AmountExpression(double amt) {
		rValue = (float) amt;
	}

	public AmountExpression() {
		rValue = 0F;
	}

	public AmountExpression(float val) {
		rValue = val;
	}

	public void setAmount(float amt) {
		rValue = amt;
	}

	/**
	 * An unnamed expression shows its number instead, so 2.5f prints as the operator text followed
	 * by " 2.5".
	 */
	public String toString() {
		String id = getName();
		if (id == null || id.equals(""))
			id = Float.valueOf(rValue).toString();
		return m_Operator.getText() + " " + id;
	}

	public String getType() {
		return "AmountExpression";
	}

	/**
	 * Constant: tax and environment are ignored.
	 */
	public float Value(Tax pTax, Environment env) {
		return rValue;
	}

	float rValue;
}
