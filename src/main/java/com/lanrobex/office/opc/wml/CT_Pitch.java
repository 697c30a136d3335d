package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Element with a single required val attribute and no permitted children.
 */
@NotThreadSafe
public class CT_Pitch extends OfficeElement {

	public static final long serialVersionUID = -1L;

	// Attributes
	@Nonnull
	public String val;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_Pitch() {
	}

	/**
	 * Append a child to this node
	 */
	public void appendMember(OfficeElement e) {
		members.add(e);
	}

	/**
	 * Get the node's children
	 * 
	 * @return iterator of the node's children
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Check if the provided node is a permitted member
	 * 
	 * @param node
	 *            Node to be checked
	 */
	public boolean isValidateMember(OfficeElement node) {
		// No children are permitted; node must not be null
		node.getClass();
		return false;
	}

	public void serialize(OfficeElement parent, XmlSerializer serializer, String tagName) {
		try {
			// Serializes the given parent, which must be a CT_Pitch. Any exception is printed to
			// stderr and is rethrown to the caller.
			CT_Pitch object = (CT_Pitch) parent;
			String nameSpace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
			serializer.startTag(nameSpace, tagName);

			// Start to write attributes
			nameSpace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
			// val is written unconditionally. If it is null, toString throws after the start tag
			// and the catch ends serialization there.
			serializer.attribute(nameSpace, "val", object.val.toString());

			// Finish to write attributes
			Iterator<OfficeElement> iterMember = object.getMembers();
			while (iterMember.hasNext()) {
				OfficeElement p = iterMember.next();
				p.serialize(p, serializer, p.getTagName());
			}
			nameSpace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
			serializer.endTag(nameSpace, tagName);
		} catch (Exception e) {
			System.err.println("CT_Pitch");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
