/*
 * Models a font size element with a floating-point val and writes it as XML with no namespace.
 * serialize emits the start tag, then the val attribute under a null check, then any children
 * under their own tag names, then the end tag. isValidateMember accepts no child type.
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
public class CT_FontSize extends OfficeElement {
	public static final long serialVersionUID = -1L;

	/** here is a optional or required attribute. */
	// attribute member
	@Nonnull
	public Double val;

	// group member.
	@Nonnull
	public List<OfficeElement> members;

	public CT_FontSize() {
		members = new LinkedList<OfficeElement>();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Returns false for every non-null member; null throws NullPointerException from getClass.
	 */
	public boolean isValidateMember(OfficeElement member) {

		@SuppressWarnings("unused")
		Class<?> cls = member.getClass();
		return false;
	}

	// //////////////////////////////////////////////////////////
	// Serializable //
	// //////////////////////////////////////////////////////////
	@Override
	public void serialize(OfficeElement element, XmlSerializer xmlSerializer, String name) {
		try {

			CT_FontSize ele = (CT_FontSize) element;

			// 1. Start tag.
			String ns = null;
			xmlSerializer.startTag(ns, name);

			// attribute.
			if (val != null) {
				// Double.toString decides the text, so a size of 11 is written as val="11.0", and
				// very large or very small values use exponent form such as 1.0E10.
				xmlSerializer.attribute("", "val", ele.val.toString());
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
			System.err.println("CT_FontSize");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
