/*
 * Writes a chart element whose val attribute defaults to a value built from "both", followed by
 * any appended children, in the DrawingML chart namespace. isValidateMember accepts no child type.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_ErrBarType extends OfficeElement {

	public static final long serialVersionUID = -1L;

	@Nullable
	public String val =  ITypeFormatter.StringFormatter.valueOf("both");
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
		Class otherType = m.getClass();

		return false;
	}

	@Override
	public void serialize(OfficeElement t, XmlSerializer s, String name)
	{
		try
		{
			CT_ErrBarType e = (CT_ErrBarType) t;

			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);

			if (e.val != null)
				s.attribute("", "val", e.val.toString());

			// Children appended even though isValidateMember returns false are still written here,
			// inside the element after the attribute.
			for (Iterator<OfficeElement> iterator = e.getMembers(); iterator.hasNext();)
			{
				OfficeElement o = (OfficeElement) iterator.next();
				o.serialize(o, s, o.getTagName());
			}

			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
		}
		catch (Exception ex)
		{
			System.err.println("CT_ErrBarType");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
