package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Cache of CT_Query children with an optional count attribute.
 */
@NotThreadSafe
public class CT_QueryCache extends OfficeElement {

	public static final long serialVersionUID = -1L;

	@Nullable
	public Long count;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();


	/**
	 * Default constructor
	 *
	 */
	public CT_QueryCache() {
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
		if (CT_Query.class.isInstance(aObject)) {
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement aObject, XmlSerializer serializer, String tagName) {
		try {
			CT_QueryCache target = (CT_QueryCache)aObject;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// count is optional and has no default, so it is written only when set.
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
			// Failures are printed to stderr with the class name and are rethrown.
			System.err.println("CT_QueryCache");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
