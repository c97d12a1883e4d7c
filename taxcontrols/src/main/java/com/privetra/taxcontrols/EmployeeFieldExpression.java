package com.privetra.taxcontrols;

import com.privetra.util.DosDataInputStream;

import java.io.IOException;

/**
 * Reads one employee value from the Environment, chosen by a field code from 0 to 11.
 */
public class EmployeeFieldExpression extends Expression
{
	public String getName()
	{
		switch( m_nEmployeeField )
		{
		case 0:
			return "Earnings";

		case 1:
			return "Exemptions";
	
		case 2:
			return "StateExemptions";
	
		case 3:
			return "FilingStatus";
	
		case 4:
			return "Miscellaneous";

		case 5:
			return "YTDEarnings";
	
		case 6:
			return "SupplementalRate";

		case 7:
			return "Auxiliary";
	
		case 8:
			return "PayPeriodsPerYear";

		case 9:
			return "YTDTax";

		case 10:
			return "UnemploymentRate";

		case 11:
			return "PayPeriodsRemaining";
		}

		// Codes outside 0 to 11 give an empty name here and a value of 0 from Value.
		return "";
	}

	void readData( DosDataInputStream f ) throws IOException
	{
		m_Operator.readData( f );

		// The field code follows the operator in the stream.
		m_nEmployeeField = f.readDosWord();
	}

	public void setEmployeeField(int nField)
	{
		m_nEmployeeField = nField;
	}
	public int getEmployeeField()
	{
		return m_nEmployeeField;
	}
	public EmployeeFieldExpression()
	{
	}
	public EmployeeFieldExpression(Operator op, int which)
	{
		m_Operator = op;
		m_nEmployeeField = which;
	}

	public String getType()
	{
		return "EmployeeFieldExpression";
	}

	// returns the value of this expression
	public float Value(Tax pTax,Environment env)
	{
		float rRet = 0;

		switch(m_nEmployeeField)
		{
		// For example, 1000 per period with 26 periods per year gives 26000.
		case 0:
			//system calculates per pay period earnings
			//must remap here so that it is per year earnings
			rRet = env.earnings * env.payperiodsperyear;
			break;
		case 1:
			rRet = env.exemptions;
			break;
		case 2:
			rRet = env.stateexemptions;
			break;

		case 3:
		{
			int fs = env.filingstatus;
			int sfs = env.stateFilingstatus;
			// when the statuses differ, federal taxes use the federal status
			// and all other taxes the state status
			if(fs!=sfs && sfs >= 0){
				// Only tax type "F" takes the federal status.
				if("F".equals(pTax.getTaxType()))
					rRet = Integer.valueOf(fs).floatValue();
				else
					rRet = Integer.valueOf(sfs).floatValue();
			} else
				rRet = Integer.valueOf(fs).floatValue();
			break;
		}

		case 4:
			rRet = env.miscellaneous;
			break;
		case 5:
			rRet = env.ytdearnings;
			break;
		case 6:
			// Provides an on-off value for the "supplemental" tax rate table.
			// The value that the formulas receive is 0 (no supplemental rate)
			// or -1 (supplemental rate).
			if(env.supplemental)
				rRet = -1;
			else
				rRet = 0;
			break;
		case 7:
			rRet = env.auxiliary;
			break;
		case 8:
			rRet = env.payperiodsperyear;
			break;
		case 9:
			rRet = env.ytdtax;
			break;
		case 10:
			rRet = env.unemploymentrate;
			break;
		case 11:
			// This needs env.paydate to be set.
			rRet = (float)env.getPayPeriodsRemaining();
			break;
		}
		return rRet;
	}

	int m_nEmployeeField;
}
