/*
 * Models a chart element carrying one optional val attribute, with a default built from "100%",
 * and writes it as an XML element in the DrawingML chart namespace. isValidateMember rejects every
 * child, yet serialize still writes whatever appendMember added.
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
public class CT_DepthPercent extends OfficeElement {

	public static final long serialVersionUID = -1L;

	@Nullable
	public String val =  ITypeFormatter.StringFormatter.valueOf("100%");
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
		// No type is tested, so the result is false for every non-null m; a null m still throws
		// from getClass.
		Class otherType = m.getClass();

		return false;
	}

	@Override
	public void serialize(OfficeElement t, XmlSerializer s, String name)
	{
		try
		{
			CT_DepthPercent e = (CT_DepthPercent) t;

			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);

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
			System.err.println("CT_DepthPercent");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
