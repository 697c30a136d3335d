/*
 * Collects item children under one element that carries a count attribute, and writes them in
 * append order inside a spreadsheetml-namespaced tag.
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
public class CT_Items extends OfficeElement {
	public static final long serialVersionUID = -1;
	//count of items
	@Nullable 
	public Long count;
	
	@Nonnull
	public List<OfficeElement> members;
	
	public CT_Items() {
		this.members = new LinkedList<OfficeElement>();
	}
	
	public void appendMember(OfficeElement e) {
		members.add(e);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public boolean isValidateMember(OfficeElement member) {
		// Accepts only a CT_Item or a subclass of it, since isInstance also matches subclasses.
		if(CT_Item.class.isInstance(member))
			return true;	
		return false;
	}
	@Override
	public void serialize(OfficeElement obj, XmlSerializer xml, String childtag) {
		try {
			CT_Items o = (CT_Items) obj;
			xml.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", childtag);
			// count is written as set and is not derived from the member list, so appending three
			// items leaves it unchanged. A null count throws here.
			xml.attribute("", "count", o.count.toString());
			for (Iterator<OfficeElement> it = o.getMembers(); it.hasNext(); ) {
				OfficeElement member = it.next();
				member.serialize(member, xml, member.getTagName());
			}
			xml.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", childtag);
		} catch (Exception e) {
			System.err.println("CT_Items");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
