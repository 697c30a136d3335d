/*
 * Wraps an effect container for an alpha-modulate effect. appendMember adds every element to the
 * ordered list and also records the latest CT_EffectContainer in cont. serialize writes the
 * caller-named DrawingML-namespace tag. It then has each member serialize itself in turn and
 * closes the tag.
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
 * This element specifies an alpha modulate effect which should be applied to
 * the parent container.
 * 
 */

@NotThreadSafe
public class CT_AlphaModulateEffect extends OfficeElement
{

	public CT_EffectContainer cont;

	public static final long serialVersionUID = -1L;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement e)
	{
		members.add(e);
		// Only a CT_EffectContainer updates cont. Appending two containers leaves cont on the
		// second, while both are still written out.
		if (CT_EffectContainer.class.isInstance(e))
			cont = (CT_EffectContainer) e;
	}

	public Iterator<OfficeElement> getMembers()
	{
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement e)
	{
		// True only for CT_EffectContainer instances; appendMember stores other types regardless
		// of this answer.
		if (CT_EffectContainer.class.isInstance(e))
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
			CT_AlphaModulateEffect ct = (CT_AlphaModulateEffect) e;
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
				// The field cont is not used here; output comes from members alone.
				office.serialize(office, serializer, office.getTagName());
			}
			serializer.endTag(
					"http://schemas.openxmlformats.org/drawingml/2006/main",
					nodeName);
		} catch (Exception ex)
		{
			// Errors are printed and rethrown.
			System.err.println("CT_AlphaModulateEffect");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
