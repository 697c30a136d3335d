/*
 * Holds the color of an alpha-inverse effect. One field exists for each of six color types, filled
 * as members are appended. appendMember stores every element in the ordered list and also assigns
 * the matching typed field. serialize ignores those fields and writes the list. Only the members,
 * in append order, reach the output, under a DrawingML-namespace tag named by the caller.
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
 * This element specifies that a alpha inverse (or negative) picture effect
 * should be applied to the parent picture container.
 * 
 */

@NotThreadSafe
public class CT_AlphaInverseEffect extends OfficeElement
{

	/**
	 * Stays null unless a CT_ScRgbColor is appended; the other five color fields follow the same
	 * rule for their types.
	 */
	public CT_ScRgbColor scrgbClr;

	public CT_SRgbColor srgbClr;

	public CT_HslColor hslClr;

	public CT_SystemColor sysClr;

	public CT_SchemeColor schemeClr;

	public CT_PresetColor prstClr;

	public static final long serialVersionUID = -1L;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement e)
	{
		members.add(e);
		// The else-if chain sets at most one field per call. A second color of the same type
		// overwrites the field while both remain in members. An element of any other type is
		// stored in the list but sets no field.
		if (CT_ScRgbColor.class.isInstance(e))
			scrgbClr = (CT_ScRgbColor) e;
		else if (CT_SRgbColor.class.isInstance(e))
			srgbClr = (CT_SRgbColor) e;
		else if (CT_HslColor.class.isInstance(e))
			hslClr = (CT_HslColor) e;
		else if (CT_SystemColor.class.isInstance(e))
			sysClr = (CT_SystemColor) e;
		else if (CT_SchemeColor.class.isInstance(e))
			schemeClr = (CT_SchemeColor) e;
		else if (CT_PresetColor.class.isInstance(e))
			prstClr = (CT_PresetColor) e;
	}

	public Iterator<OfficeElement> getMembers()
	{
		return members.iterator();
	}

	/**
	 * Checks the same six color types that appendMember maps to fields, returning true for any of
	 * them and false otherwise, including for null.
	 */
	public boolean isValidateMember(OfficeElement e)
	{
		if (CT_ScRgbColor.class.isInstance(e))
			return true;
		if (CT_SRgbColor.class.isInstance(e))
			return true;
		if (CT_HslColor.class.isInstance(e))
			return true;
		if (CT_SystemColor.class.isInstance(e))
			return true;
		if (CT_SchemeColor.class.isInstance(e))
			return true;
		if (CT_PresetColor.class.isInstance(e))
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
			CT_AlphaInverseEffect ct = (CT_AlphaInverseEffect) e;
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
				// Appending both an sRGB and a preset color writes two child elements, because
				// every list entry is serialized, not just one field.
				office.serialize(office, serializer, office.getTagName());
			}
			serializer.endTag(
					"http://schemas.openxmlformats.org/drawingml/2006/main",
					nodeName);
		} catch (Exception ex)
		{
			// Printed and rethrown.
			System.err.println("CT_AlphaInverseEffect");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
