/*
 * Builds tax table files for the tests. The static factories return Node lambdas, each of which
 * writes one formula expression. tax writes one entry with its formula into a memory buffer and
 * counts it. save then writes the header, with that count, followed by the buffered entries, so
 * every tax call must come before save.
 */
package com.privetra.taxcontrols;

import com.privetra.util.DosDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes tax tables in the layout Taxes.readData reads, with the project's DosDataOutputStream.
 * Its main writes the sample table us.dat.
 */
public class TableWriter
{
	/** One expression of a formula tree; it writes its type name and its data. */
	public interface Node
	{
		void write(DosDataOutputStream out) throws IOException;
	}

	private final String version;
	/**
	 * Tax entries are buffered here because save must write their count ahead of them.
	 */
	private final ByteArrayOutputStream taxBytes = new ByteArrayOutputStream();
	private final DosDataOutputStream taxes = new DosDataOutputStream(taxBytes);
	private int count;

	public TableWriter(String version)
	{
		this.version = version;
	}

	static int op(char c)
	{
		// An operator is its position in this string, so '+' is 0 and '-' is 1; a char not in the
		// string gives -1.
		return "+-*/><=&|v^#%".indexOf(c);
	}

	public static Node amount(char op, double value)
	{
		return out ->
		{
			// Every node starts with its type name. amount and reference then write an empty
			// string before the operator.
			out.writeString("AmountExpression");
			out.writeString("");
			// The operator is written as a 4-byte word, which readDosWord reads back as its low
			// half first.
			out.writeDosWord(op(op));
			out.writeDosFloat((float) value);
		};
	}

	public static Node field(char op, int field)
	{
		return out ->
		{
			out.writeString("EmployeeFieldExpression");
			out.writeDosWord(op(op));
			out.writeDosWord(field);
		};
	}

	public static Node reference(char op, String tax)
	{
		return out ->
		{
			out.writeString("ReferenceExpression");
			out.writeString("");
			out.writeDosWord(op(op));
			out.writeString(tax);
		};
	}

	public static Node container(char op, Node... children)
	{
		return out ->
		{
			out.writeString("ContainerExpression");
			body(out, op, children);
		};
	}

	/** Children: the condition, the true branch and an optional false branch. */
	public static Node ifexp(char op, Node... children)
	{
		return out ->
		{
			out.writeString("IfExpression");
			body(out, op, children);
		};
	}

	/** Each row is base, rate, plus; the value looked up is the container's. */
	public static Node table(char op, double[][] rows, Node... container)
	{
		return out ->
		{
			out.writeString("TableExpression");
			out.writeString("");
			out.writeDosWord(op(op));
			// Writes a 2-byte row count, then for each row a 64-bit currency base, a 4-byte float
			// rate and a currency plus amount.
			out.writeDosInt(rows.length);
			for (double[] row : rows)
			{
				out.writeDosCurrency(row[0]);
				out.writeDosFloat((float) row[1]);
				out.writeDosCurrency(row[2]);
			}
			// The value to look up is written as a '+' container, in the same layout that
			// container writes.
			out.writeString("ContainerExpression");
			body(out, '+', container);
		};
	}

	private static void body(DosDataOutputStream out, char op, Node... children) throws IOException
	{
		// The common tail: an empty string, the operator, a 2-byte zero, the child count, and then
		// each child in order.
		out.writeString("");
		out.writeDosWord(op(op));
		out.writeDosInt(0);
		out.writeDosInt(children.length);
		for (Node child : children)
			child.write(out);
	}

	/** Adds a tax whose formula tree is a container of the given children. */
	public TableWriter tax(String name, String type, boolean rounding, String properties, Node... formula)
			throws IOException
	{
		// Name, instructions, XML instructions, published date and type come first. The
		// instruction texts are fixed, so tests can compare them exactly.
		taxes.writeString(name);
		taxes.writeString("Instructions for " + name + "\nStateExemptions: Line 2\nAuxiliary: Line 3");
		taxes.writeString("<title>" + name + "</title><Note>See form</Note>");
		taxes.writeString("1/1/2026");
		taxes.writeString(type);
		// The first flag is always true and the second carries rounding. The properties follow as
		// one colon-separated string.
		taxes.writeDosBoolean(true);
		taxes.writeDosBoolean(rounding);
		taxes.writeString("Comment");
		taxes.writeString(properties);
		// The formula's nodes are wrapped in a '+' container, so each tax has a single root
		// expression.
		container('+', formula).write(taxes);
		count++;
		return this;
	}

	/** Writes the table; code, when not null, makes it a compiled table. */
	public File save(File file, byte[] code) throws IOException
	{
		try (DosDataOutputStream out = new DosDataOutputStream(new FileOutputStream(file)))
		{
			out.writeString(version);
			// The flag after the version is the one DosDataInputStream.readString(true) stores in
			// compiled.
			out.writeDosBoolean(code != null);
			out.writeDosInt(count);
			taxBytes.writeTo(out);
			if (code != null)
			{
				// Compiled code follows the taxes, preceded by its length as a 4-byte word.
				out.writeDosWord(code.length);
				out.write(code);
			}
		}
		return file;
	}

	/** Writes the sample table, us.dat, to the path given. */
	public static void main(String[] args) throws IOException
	{
		// Bracket rows of base, rate and plus: single income from 11600 is taxed at 0.12, plus
		// 1160.
		double[][] single = { { 0, 0.10, 0 }, { 11600, 0.12, 1160 }, { 47150, 0.22, 5426 }, { 100525, 0.24, 17168.5 } };
		double[][] married = { { 0, 0.10, 0 }, { 23200, 0.12, 2320 }, { 94300, 0.22, 10852 }, { 201050, 0.24, 34337 } };
		// Field 0 less 4300 for each unit of field 1: the inner '-' container subtracts its own
		// product from the running sum.
		Node taxable = container('+', field('+', 0), container('-', field('+', 1), amount('*', 4300)));
		// FIT uses the married rows when field 3 equals 1 and the single rows otherwise. FICA Wage
		// Base is written twice, differing only in EffectiveDate, so a lookup can choose by pay
		// date.
		new TableWriter("US 2026.01")
			.tax("FIT", "F", false, "Zip=33101-33103,10001-10003:EffectiveDate=1/1/2026",
				ifexp('+', container('+', field('+', 3), amount('=', 1)),
					table('+', married, taxable), table('+', single, taxable)))
			.tax("FICA SS", "F", false, "Zip=33101-33103,10001-10003:EffectiveDate=1/1/2026",
				field('+', 0), amount('*', 0.062))
			.tax("FICA Wage Base", "F", false, "EffectiveDate=1/1/2025", amount('+', 176100))
			.tax("FICA Wage Base", "F", false, "EffectiveDate=1/1/2026", amount('+', 184500))
			.tax("FICA Med Additional", "F", false, "Zip=33101-33103,10001-10003",
				container('+', field('+', 0), amount('-', 200000)), amount('*', 0.009))
			.tax("FICA Med Additional Wage Base", "F", false, "", amount('+', 200000))
			.tax("NY SIT", "S", false, "Zip=10001-10003:RoundingOptional:HomeRule=(resident?)",
				field('+', 0), amount('*', 0.04))
			.tax("New York City", "L", true, "Zip=10001-10003:Psd=510101:WorkRule=#f:HomeRule=(resident?)",
				field('+', 0), amount('*', 0.03))
			.tax("FL Unemployment", "U", false, "Zip=33101-33103:After=0",
				reference('+', "FL Unemployment Wage Base"), amount('*', 0.027))
			.tax("FL Unemployment Wage Base", "U", false, "", amount('+', 7000))
			.save(new File(args[0]), null);
	}
}
