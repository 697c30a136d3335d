/*
 * Holds a list of DrawingML table styles together with a def attribute, and writes them as one
 * element. def has no initial value and is written without a null check, so it must be set first.
 * Styles appended to members are then written in insertion order.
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
public class CT_TableStyleList extends OfficeElement {

	public static final long serialVersionUID = -1L;

	/*************************
	 * Attributes
	 *************************/
	@Nonnull
	public String def;
	

	/*************************
	 * Members
	 *************************/
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Appends without calling isValidateMember.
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
		// Only table styles are accepted, and null gives false because isInstance rejects it.
		if (CT_TableStyle.class.isInstance(element)) {
			return true;
		}
		return false;

	}

	@Override
	public void serialize(OfficeElement officeElement, XmlSerializer out, String tag) {
		try {
			CT_TableStyleList thisItem = (CT_TableStyleList) officeElement;
			out.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
			
			// A null def makes toString throw here, so none of the child styles are written and
			// the catch reports and rethrows.
			out.attribute("","def",thisItem.def.toString());
			
			Iterator<OfficeElement> membersIte = thisItem.getMembers();
			while (membersIte.hasNext()) {
				OfficeElement c = membersIte.next();
				c.serialize(c, out, c.getTagName());
			}
			out.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
		} catch (Exception e) {
			System.err.println("CT_TableStyleList");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
	
}
