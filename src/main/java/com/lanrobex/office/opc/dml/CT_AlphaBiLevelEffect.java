/*
 * Holds one required threshold and writes it as the thresh attribute on a DrawingML-namespace
 * element named by the caller. Any appended children are written after it. isValidateMember
 * reports no element as valid, yet appendMember stores whatever it receives, and serialize writes
 * those members too.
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
 * This type specifies an alpha bi-level picture effect applied to the
 * parent container.
 * 
 */

@NotThreadSafe
public class CT_AlphaBiLevelEffect extends OfficeElement
{

	/**
	 * 
	 * This attribute specifies the threshold of the bi-level effect.
	 * 
	 */

	@Nonnull
	public String thresh;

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
		// Returns false for every input, including null.
		return false;
	}

	@SuppressWarnings("boxing")
	@Override
	public void serialize(OfficeElement e, XmlSerializer serializer,
			String nodeName)
	{
		try
		{
			CT_AlphaBiLevelEffect ct = (CT_AlphaBiLevelEffect) e;
			/*
			 * Attributes
			 */
			serializer
					.startTag(
							"http://schemas.openxmlformats.org/drawingml/2006/main",
							nodeName);
			// thresh must be assigned before serializing. A null value throws NullPointerException
			// here, which the catch prints and rethrows. The attribute has to come before the
			// child loop because XmlSerializer accepts attributes only directly after startTag.
			serializer.attribute("", "thresh", ct.thresh.toString());
			/*
			 * Elements
			 */
			Iterator<OfficeElement> it = ct.getMembers();
			while (it.hasNext())
			{
				OfficeElement office = it.next();
				// Children write their own start and end tags, so the nesting depth follows the
				// member tree.
				office.serialize(office, serializer, office.getTagName());
			}
			serializer.endTag(
					"http://schemas.openxmlformats.org/drawingml/2006/main",
					nodeName);
		} catch (Exception ex)
		{
			System.err.println("CT_AlphaBiLevelEffect");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
