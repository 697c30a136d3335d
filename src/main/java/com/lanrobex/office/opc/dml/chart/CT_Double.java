/*
 * Models a chart element whose value is a Double written as the val attribute, in the DrawingML
 * chart namespace, ahead of any appended children. isValidateMember accepts no child type.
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
public class CT_Double extends OfficeElement {

	public static final long serialVersionUID = -1L;

	@Nonnull
	public Double val;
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
			CT_Double e = (CT_Double) t;

			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);

			// Double.toString formats the value, so 0.5 is written as "0.5", 2 as "2.0" and
			// 10000000 as "1.0E7".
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
			System.err.println("CT_Double");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
