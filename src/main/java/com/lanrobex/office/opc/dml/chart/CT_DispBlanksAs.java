/*
 * Writes a chart element whose only data is the val string, placed as an attribute in the
 * DrawingML chart namespace, followed by any children added through appendMember. isValidateMember
 * accepts no child type, so a caller that checks before appending never adds one.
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

/**
 * Element written with a val attribute that defaults to "zero". The attribute is written whenever
 * val is set, even when left at the default.
 */
@NotThreadSafe
public class CT_DispBlanksAs extends OfficeElement {

	public static final long serialVersionUID = -1L;

	@Nullable
	public String val =  ITypeFormatter.StringFormatter.valueOf("zero");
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
		// Returns false for every non-null m without testing its class.
		Class otherType = m.getClass();

		return false;
	}

	@Override
	public void serialize(OfficeElement t, XmlSerializer s, String name)
	{
		try
		{
			CT_DispBlanksAs e = (CT_DispBlanksAs) t;

			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);

			// The attribute goes before the children because XmlSerializer only accepts attributes
			// while the start tag is still open; writing it after a child would throw
			// IllegalStateException.
			if (e.val != null)
				s.attribute("", "val", e.val.toString());

			for (Iterator<OfficeElement> iterator = e.getMembers(); iterator.hasNext();)
			{
				OfficeElement o = (OfficeElement) iterator.next();
				o.serialize(o, s, o.getTagName());
			}

			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
		}
		catch (Exception ex)
		{
			System.err.println("CT_DispBlanksAs");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
