/*
 * Wraps query table field children under one element with a count attribute. count starts from a
 * parsed default and is always written. Each child follows in append order, and everything sits
 * inside the spreadsheet namespace.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_QueryTableFields extends OfficeElement {

	public static final long serialVersionUID = -1L;

	/**
	 * count is stored apart from members, and appending children does not update it. Appending
	 * three fields leaves count at its initial value until the caller sets it to 3.
	 */
	@Nullable
	public Long count = ITypeFormatter.LongFormatter.valueOf("0");

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();


	/**
	 * Default constructor
	 *
	 */
	public CT_QueryTableFields() {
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
		if (CT_QueryTableField.class.isInstance(aObject)) {
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement aObject, XmlSerializer serializer, String tagName) {
		try {
			CT_QueryTableFields target = (CT_QueryTableFields)aObject;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// Unlike the optional count of the deleted-fields element, this one is written
			// unconditionally, so a null here throws.
			serializer.attribute("", "count", target.count.toString());

			Iterator<OfficeElement> it = target.getMembers();
			while (it.hasNext()) {
				OfficeElement aChild = it.next();
				aChild.serialize(aChild, serializer, aChild.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_QueryTableFields");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
