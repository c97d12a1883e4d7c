/*
 * Holds one tax definition's descriptive data and computes its amount for an Environment. A
 * definition is filled from a binary stream (readData, whose optional comment feeds
 * readProperties), from constructor arguments, or by setters. Value either runs a stack-machine
 * program in the shared compiled byte array (Interpret) or drives the scheme interpreter with
 * optional before, main and after scripts, falling back to the ContainerExpression tree. String
 * accessors and the scheme-based lookups synchronize on the shared TaxControl.m_lock, while the
 * boolean and numeric accessors do not.
 */
package com.privetra.taxcontrols;

import com.privetra.util.DosDataInputStream;
import com.privetra.util.Log;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Stack;
import java.util.StringTokenizer;

public class Tax
{
	/**
	 * Nibble position where this tax's program starts inside env.taxes.m_bytes; Interpret starts
	 * the VM there. It is set from the "Id" property and stays 0 when that property is absent or
	 * not an integer.
	 */
	protected int m_offset;

	/**
	 * Returns the expression.
	 * @return ContainerExpression
	 */
	public ContainerExpression getExpression()
	{
		return m_Expression;
	}
	
	

	/**
	 * Returns the published.
	 * @return String
	 */
	public String getPublished()
	{
		synchronized(TaxControl.m_lock)
		{
			return sPublished;
		}		
	}

	/**
	 * Returns the tax type.
	 * @return String
	 */
	public String getTaxType()
	{
		synchronized(TaxControl.m_lock)
		{
			return sTaxType;
		}
	}
	

	/**
	 * Sets the bRoundingRequired.
	 * @param bVal The bRoundingRequired to set
	 */
	void setRoundingRequired(boolean bVal)
	{
		bRoundingRequired = bVal;
	}

	/**
	 * Returns the bRoundingRequired.
	 * @return boolean
	 */
	public boolean isRoundingRequired()
	{
		return bRoundingRequired;
	}
	
	public boolean isRoundingOptional()
	{
		return bRoundingOptional;
	}
	
	public boolean isDiscontinued()
	{
		// True only when the "After" property was exactly "0"; a null or any other text gives
		// false.
		return sAfter != null && sAfter.equals("0");
	}

	/**
	 * Sets the bWithheld.
	 * @param bVal The bWithheld to set
	 */
	void setWithheld(boolean bVal)
	{
		bWithheld = bVal;
	}

	/**
	 * Returns the bWithheld.
	 * @return boolean
	 */
	public boolean isWithheld()
	{
		return bWithheld;
	}

	public boolean isNonResident()
	{
		return bNonresident;
	}

	public String getZip()
	{
		return sZip;
	}

	/**
	 * Returns the nZipType.
	 * @return int
	 */
	public int getZipType()
	{
		return nZipType;
	}

	public void setZip(String z)
	{
		sZip = z;
	}

	public Date getEffectiveDate()
	{
		return m_effectivedate;
	}

	public String getPAZip()
	{
		return sPAZip;
	}

	/**
	 * Sets the instructions.
	 * @param instructions The instructions to set
	 */
	void setInstructions(String instructions)
	{
		synchronized(TaxControl.m_lock)
		{
			sInstructions = instructions;
		}
	}

	/**
	 * Scans sInstructions line by line, split on "\n" only, and returns the rest of the first line
	 * whose start matches needle case-insensitively, or "" when none does. A trailing carriage
	 * return stays part of the result. Callers hold TaxControl.m_lock.
	 */
	private String findString(String needle)
	{
		String[] lines = sInstructions.split("\n");
		for (int i = 0; i < lines.length; i++)
		{
			String line = lines[i];
			if (line.toLowerCase().startsWith(needle.toLowerCase()))
				return line.substring(needle.length());
		}

		return "";
	}

	/**
	 * Returns the instructions.
	 * @return String
	 */
	public String getInstructions()
	{
		synchronized(TaxControl.m_lock)
		{
			return sInstructions;
		}
	}

	public String getStateExemptionInstructions()
	{
		synchronized(TaxControl.m_lock)
		{
			return findString("StateExemptions: ");
		}
	}

	public String getMiscellaneousInstructions()
	{
		synchronized(TaxControl.m_lock)
		{
			return findString("Miscellaneous: ");
		}
	}

	public String getAuxiliaryInstructions()
	{
		synchronized(TaxControl.m_lock)
		{
			return findString("Auxiliary: ");
		}
	}

	

	/**
	 * Flattens a sequence of simple <tag>content</tag> elements into text lines:
	 * "<title>A</title><Auxiliary>x</Auxiliary>" becomes "A\r\nAuxiliary: x\r\n". Those "Name:
	 * value" lines are the form findString searches for.
	 */
	private String xml2Instructions()
	{
		String buf = sXMLInstructions;
		String ret = "";
		buf = buf.trim();
		while (buf.length() > 0)
		{
			// is there another tag?
			int rightb = buf.indexOf(">");
			if (rightb < 0)
				break; // nope

			// Expects buf to start with '<', because the tag name is taken from index 1 up to the
			// next '>'.
			String tag = buf.substring(1, rightb);
			buf = buf.substring(rightb + 1);

			// is there a closing tag
			int endtag = buf.indexOf("</");
			// Each element needs a closing "</"; without one indexOf returns -1 and substring
			// throws StringIndexOutOfBoundsException.
			String content = buf.substring(0, endtag);
			buf = buf.substring(endtag);

			endtag = buf.indexOf(">");
			buf = buf.substring(endtag + 1);
			buf = buf.trim();

			if (tag.equals("title"))
				ret += (content + "\r\n");
			else
				ret += tag + ": " + content + "\r\n";
		}

		return ret.toString();
	}

	public String getXMLInstructions()
	{
		synchronized(TaxControl.m_lock)
		{
			return sXMLInstructions;
		}
	}

	public String getWorkRule()
	{
		synchronized(TaxControl.m_lock)
		{
			return sWorkRule;
		}
	}

	public String getHomeRule()
	{
		synchronized(TaxControl.m_lock)
		{
			return sHomeRule;
		}
	}

	/**
	 * Reads fields in a fixed order: name, instructions, XML instructions, published, tax type,
	 * the withheld and rounding flags, then an optional comment section and a required expression
	 * marker. The stream must use the same order.
	 */
	void readData(DosDataInputStream f) throws IOException
	{
		sName = f.readString();

		sInstructions = f.readString();
		sXMLInstructions = f.readString();
		sPublished = f.readString();
		sTaxType = f.readString();
		bWithheld = f.readDosBoolean();
		bRoundingRequired = f.readDosBoolean();

		// An optional "Comment" marker is followed by one string of properties. After it, the next
		// string must be the expression marker.
		String sTemp = f.readString();
		if (sTemp.equalsIgnoreCase("Comment"))
		{
			String sComment = f.readString();
			readProperties(sComment);

			sTemp = f.readString();
		}

		// Any marker other than "ContainerExpression" aborts the read with an IOException that has
		// no message.
		if (!sTemp.equals("ContainerExpression"))
			throw new IOException();

		m_Expression.readData(f);
	}

	/**
	 * Parses colon-separated entries, each either "name=value" or just "name". For example,
	 * "HomeRule=x:Nonresident" sets sHomeRule to "x" and bNonresident to true. Names compare
	 * case-insensitively, values are kept untrimmed, unknown names are ignored, and a repeated
	 * name overwrites the earlier value.
	 */
	void readProperties(String sComment)
	{
		StringTokenizer tok = new StringTokenizer(sComment, ":");
		while (tok.hasMoreTokens())
		{
			String sPair = tok.nextToken();
			int pos = sPair.indexOf("=");
			String name = "";
			String value = "";
			if (pos == -1)
			{
				name = new String(sPair);
			}
			else
			{
				name = sPair.substring(0, pos);
				value = sPair.substring(pos + 1);
			}
			if (name.equalsIgnoreCase("Zip"))
			{
				sZip = new String(value);
			}else if (name.equalsIgnoreCase("Home Zip"))
			{
				// These flags are set by the name alone, so any value after '=' is ignored.
				// nZipType becomes 1 here and 2 for "Home PA Zip".
				nZipType = 1;
			}else if (name.equalsIgnoreCase("Home PA Zip"))
			{
				nZipType = 2;
				sPAZip = new String(value);
			}else if (name.equalsIgnoreCase("Nonresident"))
			{
				bNonresident = true;
			}
			else if (name.equalsIgnoreCase("HomeRule"))
			{
				sHomeRule = new String(value);
			}
			else if (name.equalsIgnoreCase("WorkRule"))
			{
				sWorkRule = new String(value);
			}
			else if (name.equalsIgnoreCase("Before"))
			{
				sBefore = new String(value);
			}
			else if (name.equalsIgnoreCase("After"))
			{
				sAfter = new String(value);
			}
			else if (name.equalsIgnoreCase("SETag"))
			{
				sStateExemptTag = new String(value);
			}else if (name.equalsIgnoreCase("MiscTag"))
			{
				sMiscTag = new String(value);
			}else if (name.equalsIgnoreCase("AuxTag"))
			{
				sAuxTag = new String(value);
			}else if (name.equalsIgnoreCase("Formula"))
			{
				sSchemeFormula = new String(value);
			}else if (name.equalsIgnoreCase("RoundingOptional"))
			{
				bRoundingOptional = true;
			}else if (name.equalsIgnoreCase("Psd"))
			{
				// This conversion has no catch, so a non-numeric Psd value propagates a
				// NumberFormatException out of readProperties.
				m_psd = Long.valueOf(value);
			}else if (name.equalsIgnoreCase("Id"))
			{
				try
				{
					// A value that does not parse leaves m_offset as it was.
					m_offset = Integer.valueOf(value);
				}catch(Exception e)
				{}
			}
			else if (name.equalsIgnoreCase("EffectiveDate"))
			{
				// The date uses month/day/year without zero padding. A parse failure is printed
				// and leaves m_effectivedate unchanged.
				SimpleDateFormat df = new SimpleDateFormat("M/d/y");
				try
				{
					m_effectivedate = df.parse(value);
				}catch(java.text.ParseException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	void setName(String s)
	{
		synchronized(TaxControl.m_lock)
		{
			sName = s;
		}
	}

	/**
	 * Returns the name of the Tax.
	 * @return String
	 */
	public String getName()
	{
		synchronized(TaxControl.m_lock)
		{
			return sName.trim();
		}
	}

	public String getStateExemptionTag()
	{
		synchronized(TaxControl.m_lock)
		{
			return sStateExemptTag.trim();
		}
	}
	
	public String getMiscellaneousTag()
	{
		synchronized(TaxControl.m_lock)
		{
			return sMiscTag.trim();
		}
	}
	
	public long getPsd()
	{
		return m_psd;
	}
	
	public String getAuxiliaryTag()
	{
		synchronized(TaxControl.m_lock)
		{
			return sAuxTag.trim();
		}
	}
	
	/**
	 * Minimal constructor. The expression is empty, and the instructions, published and type
	 * strings stay null until set or read.
	 */
	Tax(String name)
	{
		m_Expression = new ContainerExpression();
		sName = new String(name);
	}

	/**
	 * Builds a custom tax whose main computation is the scheme formula parsed into m_Expression.
	 * All other arguments are copied into fields first, so they survive a formula error.
	 */
	public Tax(String name,
	           String scheme_formula,
	           String xml,
	           String pub,
	           String type,
	           boolean withheld,
	           boolean rnd_req,
	           boolean rnd_opt,
	           String zip,
	           String sEffectiveDate,
	           boolean nonres,
	           String home,
	           String work,
	           String before,
	           String after,
	           String formula)
	{
		try
		{
			m_Expression = new ContainerExpression();
			sName = new String(name);
			sSchemeFormula = scheme_formula;
			sXMLInstructions = xml;
			sPublished = pub;
			sTaxType = type;
			bWithheld = withheld;
			bRoundingRequired = rnd_req;
			bRoundingOptional = rnd_opt;
			sZip = zip;
			SimpleDateFormat df = new SimpleDateFormat("M/d/y");
			try
			{
				// An empty string selects a fixed early default date. A malformed one is printed
				// and leaves m_effectivedate null.
				if (sEffectiveDate.length() > 0)
				{
					m_effectivedate = df.parse(sEffectiveDate);
				}else
				{
					m_effectivedate = df.parse("1/1/1900"); // ancient date
				}
			}catch (java.text.ParseException e)
			{
				e.printStackTrace();
			}
			bNonresident = nonres;
			sHomeRule = home;
			sWorkRule = work;
			sBefore = before;
			sAfter = after;
	
			// Taxes.getScheme() is called before solretro.scheme is used, the same order Value
			// follows.
			Taxes.getScheme();
			// On a solretro.bexception only a message is printed, and m_Expression keeps the empty
			// container created above.
			m_Expression = (ContainerExpression) solretro.scheme.interpret(formula);
		}catch (solretro.bexception b)
		{
			System.out.println("* Custom tax '" + sName + "' has errors. *");
		}
	}

	/**
	 * The default effective date is the same early date the full constructor uses for an empty
	 * string, so effective-date checks always have a non-null date unless parsing fails.
	 */
	Tax()
	{
		m_Expression = new ContainerExpression();
		sName = new String();
		SimpleDateFormat df = new SimpleDateFormat("M/d/y");
		try
		{
			m_effectivedate = df.parse("1/1/1900");
		}catch(java.text.ParseException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Runs this tax's compiled program on a nibble-coded stack machine. Values are fixed-point
	 * longs scaled by ONE, so 2.5 is held as 2500000. The top of the stack at the end becomes the
	 * result, in whole cents, with negatives clamped to 0.
	 */
	public float Interpret(Environment env)
	{
		long ONE = 1000000;
		// Programs address these inputs by position 0 to 12 through VARREF and VARSET, so the
		// order is part of the bytecode format. Earnings are annualised by pay periods. The
		// supplemental flag (0 or 1) and the pay date (a year*10000+month*100+day number) are not
		// scaled by ONE.
		long[] vars =
		{
			(long)(env.earnings * env.payperiodsperyear * ONE),
			(long)env.exemptions * ONE,
			(long)env.stateexemptions * ONE,
			(long)env.filingstatus * ONE,
			(long)(env.miscellaneous * ONE),
			(long)(env.ytdearnings * ONE),
			(long)(env.supplemental ? 1 : 0),
			(long)(env.auxiliary * ONE),
			env.payperiodsperyear * ONE,
			(long)(env.ytdtax * ONE),
			(long)(env.unemploymentrate * ONE),
			env.getPayPeriodsRemaining() * ONE,
			date2Long(env.paydate)
		};

		// PUSH carries 48 bits (12 nibbles). A value above 2^47-1 has the upper 16 bits set to
		// sign-extend it, so twelve F nibbles push -1.
		final long MAXPUSH = 0x7fffffffffffL;
		final long NEGMASK = 0xffff800000000000L;
		VM vm = new VM(env.taxes.m_bytes);
		vm.m_ip = m_offset;
		Stack<Long> stack = new Stack<Long>();
		Stack<Long> returns = new Stack<Long>();
		boolean calculating = true;
		while (calculating)
		{
			// Each loop step reads one nibble opcode. 0 selects the second opcode table from the
			// next nibble, and -1 means the code array is exhausted.
			int op = vm.get_bits();

			switch (op)
			{
				case 0:
				{
					op = vm.get_bits();
					if (op == 0) // minimum()
					{
						// Binary operators pop the right operand first. An empty stack when
						// popping the left one is caught and the left operand becomes 0, but an
						// empty stack for the right operand throws EmptyStackException out of
						// Interpret.
						long right = stack.pop();
						long left = 0;
						try
						{
							left = stack.pop();
						}catch (Exception f)
						{
						}
						long res = left < right ? left : right;
						stack.push(res);
					}
					else if (op == 1) // maximum()
					{
						long right = stack.pop();
						long left = 0;
						try
						{
							left = stack.pop();
						}catch (Exception f)
						{
						}
						long res = left > right ? left : right;
						stack.push(res);
					}
					else if (op == 2) // and()
					{
						long right = stack.pop();
						long left = 0;
						try
						{
							left = stack.pop();
						}catch (Exception f)
						{
						}
						long res = (left != 0 && right != 0) ? 1 : 0;
						stack.push(res);
					}
					else if (op == 3) // or()
					{
						long right = stack.pop();
						long left = 0;
						try
						{
							left = stack.pop();
						}catch (Exception f)
						{
						}
						long res = (left != 0 || right != 0) ? 1 : 0;
						stack.push(res);
					}
					else if (op == 4) // round()
					{
						long right = stack.pop();
						long left = 0;
						try
						{
							left = stack.pop();
						}catch (Exception f)
						{
						}
						// Adds the whole-unit part of the right operand to the left: right 3700000
						// (3.7) adds 3000000, so 1.0 on the left becomes 4.0.
						left += (right - (right % ONE));
						stack.push(left);
					}
					else if (op == 6) // futa()
					{
						stack.push ((long)(FUTACreditReduction(env) * ONE));
					}
					else if (op == 7) // sui()
					{
						stack.push ((long)(SUI(env) * ONE));
					}
					else if (op == 8) // set variable
					{
						try
						{
							// Two nibbles give an index from 0 to 255 into vars. An index past 12
							// throws, and the catch only prints the exception.
							long data = vm.get_data(2);
							vars[(int)data] = stack.pop();
						}catch (Exception e)//error
						{
							e.printStackTrace();
						}
					}
					else if (op == 9) // goto function
					{
						// push current ip to return stack
						try
						{
							// Six nibbles give an absolute nibble address. The return address
							// pushed is the position just after that operand.
							long data = vm.get_data(6);
							returns.push(vm.m_ip);
							// and jump
							vm.m_ip = data;
						}catch (Exception e)//error
						{
							e.printStackTrace();
						}
					}
					else // finish
					{
						// Second-table opcode 5 and every other unmatched value, including -1,
						// land here. With no pending call the run ends; otherwise control resumes
						// after the matching CALL.
						if (returns.size() == 0)
							calculating = false;
						else
							// need to restore ip
							vm.m_ip = returns.pop();
					}
				} // ops 0
				break;

				case 1: // dup
				{
					// Duplicating or swapping needs enough values on the stack; otherwise
					// EmptyStackException propagates.
					stack.push(stack.peek());
				}
				break;

				case 2: // swap
				{
					long top = stack.pop();
					long next = stack.pop();
					stack.push(top);
					stack.push(next);
				}
				break;

				case 3: // +
				{
					long right = stack.pop();
					long left = 0;
					try
					{
						left = stack.pop();
					}catch (Exception f)
					{
					}

					stack.push(left + right);
				}
				break;

				case 4: // -
				{
					long right = stack.pop();
					long left = 0;

					try
					{
						left = stack.pop();
					}catch (Exception f)
					{
					}

					stack.push(left - right);
				}
				break;

				case 5: // *
				{
					long right = stack.pop();
					long left = 0;
					try
					{
						left = stack.pop();
					}catch (Exception e)
					{
					}
					long res = 0;
					if (left != 0 && right != 0)
					{
						try
						{
							// The product of two scaled values carries ONE squared, so it is
							// divided once: 2500000 * 3000000 / ONE = 7500000, that is 2.5 * 3.0 =
							// 7.5.
							res = Math.multiplyExact(left, right) / ONE;
						}catch (Exception e)
						{
							// On overflow the larger operand is unscaled first. Left 5e12
							// (5000000.0) times right 3e9 (3000.0) overflows, so 5e12/ONE*3e9 =
							// 1.5e16, which is 15000000000.0.
							if (left > right)
							{
								res = left / ONE * right;
							}
							else
							{
								res = left * (right / ONE);
							}
						}
					}
					stack.push(res);
				}
				break;

				case 6: // /
				{
					long divisor = stack.pop();
					long dividend = 0;
					try
					{
						dividend = stack.pop();
					}catch (Exception e)
					{
					}
					long res = 0;
					try
					{
						// The remainder adds the fraction: 7.0 / 2.0 gives 3.5.
						res = dividend / divisor * ONE + (dividend % divisor) * ONE / divisor;
					}catch (Exception e)
					{
						// A zero divisor gives 0.
						if (divisor == 0)
							res = 0;
						else if (dividend > divisor)
						{
							res = dividend / (divisor * ONE);
						}
						else
						{
							res = dividend * ONE / divisor;
						}
					}

					stack.push(res);
				}
				break;

				case 7: // <
				{
					long right = stack.pop();
					long left = 0;
					try
					{
						left = stack.pop();
					}catch (Exception f)
					{
					}
					long res = left < right ? 1 : 0;
					stack.push(res);
				}
				break;

				case 8: // >
				{
					long right = stack.pop();
					long left = 0;
					try
					{
						left = stack.pop();
					}catch (Exception f)
					{
					}
					long res = left > right ? 1 : 0;
					stack.push(res);
				}
				break;

				case 9: // >=
				{
					long right = stack.pop();
					long left = 0;
					try
					{
						left = stack.pop();
					}catch (Exception f)
					{
					}
					long res = left >= right ? 1 : 0;
					stack.push(res);
				}
				break;

				case 10: // ==
				{
					long right = stack.pop();
					long left = 0;
					try
					{
						left = stack.pop();
					}catch (Exception f)
					{
					}
					long res = left == right ? 1 : 0;
					stack.push(res);
				}
				break;

				case 11: // push 0
				{
					stack.push(0L);
				}
				break;

				case 12: // variable reference
				{
					try
					{
						long data = vm.get_data(2);
						stack.push(vars[(int)data]);
					}catch (Exception e)//error
					{
						e.printStackTrace();
					}
				}
				break;

				case 13: // branch()
				{
					try
					{
						// The four-nibble offset is read before the condition is popped. It is
						// relative to the position after the operand and, being non-negative, only
						// skips forward. The skip happens only when the popped value is 0.
						long data = vm.get_data(4);
						if (stack.pop() == 0)
						{
							vm.ip_step(data);
						}
					}catch (Exception e)//error
					{
						e.printStackTrace();
					}
				}
				break;

				case 14: // jump()
				{
					try
					{
						long data = vm.get_data(4);
						vm.ip_step(data);
					}catch (Exception e)//error
					{
						e.printStackTrace();
					}
				}
				break;

				case 15: // push
				{
					try
					{
						long data = vm.get_data(12);
						// Values up to MAXPUSH stay positive. Larger 48-bit values become negative
						// longs.
						if (data > MAXPUSH)
						{
							data |= NEGMASK;
						}
						stack.push(data);
					}catch (Exception e)//error
					{
						e.printStackTrace();
					}
				}
				break;

				case -1: // finish
				{
					calculating = false;
				}
				break;
				default:
					System.out.println("??");
			} // switch
		} // while
		// Truncates to cents: a top value of 12345678 (12.345678) becomes 1234 after *100/ONE,
		// giving 12.34. stack.peek() throws if the program left the stack empty.
		double ret = (double)(stack.peek() * 100 / ONE) / 100.0;

		return (float)(ret < 0 ? 0 : ret);
	}

	/**
	 * Reads the byte array as a stream of 4-bit nibbles. m_ip counts nibbles, not bytes, so jump
	 * and call targets are nibble positions.
	 */
	protected class VM
	{
		byte[] m_code;
		protected long m_ip = 0;

		VM(byte[] bytes)
		{
			m_code = bytes;
		}

		/**
		 * Builds a big-endian number from the given count of nibbles: the nibbles 1, 2 give 0x12 =
		 * 18. Running off the end of the code throws instead of returning partial data.
		 */
		long get_data(int nibbles) throws Exception
		{
			long res = 0;
			for (int i = 0; i < nibbles; i++)
			{
				int nibble = get_bits();
				if (nibble < 0)
				{
					System.out.printf("m_ip: %d\n", m_ip);
					throw new Exception("invalid data bytes");
				}
				res = (res << 4) + nibble;
			}

			return res;
		}

		/**
		 *  returns 4 bit nibble, next each time called.
		 */
		int get_bits()
		{
			// Even positions read the high nibble of byte m_ip/2 and odd positions the low nibble.
			// Past the end, -1 is returned and m_ip is not advanced.
			if (m_ip >= m_code.length * 2)
				return -1;
			int res = 0;
			byte b = m_code[(int)m_ip / 2];
			if (m_ip % 2 == 1)
				res = b & 0xf;
			else
				res = (b >> 4) & 0xf;
			m_ip++;
			return res;
		}

		void ip_step(long count)
		{
			m_ip += count;
		}

		/**
		 * Mnemonics for the first opcode table, in the same numbering as Interpret's outer switch.
		 * 0 maps to "" because it only introduces the second table.
		 */
		protected String ShowOp1(int i)
		{
			switch (i)
			{
				case 0:
				// prefix for the second opcode table
				return "";
				case 1:
				return "DUP";
				case 2:
				return "SWAP";
				case 3:
				return "PLUS";
				case 4:
				return "MINUS";
				case 5:
				return "TIMES";
				case 6:
				return "DIVIDEDBY";
				case 7:
				return "LESSTHAN";
				case 8:
				return "GREATERTHAN";
				case 9:
				return "GREATERTHANOREQUAL";
				case 10:
				return "EQUALS";
				case 11:
				return "PUSH0";
				case 12:
				return "VARREF";
				case 13:
				return "BRANCH0";
				case 14:
				return "JUMP";
				case 15:
				return "PUSH";
			}
			return "???";
		}

		/**
		 * Mnemonics for the second table, numbered like the nested branch in Interpret, where 5
		 * and unlisted values end a call or the run.
		 */
		protected String ShowOp2(int i)
		{
			switch (i)
			{
				case 0:
				return "LESSEROF";
				case 1:
				return "GREATEROF";
				case 2:
				return "LOGICALAND";
				case 3:
				return "LOGICALOR";
				case 4:
				return "MAKEINTEGER";
				case 5:
				return "RETURN";
				case 6:
				return "FUTACR";
				case 7:
				return "SUI";
				case 8:
				return "VARSET";
				case 9:
				return "CALL";
			}
			return "???";
		}
	}

	/**
	 * Asks the scheme interpreter for the company state and evaluates the tax named "<state> FUTA
	 * Credit Reduction" that applies on the pay date. A missing tax, a non-string state or any
	 * exception during the lookup gives 0. Interpret pushes the result scaled by ONE.
	 */
	protected float FUTACreditReduction(Environment env)
	{
		synchronized(TaxControl.m_lock)
		{
			Object o = solretro.scheme.evalToString("(company-state)");
			if (o instanceof String)
			{
				String name = o + " FUTA Credit Reduction";
				float fRet = 0.0f;
				try
				{
					Tax oT = env.taxes.get(name, env.paydate);
					if (oT != null)
						fRet = oT.Value(env);
				}catch (Exception e)
				{
				}
				return fRet;
			}
		}

		return 0.0f;
	}

	/**
	 * Same lookup as FUTACreditReduction but for the "<state> Unemployment" tax. Because the
	 * nested Value may itself run Interpret, one compiled program can trigger another.
	 */
	protected float SUI(Environment env)
	{
		synchronized(TaxControl.m_lock)
		{
			Object o = solretro.scheme.evalToString("(company-state)");
			if (o instanceof String)
			{
				String name = o + " Unemployment";
				float fRet = 0.0f;
				try
				{
					Tax oT = env.taxes.get(name, env.paydate);
					if (oT != null)
						fRet = oT.Value(env);
				}catch (Exception e)
				{
				}
				return fRet;
			}
		}

		return 0.0f;
	}

	/**
	 * Runs Value(env) with m_bSubcalc temporarily set to subcalc, then puts the previous flag back
	 * after a normal return.
	 */
	public float Value(boolean subcalc, Environment env) throws TaxControlException
	{
		boolean bSave = m_bSubcalc;
		m_bSubcalc = subcalc;
		float v = Value(env);
		m_bSubcalc = bSave;
		return v;
	}

	public float Value(Environment env) throws TaxControlException
	{
		// When the tax set is compiled, the bytecode path is used and none of the scheme steps
		// below run.
		if (env.taxes.m_compiled)
		{
			return Interpret(env);
		}
		Log.println("Tax '" + sName + "' value()");

		Taxes.getScheme();

		// Miscellaneous and auxiliary values are saved here and restored after the after-script,
		// so changes made by the scripts or formula do not leak to the caller.
		float saveMisc = solretro.scheme.getMiscellaneous();
		float saveAux = solretro.scheme.getAuxiliary();

		// A nested calculation keeps the inputs already loaded by the outer call rather than
		// overwriting them.
		if (!m_bSubcalc)
		{
			solretro.scheme.setEarnings(env.earnings);
			solretro.scheme.setYTDEarnings(env.ytdearnings);
			solretro.scheme.setYTDTax(env.ytdtax);
			solretro.scheme.setPayPeriodsPerYear(env.payperiodsperyear);
			solretro.scheme.setExemptions(env.exemptions);
			solretro.scheme.setStateExemptions(env.stateexemptions);
			solretro.scheme.setFilingStatus(env.filingstatus);
			solretro.scheme.setSupplemental(env.supplemental);
			solretro.scheme.setUnemploymentRate(env.unemploymentrate);
			solretro.scheme.setPaydate(env.paydate);

			solretro.scheme.setEnvironment(env);
		}else
		{
			Log.println("Value() was called recursively");
		}

		// The "Before" script runs for its side effects only; its numeric result is discarded.
		if (sBefore.length() > 0)
		{
			solretro.scheme.evalToDouble(sBefore);
		}

		float fRet = 0.0f;

		// If the scheme formula throws any exception, the result falls back to the expression tree
		// read from the data.
		if (sSchemeFormula.length() > 0)
		{
			Log.println("calculating: " + sSchemeFormula);
			try
			{
				fRet = (float)solretro.scheme.evalToDouble(sSchemeFormula);
			}catch (Exception e)
			{
				fRet = m_Expression.Value(this, env);
			}
		}
		else
		{
			fRet = m_Expression.Value(this, env);
		}

		if (sAfter.length() > 0)
		{
			solretro.scheme.evalToDouble(sAfter);
		}

		solretro.scheme.setMiscellaneous(saveMisc);
		solretro.scheme.setAuxiliary(saveAux);
				
		// Negative results are clamped to 0, matching Interpret.
		if (fRet < 0.0f)
			return 0.0f;

		return fRet;
	}

	/**
	 * Encodes a date as year*10000 + month*100 + day, using the deprecated Date getters that count
	 * years from 1900 and months from 0.
	 */
	protected long date2Long(Date d)
	{
		return (d.getYear() + 1900) * 10000 + (d.getMonth() + 1) * 100 + d.getDate();
	}

	public String toString()
	{
		return "(tax '" + sName + "' " + m_Expression.toString() + ")";
	}

	/**
	 * Set only from the "Psd" property; 0 when absent.
	 */
	protected long m_psd = 0;
	protected Date m_effectivedate;
	protected boolean bNonresident;
	protected boolean m_bSubcalc;
	protected String sPAZip;
	protected String sZip;
	/**
	 * 0 by default, 1 after "Home Zip", 2 after "Home PA Zip" (which also fills sPAZip).
	 */
	protected int nZipType = 0;
	protected boolean bWithheld, bRoundingRequired = false,
	                                             bRoundingOptional = false;
	protected String sXMLInstructions, sPublished, sTaxType;
	/**
	 * The tag fields default to "" so their trimming getters have a value to trim when no property
	 * set them.
	 */
	protected String sInstructions, sStateExemptTag = "", sMiscTag = "", sAuxTag = "";
	protected String sHomeRule = "", sWorkRule = "";
	protected String sBefore = "";
	protected String sAfter = "";
	protected String sSchemeFormula = "";

	protected ContainerExpression m_Expression;
	protected String sName;
}
