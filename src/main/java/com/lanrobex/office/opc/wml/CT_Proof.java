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
 * Element with two optional attributes, spelling and grammar, and no permitted children.
 */
@NotThreadSafe
public class CT_Proof extends OfficeElement {

	public static final long serialVersionUID = -1L;

	// Attributes
	@Nullable
	public String spelling;

	@Nullable
	public String grammar;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_Proof() {
	}

	/**
	 * Append a child to this node
	 */
	public void appendMember(OfficeElement e) {
		// isValidateMember is not checked, so an appended child is still written out.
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
			// parent must be a CT_Proof. A failed cast is caught, printed and rethrown.
			CT_Proof object = (CT_Proof) parent;
			String nameSpace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
			// Nothing here is required: with both attributes null and no members, the output is an
			// empty element.
			serializer.startTag(nameSpace, tagName);

			// Start to write attributes
			if (object.spelling != null) {
				nameSpace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
				serializer.attribute(nameSpace, "spelling", object.spelling.toString());
			}
			// Attribute order is fixed, with spelling before grammar, and each is written only
			// when it is non-null.
			if (object.grammar != null) {
				nameSpace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
				serializer.attribute(nameSpace, "grammar", object.grammar.toString());
			}

			// Finish to write attributes
			Iterator<OfficeElement> iterMember = object.getMembers();
			while (iterMember.hasNext()) {
				OfficeElement p = iterMember.next();
				p.serialize(p, serializer, p.getTagName());
			}
			nameSpace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
			serializer.endTag(nameSpace, tagName);
		} catch (Exception e) {
			System.err.println("CT_Proof");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
