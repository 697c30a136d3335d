/*
 * Writes an element with no namespace whose attribute is written under the literal name "r:id"
 * with an empty namespace, followed by any appended children in append order.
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
public class CT_LegacyDrawing extends OfficeElement {
	public static final long serialVersionUID = -1;
	@Nonnull 
	public String id;
	
	@Nonnull
	public List<OfficeElement> members;
	
	public CT_LegacyDrawing() {
		this.members = new LinkedList<OfficeElement>();
	}
	
	public void appendMember(OfficeElement e) {
		members.add(e);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public boolean isValidateMember(OfficeElement member) {
		// Rejects every candidate; appendMember adds children regardless.
		return false;
	}
	@Override
	public void serialize(OfficeElement obj, XmlSerializer xml, String childtag) {
		try {
			CT_LegacyDrawing o = (CT_LegacyDrawing) obj;
			xml.startTag(null, childtag);
			if (id != null)
				xml.attribute("", "r:id", o.id.toString());
			// Each child writes itself under its own tag name, so nested content ends up before
			// this element's end tag.
			for (Iterator<OfficeElement> it = o.getMembers(); it.hasNext(); ) {
				OfficeElement member = it.next();
				member.serialize(member, xml, member.getTagName());
			}
			xml.endTag(null, childtag);
		} catch (Exception e) {
			System.err.println("CT_LegacyDrawing");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
