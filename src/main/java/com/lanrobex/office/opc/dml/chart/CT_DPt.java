/*
 * Models a chart element as an ordered list of child elements and writes it as XML. Callers append
 * children with appendMember, may test a candidate with isValidateMember, and then call serialize.
 * serialize opens a tag in the DrawingML chart namespace, lets each child write itself under its
 * own tag name, and closes the tag. The class declares no state besides the public member list,
 * and none of its methods synchronize on it.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_ShapeProperties;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_DPt extends OfficeElement {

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
		classType = CT_UnsignedInt.class;
		Class otherType = m.getClass();
		// isAssignableFrom matches subclasses too, so a subclass of CT_UnsignedInt passes here; a
		// null m fails earlier with a NullPointerException from getClass.
		if (classType.isAssignableFrom(otherType))
		{
			return true;
		}

		classType = CT_Boolean.class;
		if (classType.isAssignableFrom(otherType))
		{
			return true;
		}

		classType = CT_Marker.class;
		if (classType.isAssignableFrom(otherType))
		{
			return true;
		}

		classType = CT_Boolean.class;
		if (classType.isAssignableFrom(otherType))
		{
			return true;
		}

		classType = CT_UnsignedInt.class;
		if (classType.isAssignableFrom(otherType))
		{
			return true;
		}

		classType = CT_ShapeProperties.class;
		if (classType.isAssignableFrom(otherType))
		{
			return true;
		}

		classType = CT_PictureOptions.class;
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
		// Any exception, including a ClassCastException when t is not a CT_DPt, is printed to
		// standard error and rethrown.
		try
		{
			CT_DPt e = (CT_DPt) t;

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
			System.err.println("CT_DPt");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
