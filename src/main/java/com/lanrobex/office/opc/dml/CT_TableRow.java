/*
 * Represents a DrawingML table row with a required height attribute h and an ordered list of
 * children, and serializes it as one element. Callers set h and append cells or an extension list.
 * serialize then writes h, the children in insertion order and the end tag.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_TableRow extends OfficeElement {

	public static final long serialVersionUID = -1L;

	/*************************
	 * Attributes
	 *************************/
	@Nonnull
	public String h;
	

	/*************************
	 * Members
	 *************************/
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Does not call isValidateMember, so any element type is stored.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/*************************
	 * Elements
	 *************************/

	public boolean isValidateMember(OfficeElement element) {
		// Only cells and extension lists pass; both checks use isInstance, so null returns false.
		if (CT_TableCell.class.isInstance(element)) {
			return true;
		}
		if (CT_OfficeArtExtensionList.class.isInstance(element)) {
			return true;
		}
		return false;

	}

	@Override
	public void serialize(OfficeElement officeElement, XmlSerializer out, String tag) {
		try {
			CT_TableRow thisItem = (CT_TableRow) officeElement;
			out.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
			
			// h has no initial value and must be set before serialization. If it is null,
			// toString() throws, the catch reports and rethrows it, and neither the children nor
			// the end tag are written.
			out.attribute("","h",thisItem.h.toString());
			
			Iterator<OfficeElement> membersIte = thisItem.getMembers();
			while (membersIte.hasNext()) {
				OfficeElement c = membersIte.next();
				// Each cell writes its whole subtree before the next one starts, so the row's XML
				// follows list order.
				c.serialize(c, out, c.getTagName());
			}
			out.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
		} catch (Exception e) {
			System.err.println("CT_TableRow");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
	
}
