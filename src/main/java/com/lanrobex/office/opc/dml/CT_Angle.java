/*
 * Holds a single angle and writes it as the val attribute on a DrawingML-namespace element named
 * by the caller. Any appended members are written after it, in order. isValidateMember reports no
 * child as valid.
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
 * This element specifies an angle.
 * 
 */

@NotThreadSafe
public class CT_Angle extends OfficeElement
{

	/**
	 * 
	 * The angle value, written as the val attribute.
	 * 
	 */

	@Nonnull
	public Long val;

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
		// Always false, while appendMember still accepts any element into members.
		return false;
	}

	@SuppressWarnings("boxing")
	@Override
	public void serialize(OfficeElement e, XmlSerializer serializer,
			String nodeName)
	{
		try
		{
			CT_Angle ct = (CT_Angle) e;
			/*
			 * Attributes
			 */
			serializer
					.startTag(
							"http://schemas.openxmlformats.org/drawingml/2006/main",
							nodeName);
			// val is a boxed Long, written through its decimal string form, so 5400000 becomes
			// "5400000". A null val throws NullPointerException, which the catch prints and
			// rethrows.
			serializer.attribute("", "val", ct.val.toString());
			/*
			 * Elements
			 */
			Iterator<OfficeElement> it = ct.getMembers();
			while (it.hasNext())
			{
				OfficeElement office = it.next();
				// Each child is written under its own tag name, nested inside this element.
				office.serialize(office, serializer, office.getTagName());
			}
			serializer.endTag(
					"http://schemas.openxmlformats.org/drawingml/2006/main",
					nodeName);
		} catch (Exception ex)
		{
			System.err.println("CT_Angle");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
