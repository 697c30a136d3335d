/*
 * Models one WordprocessingML element with two optional attributes, val and characterSet, plus
 * child elements. It writes the element through an XmlPull serializer in this order: start tag,
 * attributes that are set, members, end tag.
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
 * Java class for CT_Charset.
 * 
 */
@NotThreadSafe
public class CT_Charset extends OfficeElement {
	public static final long serialVersionUID = -1L;
	@Nullable
	public String characterSet;

	@Nullable
	public String val;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement child) {
		members.add(child);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Rejects every non-null child; a null child throws NullPointerException at getClass.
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

			CT_Charset obj = (CT_Charset) element;

			// The namespace parameter supplies the local name of the element, while the namespace
			// URI is fixed.
			serializer.startTag(
					"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
					namespace);

			// val is written before characterSet. Both are @Nullable, so each is written only
			// when set.
			if (obj.val != null) {
				serializer
						.attribute(
								"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
								"val", obj.val.toString());
			}
			if (obj.characterSet != null) {
				serializer
						.attribute(
								"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
								"characterSet", obj.characterSet.toString());
			}
			Iterator<OfficeElement> iter = obj.getMembers();
			while (iter.hasNext()) {
				OfficeElement child = iter.next();
				// Each member is serialized with itself as the element and with its own tag name,
				// so the nesting follows the members list.
				child.serialize(child, serializer, child.getTagName());
			}

			serializer
					.endTag(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							namespace);
		} catch (Exception e) {
			// println(e) prints the exception's toString, not its stack trace; the cause is kept
			// in the RuntimeException.
			System.err.println("CT_Charset");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
