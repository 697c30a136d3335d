/*
 * Represents a rich-text run: run properties and string content held as children and written in
 * append order. It has no attributes of its own, and its tags carry no namespace.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.officeDocument.sharedTypes.ST_XstringType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_RElt extends OfficeElement {

	public static final long serialVersionUID = -1L;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();


	/**
	 * Default constructor
	 *
	 */
	public CT_RElt() {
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
		// Only run-property and string elements pass, but appendMember does not call this check
		// and adds any element.
		if (CT_RPrElt.class.isInstance(aObject)) {
			return true;
		}
		if (ST_XstringType.class.isInstance(aObject)) {
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement aObject, XmlSerializer serializer, String tagName) {
		try {
			CT_RElt target = (CT_RElt)aObject;
			// A null namespace writes the tag without a namespace, unlike the query classes, which
			// pass the spreadsheet namespace URI.
			serializer.startTag(null, tagName);

			Iterator<OfficeElement> it = target.getMembers();
			while (it.hasNext()) {
				OfficeElement aChild = it.next();
				// Each child writes itself under its own tag name, so an element with no members
				// produces only an empty start and end tag.
				aChild.serialize(aChild, serializer, aChild.getTagName());
			}
			serializer.endTag(null, tagName);
		} catch (Exception e) {
			System.err.println("CT_RElt");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
