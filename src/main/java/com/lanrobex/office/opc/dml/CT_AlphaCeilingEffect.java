/*
 * Writes an element with no attributes in the DrawingML main namespace under the tag name the
 * caller passes. Its contents are whatever members were appended, in order. No typed shortcut
 * fields exist, and isValidateMember answers false for every element.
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
 * This type specifies an alpha ceiling picture effect applied to the parent
 * picture container.
 * 
 */

@NotThreadSafe
public class CT_AlphaCeilingEffect extends OfficeElement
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
		// Constant false, although appendMember still keeps anything passed to it.
		return false;
	}

	@SuppressWarnings("boxing")
	@Override
	public void serialize(OfficeElement e, XmlSerializer serializer,
			String nodeName)
	{
		try
		{
			// The element is passed in rather than taken from this, so the cast decides the type.
			// A mismatch throws and is caught below.
			CT_AlphaCeilingEffect ct = (CT_AlphaCeilingEffect) e;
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
				// Serialization recurses: each child receives itself and the shared serializer and
				// names its tag via getTagName.
				office.serialize(office, serializer, office.getTagName());
			}
			serializer.endTag(
					"http://schemas.openxmlformats.org/drawingml/2006/main",
					nodeName);
		} catch (Exception ex)
		{
			// Failures are printed with the class name and rethrown.
			System.err.println("CT_AlphaCeilingEffect");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
