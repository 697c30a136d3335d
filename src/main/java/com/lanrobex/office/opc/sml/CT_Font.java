/*
 * Models a font element whose properties are all child elements: name, family, size, color,
 * underline, scheme, and several boolean and integer properties. Children are kept in append
 * order, and serialize writes them in that order inside a start tag with no namespace, each under
 * its own tag name. isValidateMember checks only a child's type, not how many of each type are
 * present or in what order.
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
public class CT_Font extends OfficeElement {
	public static final long serialVersionUID = -1L;

	/**
	 * Element:
	 * obj: CT_FontName
	 * obj: CT_IntProperty
	 * obj: CT_FontFamily
	 * obj: CT_BooleanProperty
	 * obj: CT_BooleanProperty
	 * obj: CT_BooleanProperty
	 * obj: CT_BooleanProperty
	 * obj: CT_BooleanProperty
	 * obj: CT_BooleanProperty
	 * obj: CT_BooleanProperty
	 * obj: CT_Color
	 * obj: CT_FontSize
	 * obj: CT_UnderlineProperty
	 * obj: CT_VerticalAlignFontProperty
	 * obj: CT_FontScheme
	 */
	// group member.
	@Nonnull
	public List<OfficeElement> members;

	public CT_Font() {
		members = new LinkedList<OfficeElement>();
	}

	/**
	 * Appending does not replace an earlier child of the same type; two CT_FontSize children would
	 * both be written.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Checks each accepted type in turn and returns true on the first match. Any
	 * CT_BooleanProperty passes, so the check cannot tell the boolean properties apart. Null
	 * matches none of the types and returns false.
	 */
	public boolean isValidateMember(OfficeElement member) {

		if (CT_FontName.class.isInstance(member)) {
			return true;
		}

		if (CT_IntProperty.class.isInstance(member)) {
			return true;
		}

		if (CT_FontFamily.class.isInstance(member)) {
			return true;
		}

		if (CT_BooleanProperty.class.isInstance(member)) {
			return true;
		}

		if (CT_BooleanProperty.class.isInstance(member)) {
			return true;
		}

		if (CT_BooleanProperty.class.isInstance(member)) {
			return true;
		}

		if (CT_BooleanProperty.class.isInstance(member)) {
			return true;
		}

		if (CT_BooleanProperty.class.isInstance(member)) {
			return true;
		}

		if (CT_BooleanProperty.class.isInstance(member)) {
			return true;
		}

		if (CT_BooleanProperty.class.isInstance(member)) {
			return true;
		}

		if (CT_Color.class.isInstance(member)) {
			return true;
		}

		if (CT_FontSize.class.isInstance(member)) {
			return true;
		}

		if (CT_UnderlineProperty.class.isInstance(member)) {
			return true;
		}

		if (CT_VerticalAlignFontProperty.class.isInstance(member)) {
			return true;
		}

		if (CT_FontScheme.class.isInstance(member)) {
			return true;
		}

		return false;
	}

	// //////////////////////////////////////////////////////////
	// Serializable //
	// //////////////////////////////////////////////////////////
	@Override
	public void serialize(OfficeElement element, XmlSerializer xmlSerializer, String name) {
		try {

			CT_Font ele = (CT_Font) element;

			// 1. Start tag.
			String ns = null;
			xmlSerializer.startTag(ns, name);

			Iterator<OfficeElement> iter;
			OfficeElement e;
			// members.
			iter = ele.getMembers();
			while (iter.hasNext()) {
				e = iter.next();
				// With no children the result is an element with only its start and end tags.
				e.serialize(e, xmlSerializer, e.getTagName());
			}
			// 3. End tag
			xmlSerializer.endTag(ns, name);

		} catch (Exception e) {
			// Error
			System.err.println("CT_Font");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
