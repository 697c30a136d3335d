/*
 * Models the font collection element: an optional count attribute plus font children in append
 * order. serialize writes a start tag with no namespace, adds count only when it is non-null, then
 * writes each font under its own tag name. isValidateMember accepts only CT_Font instances.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Fonts extends OfficeElement {
	public static final long serialVersionUID = -1L;

	/** here is a optional or required attribute. */
	// attribute member
	@Nullable
	public Long count;

	/**
	 * Element:
	 * obj: CT_Font
	 */
	// group member.
	@Nonnull
	public List<OfficeElement> members;

	public CT_Fonts() {
		members = new LinkedList<OfficeElement>();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Subclasses of CT_Font also pass; null fails isInstance and returns false.
	 */
	public boolean isValidateMember(OfficeElement member) {

		if (CT_Font.class.isInstance(member)) {
			return true;
		}

		return false;
	}

	// //////////////////////////////////////////////////////////
	// Serializable //
	// //////////////////////////////////////////////////////////
	@Override
	public void serialize(OfficeElement element, XmlSerializer xmlSerializer, String name) {
		// Any exception is printed to stderr with the class name and rethrown.
		try {

			CT_Fonts ele = (CT_Fonts) element;

			// 1. Start tag.
			String ns = null;
			xmlSerializer.startTag(ns, name);

			// attribute.
			if (ele.count != null) {
				// count is independent of the member list, and nothing here updates it when fonts
				// are appended. A caller who wants the two to agree sets count explicitly, for
				// example to 2 after appending two fonts.
				xmlSerializer.attribute("", "count", ele.count.toString());
			}

			Iterator<OfficeElement> iter;
			OfficeElement e;
			// members.
			iter = ele.getMembers();
			while (iter.hasNext()) {
				e = iter.next();
				e.serialize(e, xmlSerializer, e.getTagName());
			}
			// 3. End tag
			xmlSerializer.endTag(ns, name);

		} catch (Exception e) {
			// Error
			System.err.println("CT_Fonts");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
