/*
 * Represents an automatically numbered bullet with a required type attribute and an optional
 * startAt number, and writes it as a DrawingML element. startAt begins as the Integer formatter's
 * reading of "1" and is skipped when null. type has no initial value and must be set before
 * serialize.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_TextAutonumberBullet extends OfficeElement {

	public static final long serialVersionUID = -1L;

	/*************************
	 * Attributes
	 *************************/
	@Nonnull
	public String type;
	
	@Nullable
	public Integer startAt = ITypeFormatter.IntegerFormatter.valueOf("1");
	

	/*************************
	 * Members
	 *************************/
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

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
		// Returns false for every element, so no child type is accepted; the getClass call throws
		// NullPointerException when element is null.
		element.getClass();
		return false;

	}

	@Override
	public void serialize(OfficeElement officeElement, XmlSerializer out, String tag) {
		try {
			CT_TextAutonumberBullet thisItem = (CT_TextAutonumberBullet) officeElement;
			out.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
			
			out.attribute("","type",thisItem.type.toString());
			
			// With startAt set to 5, the tag gets startAt="5"; when it is set to null, the
			// attribute is left out.
			if (thisItem.startAt != null) {
				out.attribute("","startAt",thisItem.startAt.toString());
			}
			
			// members can still hold elements added through appendMember, and any that are present
			// are written here.
			Iterator<OfficeElement> membersIte = thisItem.getMembers();
			while (membersIte.hasNext()) {
				OfficeElement c = membersIte.next();
				c.serialize(c, out, c.getTagName());
			}
			out.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
		} catch (Exception e) {
			System.err.println("CT_TextAutonumberBullet");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
	
}
