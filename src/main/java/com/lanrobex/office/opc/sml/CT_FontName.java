/*
 * Models a font name element with a string val and writes it as XML with no namespace. serialize
 * emits the start tag, then the val attribute under a null check, then any children under their
 * own tag names, then the end tag. isValidateMember accepts no child type.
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
public class CT_FontName extends OfficeElement {
	public static final long serialVersionUID = -1L;

	/** here is a optional or required attribute. */
	// attribute member
	@Nonnull
	public String val;

	// group member.
	@Nonnull
	public List<OfficeElement> members;

	public CT_FontName() {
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

			// An element of the wrong type throws ClassCastException, which is printed with the
			// class name and rethrown as a RuntimeException.
			CT_FontName ele = (CT_FontName) element;

			// 1. Start tag.
			String ns = null;
			xmlSerializer.startTag(ns, name);

			// attribute.
			if (val != null) {
				xmlSerializer.attribute("", "val", ele.val.toString());
			}
			Iterator<OfficeElement> iter;
			OfficeElement e;
			// members.
			iter = ele.getMembers();
			while (iter.hasNext()) {
				e = iter.next();
				// Any appended children are written after val.
				e.serialize(e, xmlSerializer, e.getTagName());
			}
			// 3. End tag
			xmlSerializer.endTag(ns, name);

		} catch (Exception e) {
			// Error
			System.err.println("CT_FontName");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
