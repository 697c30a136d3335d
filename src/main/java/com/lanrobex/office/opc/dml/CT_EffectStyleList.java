/*
 * Holds a list of effect style items and writes them as one DrawingML element. Any element can be
 * appended, while isValidateMember accepts only effect style items and their subclasses and
 * returns false for null. serialize writes the start tag in the DrawingML main namespace, each
 * child in append order under the child's own tag name, and the end tag, with no attributes.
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
 * DrawingML - Effects
 * 
 * This element defines a list of effect styles.
 * 
 */
@NotThreadSafe
public class CT_EffectStyleList extends OfficeElement {

	public static final long serialVersionUID = -1;

	@Nonnull
	public List<OfficeElement> members;

	public CT_EffectStyleList() {
		this.members = new LinkedList<OfficeElement>();
	}

	public void appendMember(final OfficeElement member) {
		this.members.add(member);

	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public boolean isValidateMember(final OfficeElement member) {
		if (CT_EffectStyleItem.class.isInstance(member)) {
			return true;
		}
		else {
			return false;
		}
	}

	@Override
	public void serialize(final OfficeElement element, final XmlSerializer s, final String tagName) {
		try {
			// Casts the argument, not this. Passing another type raises ClassCastException, which
			// the catch below prints and rethrows.
			final CT_EffectStyleList e = (CT_EffectStyleList) element;

			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);

			// Generate elements

			Iterator<OfficeElement> iter = e.getMembers();
			while (iter.hasNext()) {
				OfficeElement ele = iter.next();
				// With an empty list, only the start and end tag calls are made.
				ele.serialize(ele, s, ele.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		}
		catch (Exception e) {
			System.err.println("CT_EffectStyleList");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
