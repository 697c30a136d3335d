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
 * This element specifies that the parent picture container should have all of
 * its alpha values replaced with the specified alpha.
 * 
 */

@NotThreadSafe
public class CT_AlphaReplaceEffect extends OfficeElement
{

	/**
	 * 
	 * This attribute specifies the new alpha value which should be placed on
	 * every pixel in the parent picture container.
	 * 
	 */

	@Nonnull
	public String a;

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
		// Always returns false.
		return false;
	}

	@SuppressWarnings("boxing")
	@Override
	public void serialize(OfficeElement e, XmlSerializer serializer,
			String nodeName)
	{
		try
		{
			// Expects e to be a CT_AlphaReplaceEffect. Any other type throws ClassCastException,
			// which is caught, printed and rethrown unchecked below.
			CT_AlphaReplaceEffect ct = (CT_AlphaReplaceEffect) e;
			/*
			 * Attributes
			 */
			serializer
					.startTag(
							"http://schemas.openxmlformats.org/drawingml/2006/main",
							nodeName);
			// a has no default, so it must be assigned before serializing. A null makes toString
			// throw and the element is left without its end tag.
			serializer.attribute("", "a", ct.a.toString());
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
			System.err.println("CT_AlphaReplaceEffect");
			System.err.println(ex);
			throw new IllegalStateException("CT_AlphaReplaceEffect", ex);
		}
	}
}
