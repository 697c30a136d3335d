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
 * This type defines the structure of a point located within the shape
 * guide coordinate system.
 * 
 */

@NotThreadSafe
public class CT_AdjPoint2D extends OfficeElement
{

	/**
	 * 
	 * This attribute defines the visual x-coordinate of the point location
	 * which corresponds to the width of the shape.
	 * 
	 */

	@Nonnull
	public String x;

	/**
	 * 
	 * This attribute defines the visual y-coordinate of the point location
	 * which corresponds to the height of the shape.
	 * 
	 */

	@Nonnull
	public String y;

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

	/**
	 * Always returns false.
	 */
	public boolean isValidateMember(OfficeElement e)
	{
		return false;
	}

	@SuppressWarnings("boxing")
	@Override
	public void serialize(OfficeElement e, XmlSerializer serializer,
			String nodeName)
	{
		try
		{
			CT_AdjPoint2D ct = (CT_AdjPoint2D) e;
			/*
			 * Attributes
			 */
			serializer
					.startTag(
							"http://schemas.openxmlformats.org/drawingml/2006/main",
							nodeName);
			// Attributes go right after startTag and before any child, since XmlSerializer rejects
			// attributes once content is written. The empty namespace leaves x and y unprefixed,
			// and both must be set or toString throws.
			serializer.attribute("", "x", ct.x.toString());
			serializer.attribute("", "y", ct.y.toString());
			/*
			 * Elements
			 */
			Iterator<OfficeElement> it = ct.getMembers();
			while (it.hasNext())
			{
				OfficeElement office = it.next();
				office.serialize(office, serializer, office.getTagName());
			}
			serializer.endTag(
					"http://schemas.openxmlformats.org/drawingml/2006/main",
					nodeName);
		} catch (Exception ex)
		{
			// Errors are printed to standard error and rethrown.
			System.err.println("CT_AdjPoint2D");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
