/*
 * Holds an ordered list of children, of which CT_Layout, CT_Tx, CT_ShapeProperties and CT_TextBody
 * are the accepted kinds, and writes them under one tag in the DrawingML chart namespace. Nothing
 * is checked on append; serialize writes exactly what the list holds, in insertion order.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_ShapeProperties;
import com.lanrobex.office.opc.dml.CT_TextBody;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_DispUnitsLbl extends OfficeElement {

	public static final long serialVersionUID = -1L;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement e)
	{
		members.add(e);
	}

	public Iterator<OfficeElement> getMembers()
	{
    	return members.iterator();
	}

	/**
	 * Example: a CT_Tx fails the CT_Layout test and passes the next, returning true; an element of
	 * any type outside the four, such as CT_Double, returns false.
	 */
	public boolean isValidateMember(OfficeElement m)
	{
		Class classType = null;
		classType = CT_Layout.class;
		Class otherType = m.getClass();
		if (classType.isAssignableFrom(otherType))
		{
			return true;
		}

		classType = CT_Tx.class;
		if (classType.isAssignableFrom(otherType))
		{
			return true;
		}

		classType = CT_ShapeProperties.class;
		if (classType.isAssignableFrom(otherType))
		{
			return true;
		}

		classType = CT_TextBody.class;
		if (classType.isAssignableFrom(otherType))
		{
			return true;
		}

		return false;
	}

	@Override
	public void serialize(OfficeElement t, XmlSerializer s, String name)
	{
		try
		{
			// The tag name comes from the caller, as parents in this package pass each child's
			// getTagName.
			CT_DispUnitsLbl e = (CT_DispUnitsLbl) t;

			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);

			for (Iterator<OfficeElement> iterator = e.getMembers(); iterator.hasNext();)
			{
				OfficeElement o = (OfficeElement) iterator.next();
				o.serialize(o, s, o.getTagName());
			}

			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
		}
		catch (Exception ex)
		{
			System.err.println("CT_DispUnitsLbl");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
