/*
 * Models a chart element whose children are drawn from CT_ErrDir, CT_ErrBarType, CT_ErrValType,
 * CT_Boolean, CT_NumDataSource, CT_Double, CT_ShapeProperties and CT_ExtensionList, and writes
 * them as XML in the DrawingML chart namespace. appendMember and getMembers share one public list,
 * and isValidateMember answers whether a candidate belongs to those types. serialize emits the
 * start tag, then each child in insertion order under its own tag name, then the end tag.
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
public class CT_ErrBars extends OfficeElement {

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
		classType = CT_ErrDir.class;
		Class otherType = m.getClass();
		// For example a CT_ErrBarType fails the first test and returns true at the second; a
		// CT_Title matches none and yields false.
		if (classType.isAssignableFrom(otherType))
		{
			return true;
		}

		classType = CT_ErrBarType.class;
		if (classType.isAssignableFrom(otherType))
		{
			return true;
		}

		classType = CT_ErrValType.class;
		if (classType.isAssignableFrom(otherType))
		{
			return true;
		}

		classType = CT_Boolean.class;
		if (classType.isAssignableFrom(otherType))
		{
			return true;
		}

		classType = CT_NumDataSource.class;
		if (classType.isAssignableFrom(otherType))
		{
			return true;
		}

		classType = CT_NumDataSource.class;
		if (classType.isAssignableFrom(otherType))
		{
			return true;
		}

		classType = CT_Double.class;
		if (classType.isAssignableFrom(otherType))
		{
			return true;
		}

		classType = CT_ShapeProperties.class;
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
		// On any exception, the class name and the exception are printed to standard error and
		// the exception is rethrown.
		try
		{
			// The element written is t, not this, matching how parents call o.serialize(o, ...) on
			// each child.
			CT_ErrBars e = (CT_ErrBars) t;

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
			System.err.println("CT_ErrBars");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
