/*
 * Holds an ordered list of child elements and writes them nested inside one XML element in the
 * DrawingML chart namespace. appendMember and getMembers share the public member list.
 * isValidateMember accepts CT_Boolean, CT_ShapeProperties, CT_TextBody and CT_ExtensionList
 * instances or their subclasses. serialize walks the list in order, so each child writes itself
 * inside this element's tag.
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
public class CT_DTable extends OfficeElement {

	public static final long serialVersionUID = -1L;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement e)
	{
		members.add(e);
	}

	public Iterator<OfficeElement> getMembers()
	{
    	// The iterator runs over the live list, so calling remove on it drops the child from
    	// members.
    	return members.iterator();
	}

	public boolean isValidateMember(OfficeElement m)
	{
		Class classType = null;
		classType = CT_Boolean.class;
		Class otherType = m.getClass();
		if (classType.isAssignableFrom(otherType))
		{
			return true;
		}

		classType = CT_Boolean.class;
		if (classType.isAssignableFrom(otherType))
		{
			return true;
		}

		classType = CT_Boolean.class;
		if (classType.isAssignableFrom(otherType))
		{
			return true;
		}

		classType = CT_Boolean.class;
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
			// The element written is t, not this; children are taken from t's list, and a t of
			// another class makes the cast throw ClassCastException, which the catch below prints
			// and wraps.
			CT_DTable e = (CT_DTable) t;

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
			System.err.println("CT_DTable");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
