/*
 * Holds a list of color children under an element with no attributes, and writes them in append
 * order inside a spreadsheetml-namespaced tag.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_MRUColors extends OfficeElement {
	public static final long serialVersionUID = -1;
	//list of colors
	@Nonnull
	public List<OfficeElement> members;
	
	public CT_MRUColors() {
		this.members = new LinkedList<OfficeElement>();
	}
	
	public void appendMember(OfficeElement e) {
		members.add(e);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public boolean isValidateMember(OfficeElement member) {
		// Accepts CT_Color instances and subclasses; appendMember itself adds any element without
		// this check.
		if(CT_Color.class.isInstance(member))
			return true;	
		return false;
	}
	
	@Override
	public void serialize(OfficeElement obj, XmlSerializer xml, String childtag) {
		try {
			CT_MRUColors o = (CT_MRUColors) obj;
			xml.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", childtag);
			// An empty list still yields an open and a close tag, so the element is written even
			// with no colors.
			for (Iterator<OfficeElement> it = o.getMembers(); it.hasNext(); ) {
				OfficeElement member = it.next();
				member.serialize(member, xml, member.getTagName());
			}
			xml.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", childtag);
		} catch (Exception e) {
			System.err.println("CT_MRUColors");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
