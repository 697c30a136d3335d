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
 * Like CT_Perm, but with four more optional attributes. No child elements are permitted.
 */
@NotThreadSafe
public class CT_PermStart extends OfficeElement {

	public static final long serialVersionUID = -1L;

	// Attributes
	@Nonnull
	public String id;

	@Nullable
	public String displacedByCustomXml;

	@Nullable
	public String edGrp;

	@Nullable
	public String ed;

	@Nullable
	public String colFirst;

	@Nullable
	public String colLast;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_PermStart() {
	}

	/**
	 * Append a child to this node
	 */
	public void appendMember(OfficeElement e) {
		// Appended without checking isValidateMember, so such children are still serialized.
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
			// Serializes parent rather than this. A wrong type is caught, printed and rethrown to
			// the caller.
			CT_PermStart object = (CT_PermStart) parent;
			String nameSpace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
			serializer.startTag(nameSpace, tagName);

			// Start to write attributes
			nameSpace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
			// id is the only attribute written unconditionally. A null id makes toString throw,
			// which ends output after the start tag.
			serializer.attribute(nameSpace, "id", object.id.toString());
			// Optional attributes are left out when null and are written in this fixed order:
			// displacedByCustomXml, edGrp, ed, colFirst, colLast.
			if (object.displacedByCustomXml != null) {
				nameSpace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
				serializer.attribute(nameSpace, "displacedByCustomXml",
						object.displacedByCustomXml.toString());
			}
			if (object.edGrp != null) {
				nameSpace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
				serializer.attribute(nameSpace, "edGrp", object.edGrp.toString());
			}
			if (object.ed != null) {
				nameSpace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
				serializer.attribute(nameSpace, "ed", object.ed.toString());
			}
			if (object.colFirst != null) {
				nameSpace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
				serializer.attribute(nameSpace, "colFirst", object.colFirst.toString());
			}
			if (object.colLast != null) {
				nameSpace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
				serializer.attribute(nameSpace, "colLast", object.colLast.toString());
			}

			// Finish to write attributes
			Iterator<OfficeElement> iterMember = object.getMembers();
			while (iterMember.hasNext()) {
				OfficeElement p = iterMember.next();
				// Children come after every attribute, because the serializer accepts attributes
				// only before element content.
				p.serialize(p, serializer, p.getTagName());
			}
			nameSpace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
			serializer.endTag(nameSpace, tagName);
		} catch (Exception e) {
			System.err.println("CT_PermStart");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
