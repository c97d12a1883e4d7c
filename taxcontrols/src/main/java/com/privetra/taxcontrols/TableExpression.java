/*
 * Computes a bracketed table lookup over the value of a container expression: the excess over the
 * chosen entry's base, times its rate, plus its fixed amount. readData fills the name, operator,
 * entries and container from a stream, in that order. Value assumes entries are held in ascending
 * base order.
 */
package com.privetra.taxcontrols;

import com.privetra.util.DosDataInputStream;

import java.io.IOException;
import java.util.Vector;

public class TableExpression extends Expression
{

    Vector<TableEntry> m_VectorTable = new Vector<>(0, 5);

    ContainerExpression oContainer;

    @Override
    void readData(DosDataInputStream input) throws IOException
    {

        int nCount;
        String sTemp;

        m_StringName = input.readString();
        m_Operator.readData(input);

        nCount = input.readDosInt();

        for (int i = 0; i < nCount; i++)
        {
            TableEntry oT = new TableEntry();
            oT.readData(input);
            m_VectorTable.addElement(oT);

        }

        // now the container expression

        sTemp = input.readString();
        // The container's data must be preceded by its type name; any other name aborts the read.
        if (!sTemp.equals(new String("ContainerExpression")))
            throw new IOException();

        oContainer.readData(input);

    }

    public TableExpression()
    {
    	oContainer = new ContainerExpression();
    }

    public TableExpression(Operator op, ContainerExpression c)
    {
        oContainer = c;
        m_Operator = op;
    }

    public void Add(TableEntry t)
    {
        m_VectorTable.add(t);
    }

    public ContainerExpression getContainer()
    {
        return oContainer;
    }

    @Override
    public String getType()
    {
        return "Table";
    }

    @Override
    public float Value(Tax pTax, Environment env) throws TaxControlException
    {
        float rTemp = oContainer.Value(pTax, env);

        if (m_VectorTable.size() == 0)
            return rTemp;
			
		// because this is in order from smallest to largest
        // then the table may be exited on the first exceedance.

        int i;
        for (i = 0; i < m_VectorTable.size(); i++)
        {
            TableEntry oT = m_VectorTable.elementAt(i);
            if (oT.base > rTemp)
            {
            	break;
            }
        }

        // Steps back to the last entry whose base is at most the value; with bases 0 and 1000 and
        // a value of 1500, the loop ends at 2 and this gives 1.
        i--;
        if (i < 0)
             i = 0;
             
        TableEntry oT = m_VectorTable.elementAt(i);
        
        // amount over the bracket base, times the rate, plus the fixed amount

        double rExcess = rTemp - oT.base;
        // With base 1000, rate 0.2 and plus 50, a value of 1500 yields 500 × 0.2 + 50 = 150.
        return (float) (rExcess * oT.rate + oT.plus);

    }
}
