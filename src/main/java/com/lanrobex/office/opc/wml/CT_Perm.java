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
 * Element with a required id and an optional displacedByCustomXml attribute. It accepts no child
 * elements.
 */
@NotThreadSafe
public class CT_Perm extends OfficeElement {

	public static final long serialVersionUID = -1L;

	// Attributes
	@Nonnull
	public String id;

	@Nullable
	public String displacedByCustomXml;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_Perm() {
	}

	/**
	 * Append a child to this node
	 */
	public void appendMember(OfficeElement e) {
		// isValidateMember is not consulted here, so any element is kept and later written as a
		// child.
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
			// Writes the element passed as parent, not this. A non-CT_Perm argument throws
			// ClassCastException, which the catch prints and rethrows.
			CT_Perm object = (CT_Perm) parent;
			String nameSpace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
			serializer.startTag(nameSpace, tagName);

			// Start to write attributes
			nameSpace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
			// A null id throws here after the start tag is written, and the catch prints and
			// rethrows it and stops.
			serializer.attribute(nameSpace, "id", object.id.toString());
			if (object.displacedByCustomXml != null) {
				nameSpace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
				serializer.attribute(nameSpace, "displacedByCustomXml",
						object.displacedByCustomXml.toString());
			}

			// Finish to write attributes
			Iterator<OfficeElement> iterMember = object.getMembers();
			while (iterMember.hasNext()) {
				OfficeElement p = iterMember.next();
				// Each child is written under its own tag name, in the order it was appended.
				p.serialize(p, serializer, p.getTagName());
			}
			nameSpace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
			serializer.endTag(nameSpace, tagName);
		} catch (Exception e) {
			System.err.println("CT_Perm");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
