/*
 * Represents a text body as an ordered list of body properties, list style and paragraph children,
 * written as one DrawingML element with no attributes. Children can be appended in any order and
 * are written exactly as appended, so the caller decides their sequence in the output.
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
public class CT_TextBody extends OfficeElement {

	public static final long serialVersionUID = -1L;

	/*************************
	 * Members
	 *************************/
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Adds the element with no type check and no null check, so appended nulls are kept in the
	 * list.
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
		// Accepts body properties, list styles and paragraphs by isInstance, and null returns
		// false.
		if (CT_TextBodyProperties.class.isInstance(element)) {
			return true;
		}
		if (CT_TextListStyle.class.isInstance(element)) {
			return true;
		}
		if (CT_TextParagraph.class.isInstance(element)) {
			return true;
		}
		return false;

	}

	@Override
	public void serialize(OfficeElement officeElement, XmlSerializer out, String tag) {
		try {
			// The cast fails for any other element type, which the catch reports and rethrows
			// before anything is written.
			CT_TextBody thisItem = (CT_TextBody) officeElement;
			out.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
			
			Iterator<OfficeElement> membersIte = thisItem.getMembers();
			while (membersIte.hasNext()) {
				OfficeElement c = membersIte.next();
				// A null member throws here. The catch then reports and rethrows it, and the end tag
				// for this body is not written.
				c.serialize(c, out, c.getTagName());
			}
			out.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
		} catch (Exception e) {
			System.err.println("CT_TextBody");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
	
}
