package com.lanrobex.office.opc.dml;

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
 * 
 * This element specifies that a alpha out-set picture effect should be applied
 * to the parent picture container with the specified radius.
 * 
 */

@NotThreadSafe
public class CT_AlphaOutsetEffect extends OfficeElement
{

	/**
	 * 
	 * This attribute specifies the radius used to modify the alpha of the
	 * current image.
	 * 
	 */

	@Nullable
	public String rad = ITypeFormatter.StringFormatter.valueOf("0");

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
		return false;
	}

	@SuppressWarnings("boxing")
	@Override
	public void serialize(OfficeElement e, XmlSerializer serializer,
			String nodeName)
	{
		try
		{
			CT_AlphaOutsetEffect ct = (CT_AlphaOutsetEffect) e;
			/*
			 * Attributes
			 */
			serializer
					.startTag(
							"http://schemas.openxmlformats.org/drawingml/2006/main",
							nodeName);
			// rad is initialized from the default "0", so this attribute is written even when the
			// field was never assigned. When rad is null, the attribute is omitted.
			if (ct.rad != null)
				serializer.attribute("", "rad", ct.rad.toString());
			/*
			 * Elements
			 */
			Iterator<OfficeElement> it = ct.getMembers();
			// Children are written after the attribute and before the end tag, each under its own
			// tag name.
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
			// Errors are printed and rethrown.
			System.err.println("CT_AlphaOutsetEffect");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
