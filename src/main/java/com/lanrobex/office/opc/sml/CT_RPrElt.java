/*
 * Holds the formatting properties of a rich-text run as child elements, such as font name, size,
 * color, underline and boolean flags. It has no attributes, and serialize writes each child in
 * append order between a start and end tag that carry no namespace.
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
public class CT_RPrElt extends OfficeElement {

	public static final long serialVersionUID = -1L;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();


	/**
	 * Default constructor
	 *
	 */
	public CT_RPrElt() {
		super();
	}

	/**
	 * Appends a member
	 */
	public void appendMember(OfficeElement aObject) {
		members.add(aObject);
	}

	/**
	 * Gets the members
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Checks whether the element is of an allowed member type
	 */
	public boolean isValidateMember(OfficeElement aObject) {
		// Membership is checked by type only, so any CT_BooleanProperty passes whatever flag it
		// stands for. appendMember does not call this check.
		if (CT_FontName.class.isInstance(aObject)) {
			return true;
		}
		if (CT_IntProperty.class.isInstance(aObject)) {
			return true;
		}
		if (CT_IntProperty.class.isInstance(aObject)) {
			return true;
		}
		if (CT_BooleanProperty.class.isInstance(aObject)) {
			return true;
		}
		if (CT_BooleanProperty.class.isInstance(aObject)) {
			return true;
		}
		if (CT_BooleanProperty.class.isInstance(aObject)) {
			return true;
		}
		if (CT_BooleanProperty.class.isInstance(aObject)) {
			return true;
		}
		if (CT_BooleanProperty.class.isInstance(aObject)) {
			return true;
		}
		if (CT_BooleanProperty.class.isInstance(aObject)) {
			return true;
		}
		if (CT_BooleanProperty.class.isInstance(aObject)) {
			return true;
		}
		if (CT_Color.class.isInstance(aObject)) {
			return true;
		}
		if (CT_FontSize.class.isInstance(aObject)) {
			return true;
		}
		if (CT_UnderlineProperty.class.isInstance(aObject)) {
			return true;
		}
		if (CT_VerticalAlignFontProperty.class.isInstance(aObject)) {
			return true;
		}
		if (CT_FontScheme.class.isInstance(aObject)) {
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement aObject, XmlSerializer serializer, String tagName) {
		try {
			CT_RPrElt target = (CT_RPrElt)aObject;
			serializer.startTag(null, tagName);

			Iterator<OfficeElement> it = target.getMembers();
			while (it.hasNext()) {
				OfficeElement aChild = it.next();
				// Children appear in the output in the order they were appended. Nothing here
				// sorts them or removes duplicates, so adding two font sizes writes two elements.
				aChild.serialize(aChild, serializer, aChild.getTagName());
			}
			serializer.endTag(null, tagName);
		} catch (Exception e) {
			// Failures print this class name and the cause to stderr, then are rethrown wrapped in
			// a RuntimeException.
			System.err.println("CT_RPrElt");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
