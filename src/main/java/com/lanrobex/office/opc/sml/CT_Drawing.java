/*
 * Represents an element that carries only a relationship id, written as an attribute literally
 * named "r:id". serialize opens the tag with no namespace, writes the id, then any appended
 * children in insertion order, and closes the tag with the same null namespace. isValidateMember
 * rejects every child class.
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
public class CT_Drawing extends OfficeElement {
	public static final long serialVersionUID = -1;

	@Nonnull
	public String id;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_Drawing() {
	}

	public void appendMember(OfficeElement childNode) {
		members.add(childNode);
	}

	public java.util.Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement childNode) {
		final Class<?> c = childNode.getClass();
		// No child class is accepted by this check.
		return false;
	}

	@Override
	public void serialize(OfficeElement officeElem, XmlSerializer serializer,
			String elemName) {
		try {
			CT_Drawing o = (CT_Drawing) officeElem;

			// written without namespace; the id attribute carries the "r:" prefix itself
			serializer.startTag(null, elemName);
			// The test reads this instance's id, while the value written comes from o. They are
			// the same object when serialize is called as the child loops here call it,
			// obj.serialize(obj, ...).
			if (id != null)
			{
				serializer.attribute("", "r:id", o.id.toString());
			}

			Iterator<OfficeElement> objs = o.getMembers();
			OfficeElement obj;
			while (objs.hasNext()) {
				obj = objs.next();
				obj.serialize(obj, serializer, obj.getTagName());
			}
			// The null namespace matches the one passed to startTag, which the serializer requires
			// in order to close the element.
			serializer.endTag(null, elemName);

		} catch (Exception e) {
			System.err.println("CT_Drawing");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
