/*
 * Models a fill entry that holds an ordered list of child elements and writes it as XML. Children
 * are kept in the order they are appended, and isValidateMember accepts pattern fill and gradient
 * fill instances. serialize writes a start tag with no namespace, lets each child write itself
 * under its own tag name, then closes the tag.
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
public class CT_Fill extends OfficeElement {
	public static final long serialVersionUID = -1L;

	/**
	 * Element:
	 * obj: CT_PatternFill
	 * obj: CT_GradientFill
	 */
	// group member.
	@Nonnull
	public List<OfficeElement> members;

	public CT_Fill() {
		members = new LinkedList<OfficeElement>();
	}

	/**
	 * Adds to the end of the list without calling isValidateMember, so the list accepts any
	 * element; callers check first when they need the restriction.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * A null argument fails both isInstance checks, so it returns false.
	 */
	public boolean isValidateMember(OfficeElement member) {
		if (CT_PatternFill.class.isInstance(member)) {
			return true;
		}

		if (CT_GradientFill.class.isInstance(member)) {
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

			CT_Fill ele = (CT_Fill) element;

			// 1. Start tag.
			String ns = null;
			xmlSerializer.startTag(ns, name);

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
			System.err.println("CT_Fill");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
