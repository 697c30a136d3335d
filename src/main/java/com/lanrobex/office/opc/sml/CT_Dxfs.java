/*
 * Holds a list of child elements and an optional count attribute and writes them as one XML
 * element. serialize starts the tag with a null namespace and adds count when it is set. Each
 * child then serializes itself in insertion order under its own tag name, and the tag is closed.
 * isValidateMember accepts only CT_Dxf instances, while appendMember adds any element without
 * checking.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Dxfs extends OfficeElement {
	public static final long serialVersionUID = -1L;

	@Nullable
	public Long count;


	public CT_Dxfs() {
		super();
		members = new LinkedList<OfficeElement>();
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer xmlSerializer, String tagName) {
		try
		{
			CT_Dxfs ctdxfs = (CT_Dxfs)obj;
			// The start and end tags both pass null as the namespace, so they match; any change of
			// namespace must be made to both calls.
			xmlSerializer.startTag(null, tagName);
			if (ctdxfs.count != null) {
				// count is optional and is written only when it has been set.
				xmlSerializer.attribute("", "count", ctdxfs.count.toString());
			}

			Iterator<OfficeElement> iterator = ctdxfs.getMembers();
			while (iterator.hasNext()) {
				OfficeElement member = iterator.next();
				member.serialize(member, xmlSerializer, member.getTagName());
			}
			xmlSerializer.endTag(null, tagName);
		}
		catch(Exception e)
		{
			System.err.println("CT_Dxfs");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}


	@Nonnull
	public List<OfficeElement> members;

	public void appendMember(OfficeElement m) {
		members.add(m);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement m) {
		m.getClass();
		if (CT_Dxf.class.isInstance(m)) return true;
		else return false;
	}

}
