/*
 * Holds an adjust-handle list as an ordered list of child elements and keeps typed shortcuts to
 * the last XY handle and the last polar handle added. appendMember updates the list and the
 * shortcut together. serialize opens a DrawingML-namespace tag with the caller's node name and has
 * each child write itself in insertion order. It then closes the tag. The class keeps no
 * attributes of its own.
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
 * This type specifies a list of all adjust handles present in this
 * shape. Adjust handles are used to modify geometry specified by the
 * shape.
 * 
 */

@NotThreadSafe
public class CT_AdjustHandleList extends OfficeElement
{

	/**
	 * Set only by appendMember, so it stays null until an XY handle is appended.
	 */
	public CT_XYAdjustHandle ahXY;

	public CT_PolarAdjustHandle ahPolar;

	public static final long serialVersionUID = -1L;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement e)
	{
		members.add(e);
		// Every element goes into members first; the fields only remember the latest of each type.
		// Appending two XY handles leaves ahXY pointing at the second, but both stay in members
		// and both are serialized.
		if (CT_XYAdjustHandle.class.isInstance(e))
			ahXY = (CT_XYAdjustHandle) e;
		else if (CT_PolarAdjustHandle.class.isInstance(e))
			ahPolar = (CT_PolarAdjustHandle) e;
	}

	public Iterator<OfficeElement> getMembers()
	{
		return members.iterator();
	}

	/**
	 * Accepts exactly the two handle types; appendMember does not consult this check before
	 * storing an element.
	 */
	public boolean isValidateMember(OfficeElement e)
	{
		if (CT_XYAdjustHandle.class.isInstance(e))
			return true;
		if (CT_PolarAdjustHandle.class.isInstance(e))
			return true;
		return false;
	}

	@SuppressWarnings("boxing")
	@Override
	public void serialize(OfficeElement e, XmlSerializer serializer,
			String nodeName)
	{
		try
		{
			// If e is not a CT_AdjustHandleList, the ClassCastException lands in the catch below
			// and is rethrown unchecked.
			CT_AdjustHandleList ct = (CT_AdjustHandleList) e;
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
				// Each child is written under its own getTagName, not under nodeName, so the
				// output order is the order of appendMember calls.
				office.serialize(office, serializer, office.getTagName());
			}
			serializer.endTag(
					"http://schemas.openxmlformats.org/drawingml/2006/main",
					nodeName);
		} catch (Exception ex)
		{
			System.err.println("CT_AdjustHandleList");
			System.err.println(ex);
			// Wrapping turns the checked exceptions of XmlSerializer into an unchecked one, since
			// this method declares no throws clause.
			throw new RuntimeException(ex);
		}
	}
}
