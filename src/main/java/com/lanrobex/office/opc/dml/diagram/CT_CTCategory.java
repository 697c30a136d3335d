package com.lanrobex.office.opc.dml.diagram;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * One category entry with priority, type and child elements. It has no locking, so it must stay on
 * one thread.
 */
@NotThreadSafe
public class CT_CTCategory extends OfficeElement
{

	public static final long serialVersionUID = -1L;

	/**
	 * 类别属性 (Category Attributes)
	 */
	@Nonnull
	public Long pri;
	
	@Nonnull
	public String type;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Adds any element without calling isValidateMember. Children are written in the order they
	 * were appended.
	 */
	public void appendMember(OfficeElement member)
	{
		this.members.add(member);
	}
	
	public Iterator<OfficeElement> getMembers()
	{
		return this.members.iterator();
	}

	public boolean isValidateMember(OfficeElement member)
	{
		Class<? extends OfficeElement> cls = member.getClass();

		// Always returns false for every member class.
		return false;
	}

	@Override
	public void serialize(OfficeElement o, XmlSerializer s, String tagName)
	{
		try
		{
			CT_CTCategory e = (CT_CTCategory)o;

			String qname = "http://schemas.openxmlformats.org/drawingml/2006/diagram";

			s.startTag(qname, tagName);

			// type and pri must both be set before serializing. A null value throws here, the
			// exception is printed and rethrown, and the start tag is left open.
			s.attribute("", "type", e.type.toString());

			s.attribute("", "pri", e.pri.toString());

			Iterator<OfficeElement> iter;
			iter = e.getMembers();
			OfficeElement child;
			while(iter.hasNext())
			{
				child = iter.next();
				child.serialize(child, s, child.getTagName());
			}

			s.endTag(qname, tagName);
		}
		catch (Exception ex)
		{
			System.err.println("CT_CTCategory");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
} // end of class
