/*
 * Holds one query element made of a required mdx string and child elements. Callers set mdx and
 * add children with appendMember. serialize then writes a start tag in the spreadsheet namespace,
 * the mdx attribute, each child in append order, and the end tag.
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
public class CT_Query extends OfficeElement {

	public static final long serialVersionUID = -1L;

	@Nonnull
	public String mdx;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();


	/**
	 * Default constructor
	 *
	 */
	public CT_Query() {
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
		// Only CT_Tuples instances pass, and appendMember adds any element without calling this
		// check.
		if (CT_Tuples.class.isInstance(aObject)) {
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement aObject, XmlSerializer serializer, String tagName) {
		try {
			CT_Query target = (CT_Query)aObject;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// mdx must be set before this runs. A null value throws here, and the catch below
			// wraps it in a RuntimeException.
			serializer.attribute("", "mdx", target.mdx.toString());

			Iterator<OfficeElement> it = target.getMembers();
			while (it.hasNext()) {
				OfficeElement aChild = it.next();
				aChild.serialize(aChild, serializer, aChild.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		} catch (Exception e) {
			// A failure in a child is caught again here, so a nested error prints one class name
			// per level, innermost first, and arrives wrapped once per level.
			System.err.println("CT_Query");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
