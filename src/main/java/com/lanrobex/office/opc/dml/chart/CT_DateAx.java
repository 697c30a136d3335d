/*
 * Represents a chart element built from an ordered list of child elements and written to XML in
 * the DrawingML chart namespace. Children are added with appendMember, and isValidateMember
 * reports whether a candidate is one of the accepted child types, such as CT_Scaling, CT_AxPos,
 * CT_TickMark, CT_TimeUnit or CT_AxisUnit. serialize then opens the tag named by its caller, has
 * every child write itself under its own getTagName, and closes the tag. Since the list is public
 * and serialization reads it directly, its order at serialize time is the order of the written
 * children.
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
public class CT_DateAx extends OfficeElement {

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
	 * Returns true as soon as the runtime class of m is one of the listed types or a subclass of
	 * one; for example a CT_Crosses returns true at its own check after the earlier types fail to
	 * match, while a plain OfficeElement falls through to false. m must be non-null because
	 * getClass is called on it.
	 */
	public boolean isValidateMember(OfficeElement m)
	{
		Class classType = null;
		classType = CT_UnsignedInt.class;
		Class otherType = m.getClass();
		if (classType.isAssignableFrom(otherType))
		{
			return true;
		}

		classType = CT_Scaling.class;
		if (classType.isAssignableFrom(otherType))
		{
			return true;
		}

		classType = CT_Boolean.class;
		if (classType.isAssignableFrom(otherType))
		{
			return true;
		}

		classType = CT_AxPos.class;
		if (classType.isAssignableFrom(otherType))
		{
			return true;
		}

		classType = CT_ChartLines.class;
		if (classType.isAssignableFrom(otherType))
		{
			return true;
		}

		classType = CT_ChartLines.class;
		if (classType.isAssignableFrom(otherType))
		{
			return true;
		}

		classType = CT_Title.class;
		if (classType.isAssignableFrom(otherType))
		{
			return true;
		}

		classType = CT_NumFmt.class;
		if (classType.isAssignableFrom(otherType))
		{
			return true;
		}

		classType = CT_TickMark.class;
		if (classType.isAssignableFrom(otherType))
		{
			return true;
		}

		classType = CT_TickMark.class;
		if (classType.isAssignableFrom(otherType))
		{
			return true;
		}

		classType = CT_TickLblPos.class;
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

		classType = CT_UnsignedInt.class;
		if (classType.isAssignableFrom(otherType))
		{
			return true;
		}

		classType = CT_Crosses.class;
		if (classType.isAssignableFrom(otherType))
		{
			return true;
		}

		classType = CT_Double.class;
		if (classType.isAssignableFrom(otherType))
		{
			return true;
		}

		classType = CT_Boolean.class;
		if (classType.isAssignableFrom(otherType))
		{
			return true;
		}

		classType = CT_LblOffset.class;
		if (classType.isAssignableFrom(otherType))
		{
			return true;
		}

		classType = CT_TimeUnit.class;
		if (classType.isAssignableFrom(otherType))
		{
			return true;
		}

		classType = CT_AxisUnit.class;
		if (classType.isAssignableFrom(otherType))
		{
			return true;
		}

		classType = CT_TimeUnit.class;
		if (classType.isAssignableFrom(otherType))
		{
			return true;
		}

		classType = CT_AxisUnit.class;
		if (classType.isAssignableFrom(otherType))
		{
			return true;
		}

		classType = CT_TimeUnit.class;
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
		// A failure anywhere, such as a wrong t or a child that throws, is printed to standard
		// error with the class name and rethrown, so tags already written stay in the serializer.
		try
		{
			CT_DateAx e = (CT_DateAx) t;

			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);

			for (Iterator<OfficeElement> iterator = e.getMembers(); iterator.hasNext();)
			{
				OfficeElement o = (OfficeElement) iterator.next();
				// Each child receives itself as t, so its own serialize casts to its own class,
				// and its tag name comes from getTagName rather than from this element.
				o.serialize(o, s, o.getTagName());
			}

			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
		}
		catch (Exception ex)
		{
			System.err.println("CT_DateAx");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
