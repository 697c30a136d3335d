/*
 * Holds a required val and three optional theme attributes for a WordprocessingML element, plus
 * child elements, and writes the element through an XmlPull serializer. serialize opens the tag
 * under the wordprocessingml namespace, using its namespace argument as the local name. It writes
 * the attributes that are set, serializes the members in insertion order, and closes the tag.
 */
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
 * <p>
 * Java class for CT_Color.
 * 
 */
@NotThreadSafe
public class CT_Color extends OfficeElement {
	public static final long serialVersionUID = -1L;
	/**
	 * Read with toString() and no null check, so a null val throws after the start tag is written,
	 * and the catch wraps the error.
	 */
	@Nonnull
	public String val;

	@Nullable
	public String themeColor;

	@Nullable
	public String themeTint;

	@Nullable
	public String themeShade;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement child) {
		members.add(child);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Returns false for every non-null child; a null child throws at getClass.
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

			CT_Color obj = (CT_Color) element;

			serializer.startTag(
					"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
					namespace);

			// val is required and written first. The three theme attributes are @Nullable and are
			// written only when set.
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"val", obj.val.toString());
			// Example: with val "v" and themeTint "t" set, the output attributes are val and then
			// themeTint; themeColor and themeShade are skipped.
			if (obj.themeColor != null)
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"themeColor",
							obj.themeColor.toString());
			if (obj.themeTint != null)
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"themeTint",
							obj.themeTint.toString());
			if (obj.themeShade != null)
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"themeShade",
							obj.themeShade.toString());
			Iterator<OfficeElement> iter = obj.getMembers();
			while (iter.hasNext()) {
				OfficeElement child = iter.next();
				// A failure in a child also lands in this method's catch.
				child.serialize(child, serializer, child.getTagName());
			}

			serializer
					.endTag(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							namespace);
		} catch (Exception e) {
			// Errors are printed with the class name and rethrown.
			System.err.println("CT_Color");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
