/*
 * Wraps a single integer as the val attribute of an element that serialize writes with no
 * namespace, followed by any appended children in append order.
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
public class CT_IntProperty extends OfficeElement {
	public static final long serialVersionUID = -1;
	//an integer value
	@Nonnull 
	public Integer val;
	
	@Nonnull
	public List<OfficeElement> members;
	
	public CT_IntProperty() {
		this.members = new LinkedList<OfficeElement>();
	}
	
	public void appendMember(OfficeElement e) {
		members.add(e);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public boolean isValidateMember(OfficeElement member) {
		return false;
	}
	
	@Override
	public void serialize(OfficeElement obj, XmlSerializer xml, String childtag) {
		try {
			CT_IntProperty o = (CT_IntProperty) obj;
			// A null namespace makes XmlPull write the tag unqualified, so no spreadsheetml
			// namespace is attached to this element.
			xml.startTag(null, childtag);
			// val goes out through toString with no null check: val = 3 gives val="3", while an
			// unset val throws and is rethrown from the catch below.
			xml.attribute("", "val", o.val.toString());
			for (Iterator<OfficeElement> it = o.getMembers(); it.hasNext(); ) {
				OfficeElement member = it.next();
				member.serialize(member, xml, member.getTagName());
			}
			xml.endTag(null, childtag);
		} catch (Exception e) {
			System.err.println("CT_IntProperty");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
