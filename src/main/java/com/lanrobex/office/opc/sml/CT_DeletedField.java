/*
 * Represents an element with one required name attribute and no accepted child types. serialize
 * writes the tag in the spreadsheetml main namespace, then name, then any children that
 * appendMember stored despite the validation, and then closes the tag.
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
public class CT_DeletedField extends OfficeElement {
	public static final long serialVersionUID = -1;

	@Nonnull
	public String name;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_DeletedField() {
	}

	public void appendMember(OfficeElement childNode) {
		members.add(childNode);
	}

	public java.util.Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Rejects every child class, so no element passes this membership check.
	 */
	public boolean isValidateMember(OfficeElement childNode) {
		final Class<?> c = childNode.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement officeElem, XmlSerializer serializer,
			String elemName) {
		try {
			CT_DeletedField o = (CT_DeletedField) officeElem;

			String NSS = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
			serializer.startTag(NSS, elemName);

			// name has no default and no null check; if it is unset, the NullPointerException is
			// printed, wrapped and rethrown, and the tag stays open.
			serializer.attribute("", "name", o.name.toString());

			Iterator<OfficeElement> objs = o.getMembers();
			OfficeElement obj;
			while (objs.hasNext()) {
				obj = objs.next();
				// The loop still writes any members that appendMember stored, because appending
				// does not go through isValidateMember.
				obj.serialize(obj, serializer, obj.getTagName());
			}
			serializer.endTag(NSS, elemName);

		} catch (Exception e) {
			System.err.println("CT_DeletedField");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
