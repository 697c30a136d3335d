/*
 * Represents a chart element assembled from children such as CT_PieSer, CT_DLbls, CT_FirstSliceAng
 * and CT_HoleSize, and writes it as one tag in the DrawingML chart namespace with each child
 * nested in list order. Callers fill members through appendMember, can screen each candidate with
 * isValidateMember, and finish with serialize. Because the list is read only during that call,
 * children appended afterwards are not written.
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
public class CT_DoughnutChart extends OfficeElement {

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
		classType = CT_Boolean.class;
		// isAssignableFrom lets any subclass of the six listed types through, and the first
		// matching check returns true.
		Class otherType = m.getClass();
		if (classType.isAssignableFrom(otherType))
		{
			return true;
		}

		classType = CT_PieSer.class;
		if (classType.isAssignableFrom(otherType))
		{
			return true;
		}

		classType = CT_DLbls.class;
		if (classType.isAssignableFrom(otherType))
		{
			return true;
		}

		classType = CT_FirstSliceAng.class;
		if (classType.isAssignableFrom(otherType))
		{
			return true;
		}

		classType = CT_HoleSize.class;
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
		try
		{
			CT_DoughnutChart e = (CT_DoughnutChart) t;

			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);

			for (Iterator<OfficeElement> iterator = e.getMembers(); iterator.hasNext();)
			{
				OfficeElement o = (OfficeElement) iterator.next();
				// An exception from a child stops the loop before the end tag and is printed and
				// wrapped again by the catch below.
				o.serialize(o, s, o.getTagName());
			}

			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
		}
		catch (Exception ex)
		{
			System.err.println("CT_DoughnutChart");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
