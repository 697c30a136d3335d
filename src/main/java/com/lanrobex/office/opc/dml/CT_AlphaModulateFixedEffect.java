package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * 
 * This element specifies that a fixed alpha modulate effect should be applied
 * to the parent picture container.
 * 
 */

@NotThreadSafe
public class CT_AlphaModulateFixedEffect extends OfficeElement
{

	/**
	 * 
	 * This attribute specifies the alpha factor which will be applied to the
	 * parent picture container.
	 * 
	 */

	@Nullable
	public String amt;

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
			CT_AlphaModulateFixedEffect ct = (CT_AlphaModulateFixedEffect) e;
			/*
			 * Attributes
			 */
			serializer
					.startTag(
							"http://schemas.openxmlformats.org/drawingml/2006/main",
							nodeName);
			// amt is optional and is written only when set.
			if (ct.amt != null)
			{
				serializer.attribute("", "amt", ct.amt.toString());
			}
			/*
			 * Elements
			 */
			Iterator<OfficeElement> it = ct.getMembers();
			// Children follow the attribute, each under its own tag name.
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
			// Failures are printed with the class name and rethrown.
			System.err.println("CT_AlphaModulateFixedEffect");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
