/*
 * Collects deleted-field children under one element with an optional count attribute. Callers add
 * children and may set count. serialize writes the start tag in the spreadsheet namespace, count
 * if it is present, each child in append order, and the end tag.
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
public class CT_QueryTableDeletedFields extends OfficeElement {

	public static final long serialVersionUID = -1L;

	/**
	 * count is not derived from members. It holds whatever the caller stores, and serialize never
	 * compares it with the number of children.
	 */
	@Nullable
	public Long count;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();


	/**
	 * Default constructor
	 *
	 */
	public CT_QueryTableDeletedFields() {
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
		// Only CT_DeletedField passes, and appendMember never calls this check.
		if (CT_DeletedField.class.isInstance(aObject)) {
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement aObject, XmlSerializer serializer, String tagName) {
		try {
			CT_QueryTableDeletedFields target = (CT_QueryTableDeletedFields)aObject;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// count has no default and is written only when set.
			if (target.count != null) {
				serializer.attribute("", "count", target.count.toString());
			}

			Iterator<OfficeElement> it = target.getMembers();
			while (it.hasNext()) {
				OfficeElement aChild = it.next();
				aChild.serialize(aChild, serializer, aChild.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		} catch (Exception e) {
			// Exceptions from the cast, the serializer or a child are printed with this class name
			// and rethrown as a RuntimeException.
			System.err.println("CT_QueryTableDeletedFields");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
