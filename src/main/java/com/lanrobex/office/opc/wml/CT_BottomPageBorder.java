/*
 * Holds the attribute values of one element in the WordprocessingML main namespace and writes that
 * element through an XmlPull serializer. Callers set the public fields, may append child elements,
 * and then call serialize with this object as element and the element's local name as namespace.
 * serialize opens the tag, writes val and whichever optional fields are set, serializes each
 * member in insertion order, and closes the tag. Any exception is printed to standard error and
 * rethrown wrapped in a RuntimeException.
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
 * Java class for CT_BottomPageBorder.
 * 
 */
@NotThreadSafe
public class CT_BottomPageBorder extends OfficeElement {
	public static final long serialVersionUID = -1L;
	/**
	 * Written through BigInteger.toString, so a value of 24 becomes the decimal text "24"; null
	 * leaves the attribute out.
	 */
	@Nullable
	public BigInteger sz;

	@Nullable
	public String color;

	@Nullable
	public String themeColor;

	@Nullable
	public String bottomLeft;

	@Nullable
	public String bottomRight;

	@Nullable
	public String themeShade;

	@Nullable
	public String frame;
	@Nullable
	public String shadow;
	@Nullable
	public BigInteger space;
	/**
	 * serialize calls val.toString() with no null check, so a null val throws NullPointerException
	 * after the start tag has already been written.
	 */
	@Nonnull
	public String val;
	@Nullable
	public String id;
	@Nullable
	public String themeTint;

	/**
	 * Child elements in insertion order; serialize writes them inside this element after all
	 * attributes.
	 */
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Adds the child without calling isValidateMember, so any element is accepted; a null entry
	 * fails later in serialize.
	 */
	public void appendMember(OfficeElement child) {
		members.add(child);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Reports false for every non-null child; the getClass call makes a null argument throw
	 * NullPointerException.
	 */
	public boolean isValidateMember(OfficeElement child) {
		child.getClass();
		// no member types are allowed here
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String namespace) {
		try {

			// Serializes the argument, not this; a non-CT_BottomPageBorder argument throws
			// ClassCastException, which the catch below prints and rethrows.
			CT_BottomPageBorder obj = (CT_BottomPageBorder) element;

			// The namespace parameter is used as the element's local name, under the fixed
			// wordprocessingml namespace URI.
			serializer.startTag(
					"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
					namespace);

			// val must be set; the other eleven fields are optional and are written only when set.
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"val", obj.val.toString());

			if (obj.color != null)
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"color", obj.color.toString());

			if (obj.themeColor != null)
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"themeColor", obj.themeColor.toString());
			if (obj.themeTint != null)
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"themeTint", obj.themeTint.toString());

			if (obj.themeShade != null)
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"themeShade", obj.themeShade.toString());

			if (obj.sz != null)
			serializer.attribute(
					"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
					"sz", obj.sz.toString());
			if (obj.space != null)
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"space", obj.space.toString());
			if (obj.shadow != null)
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"shadow", obj.shadow.toString());
			if (obj.frame != null)
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"frame", obj.frame.toString());
			// id, bottomLeft and bottomRight are written under the relationships namespace URI,
			// not the wordprocessingml one.
			if (obj.id != null)
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/officeDocument/2006/relationships",
							"id", obj.id.toString());
			if (obj.bottomLeft != null)
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/officeDocument/2006/relationships",
							"bottomLeft", obj.bottomLeft.toString());
			if (obj.bottomRight != null)
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/officeDocument/2006/relationships",
							"bottomRight", obj.bottomRight.toString());
			Iterator<OfficeElement> iter = obj.getMembers();
			while (iter.hasNext()) {
				OfficeElement child = iter.next();
				// Each child serializes itself and gets its own tag name as the local name; an
				// exception from a child reaches the catch below, so this class name is printed
				// too and the error is wrapped again.
				child.serialize(child, serializer, child.getTagName());
			}

			serializer
					.endTag(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							namespace);
		} catch (Exception e) {
			System.err.println("CT_BottomPageBorder");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
