/*
 * Writes a DrawingML element that has no attributes, with any appended children nested inside it
 * in append order. isValidateMember accepts no child type, yet appendMember stores anything, so
 * appended children are still serialized.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * 
 * DrawingML element without attributes of its own.
 * 
 */
@NotThreadSafe
public class CT_EmptyElement extends OfficeElement {

	public static final long serialVersionUID = -1;

	@Nonnull
	public List<OfficeElement> members;

	public CT_EmptyElement() {
		this.members = new LinkedList<OfficeElement>();
	}

	public void appendMember(final OfficeElement member) {
		this.members.add(member);

	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public boolean isValidateMember(final OfficeElement member) {
		// Throws NullPointerException for a null argument; every other member gets false.
		member.getClass();
		return false;
	}

	@Override
	public void serialize(final OfficeElement element, final XmlSerializer s, final String tagName) {
		try {
			// An argument of another type fails this cast and is reported on standard error and
			// rethrown.
			final CT_EmptyElement e = (CT_EmptyElement) element;

			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);

			// Generate elements

			Iterator<OfficeElement> iter = e.getMembers();
			// Each child chooses its own tag name through getTagName, so the parent never names
			// its children.
			while (iter.hasNext()) {
				OfficeElement ele = iter.next();
				ele.serialize(ele, s, ele.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		}
		catch (Exception e) {
			System.err.println("CT_EmptyElement");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
