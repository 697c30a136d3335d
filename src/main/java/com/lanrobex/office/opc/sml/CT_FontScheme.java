package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Font scheme element with no namespace, one string val attribute and no accepted child types.
 */
@NotThreadSafe
public class CT_FontScheme extends OfficeElement {
	public static final long serialVersionUID = -1L;

	/** here is a optional or required attribute. */
	// attribute member
	@Nonnull
	public String val;

	// group member.
	@Nonnull
	public List<OfficeElement> members;

	public CT_FontScheme() {
		members = new LinkedList<OfficeElement>();
	}

	/**
	 * Adds without validation, so appended children are written even though isValidateMember
	 * rejects every type.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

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

			// val is dereferenced without a guard, so it must be set before serializing. Otherwise
			// the catch below prints and rethrows the exception.
			CT_FontScheme ele = (CT_FontScheme) element;

			// 1. Start tag.
			String ns = null;
			xmlSerializer.startTag(ns, name);

			// attribute.
			xmlSerializer.attribute("", "val", ele.val.toString());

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
			System.err.println("CT_FontScheme");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
