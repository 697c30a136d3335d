/*
 * Models a DrawingML table part style as an ordered list of child elements and writes it as XML.
 * Callers fill members through appendMember, and isValidateMember reports whether an element is a
 * text style or a cell style. serialize walks the list and lets each child write itself under its
 * own tag name.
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
public class CT_TablePartStyle extends OfficeElement {

	public static final long serialVersionUID = -1L;

	/*************************
	 * Members
	 *************************/
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Appends without consulting isValidateMember, so any element type is accepted.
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
		if (CT_TableStyleTextStyle.class.isInstance(element)) {
			return true;
		}
		if (CT_TableStyleCellStyle.class.isInstance(element)) {
			return true;
		}
		return false;

	}

	/**
	 * A failure is reported on stderr and rethrown.
	 */
	@Override
	public void serialize(OfficeElement officeElement, XmlSerializer out, String tag) {
		try {
			CT_TablePartStyle thisItem = (CT_TablePartStyle) officeElement;
			out.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
			
			Iterator<OfficeElement> membersIte = thisItem.getMembers();
			while (membersIte.hasNext()) {
				OfficeElement c = membersIte.next();
				// Each child receives itself as the element argument, so its own serialize casts
				// it to its own class.
				c.serialize(c, out, c.getTagName());
			}
			out.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
		} catch (Exception e) {
			System.err.println("CT_TablePartStyle");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
	
}
