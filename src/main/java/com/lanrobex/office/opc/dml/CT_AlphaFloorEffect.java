/*
 * Emits an attribute-less DrawingML-namespace element whose tag name comes from the caller. It
 * writes each appended member inside it in insertion order. Like the ceiling effect, it has no
 * typed fields, and its validity check rejects every element.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * 
 * This type specifies an alpha floor picture effect applied to the parent
 * picture container.
 * 
 */

@NotThreadSafe
public class CT_AlphaFloorEffect extends OfficeElement
{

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

	public boolean isValidateMember(OfficeElement e)
	{
		// No child type is reported as valid; appendMember does not depend on this result.
		return false;
	}

	@SuppressWarnings("boxing")
	@Override
	public void serialize(OfficeElement e, XmlSerializer serializer,
			String nodeName)
	{
		try
		{
			// Casting the argument means another OfficeElement subtype passed here fails with
			// ClassCastException inside the try.
			CT_AlphaFloorEffect ct = (CT_AlphaFloorEffect) e;
			serializer
					.startTag(
							"http://schemas.openxmlformats.org/drawingml/2006/main",
							nodeName);
			/*
			 * Elements
			 */
			Iterator<OfficeElement> it = ct.getMembers();
			while (it.hasNext())
			{
				OfficeElement office = it.next();
				// An empty members list yields an open tag followed directly by its end tag.
				office.serialize(office, serializer, office.getTagName());
			}
			serializer.endTag(
					"http://schemas.openxmlformats.org/drawingml/2006/main",
					nodeName);
		} catch (Exception ex)
		{
			// The exception is printed after the class name and rethrown unchecked.
			System.err.println("CT_AlphaFloorEffect");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
