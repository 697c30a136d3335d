/*
 * Groups child elements of the accepted kinds CT_Double, CT_BuiltInUnit, CT_DispUnitsLbl and
 * CT_ExtensionList into one chart element. It writes them nested under a single tag in the
 * DrawingML chart namespace. appendMember fills the member list, and serialize reads it through
 * getMembers.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_DispUnits extends OfficeElement {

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

	public boolean isValidateMember(OfficeElement m)
	{
		Class classType = null;
		classType = CT_Double.class;
		Class otherType = m.getClass();
		// Matches by isAssignableFrom, so a subclass of an accepted type also returns true; the
		// checks are independent, so their order does not change the result.
		if (classType.isAssignableFrom(otherType))
		{
			return true;
		}

		classType = CT_BuiltInUnit.class;
		if (classType.isAssignableFrom(otherType))
		{
			return true;
		}

		classType = CT_DispUnitsLbl.class;
		if (classType.isAssignableFrom(otherType))
		{
			return true;
		}

		classType = CT_ExtensionList.class;
		if (classType.isAssignableFrom(otherType))
		{
			return true;
		}

		return false;
	}

	@Override
	public void serialize(OfficeElement t, XmlSerializer s, String name)
	{
		// Exceptions are printed to standard error and rethrown.
		try
		{
			CT_DispUnits e = (CT_DispUnits) t;

			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);

			for (Iterator<OfficeElement> iterator = e.getMembers(); iterator.hasNext();)
			{
				OfficeElement o = (OfficeElement) iterator.next();
				o.serialize(o, s, o.getTagName());
			}

			// endTag must name the same namespace and name as the startTag above for the
			// serializer to close the element.
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
		}
		catch (Exception ex)
		{
			System.err.println("CT_DispUnits");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
