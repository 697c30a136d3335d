/*
 * Holds two optional attributes, type and clear, for one WordprocessingML element and writes it,
 * with any children, through an XmlPull serializer. serialize writes the start tag, each attribute
 * that is set, the appended members in order, and then the end tag; it prints any exception and
 * rethrows it wrapped in a RuntimeException.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * <p>
 * Java class for CT_Br.
 * 
 */
@NotThreadSafe
public class CT_Br extends OfficeElement {
	public static final long serialVersionUID = -1L;
	@Nullable
	public String type;

	@Nullable
	public String clear;

	/**
	 * No child type passes isValidateMember, but appendMember does not consult it, so whatever is
	 * appended here is still written by serialize.
	 */
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement child) {
		members.add(child);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement child) {
		child.getClass();
		// no member types are allowed here
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String namespace) {
		try {

			// The argument must be a CT_Br; otherwise the ClassCastException is caught, printed and
			// rethrown.
			CT_Br obj = (CT_Br) element;

			// When both fields are null and members is empty, only the start and end tags are
			// written.
			serializer.startTag(
					"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
					namespace);

			// type and clear are optional; each is written only when set.
			if (obj.type != null)
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"type", obj.type.toString());

			if (obj.clear != null)
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"clear", obj.clear.toString());

			Iterator<OfficeElement> iter = obj.getMembers();
			while (iter.hasNext()) {
				OfficeElement child = iter.next();
				child.serialize(child, serializer, child.getTagName());
			}

			serializer
					.endTag(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							namespace);
		} catch (Exception e) {
			System.err.println("CT_Br");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
