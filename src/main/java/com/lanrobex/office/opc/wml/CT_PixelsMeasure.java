package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Element holding an integer pixel value in its required val attribute. It has no permitted
 * children.
 */
@NotThreadSafe
public class CT_PixelsMeasure extends OfficeElement {

	public static final long serialVersionUID = -1L;

	// Attributes
	@Nonnull
	public BigInteger val;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_PixelsMeasure() {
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
			// parent must be a CT_PixelsMeasure. A failed cast is caught, printed and rethrown.
			CT_PixelsMeasure object = (CT_PixelsMeasure) parent;
			String nameSpace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
			serializer.startTag(nameSpace, tagName);

			// Start to write attributes
			nameSpace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
			// BigInteger.toString gives plain decimal digits, so 96 becomes "96" and -3 becomes
			// "-3". No range check is applied, and a null val throws here.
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
			System.err.println("CT_PixelsMeasure");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
