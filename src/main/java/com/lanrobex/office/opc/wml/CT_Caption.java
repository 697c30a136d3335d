/*
 * Holds one required name and six optional attributes for a WordprocessingML element and writes
 * the element through an XmlPull serializer. serialize casts its argument to this type, opens the
 * tag named by its namespace parameter, and writes name followed by each optional attribute that
 * is set. It then serializes the appended members in insertion order and closes the tag. Errors of
 * any kind are printed to standard error and rethrown inside a RuntimeException.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * <p>
 * Java class for CT_Caption.
 * 
 */
@NotThreadSafe
public class CT_Caption extends OfficeElement {
	public static final long serialVersionUID = -1L;
	@Nullable
	public String chapNum;

	@Nonnull
	public String name;

	/**
	 * Written as decimal text through BigInteger.toString, so a heading of 1 yields "1"; null
	 * omits the attribute.
	 */
	@Nullable
	public BigInteger heading;

	@Nullable
	public String noLabel;

	@Nullable
	public String numFmt;

	@Nullable
	public String sep;

	@Nullable
	public String pos;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement child) {
		members.add(child);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement child) {
		child.getClass();
		// no member types are allowed here
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String namespace) {
		try {

			// A null element passes this cast; the start tag is then written, and the read of
			// obj.name throws.
			CT_Caption obj = (CT_Caption) element;

			serializer.startTag(
					"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
					namespace);

			// Attributes are written in this call order, not field order. @Nullable fields that
			// are null are omitted; name must be non-null because it goes through toString().
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"name", obj.name.toString());
			// Example: with name "N", pos "p" and every other optional field null, the tag gets
			// name="N" and then pos="p".
			if (obj.pos != null)
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"pos", obj.pos.toString());
			if (obj.chapNum != null)
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"chapNum", obj.chapNum.toString());
			if (obj.heading != null)
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"heading", obj.heading.toString());
			if (obj.noLabel != null)
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"noLabel", obj.noLabel.toString());
			if (obj.numFmt != null)
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"numFmt", obj.numFmt.toString());
			if (obj.sep != null)
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"sep", obj.sep.toString());
			Iterator<OfficeElement> iter = obj.getMembers();
			while (iter.hasNext()) {
				OfficeElement child = iter.next();
				// Children are written after all attributes, each under its own getTagName().
				child.serialize(child, serializer, child.getTagName());
			}

			serializer
					.endTag(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							namespace);
		} catch (Exception e) {
			// Any failure in the try is printed here and rethrown.
			System.err.println("CT_Caption");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
