/*
 * Models one WordprocessingML element that has a single optional val attribute and a list of child
 * elements, and writes it through an XmlPull serializer. Callers fill val and members, then call
 * serialize with this object and its local name; the tag is opened, val is written if set, the
 * children follow in insertion order, and the tag is closed.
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
 * Java class for CT_CalendarType.
 * 
 */
@NotThreadSafe
public class CT_CalendarType extends OfficeElement {
	public static final long serialVersionUID = -1L;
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
	 * Returns false for any non-null child; a null child throws NullPointerException from
	 * getClass.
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

			CT_CalendarType obj = (CT_CalendarType) element;

			serializer.startTag(
					"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
					namespace);

			// val is marked @Nullable, so the attribute is written only when it is set.
			if (obj.val != null)
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"val", obj.val.toString());

			Iterator<OfficeElement> iter = obj.getMembers();
			while (iter.hasNext()) {
				OfficeElement child = iter.next();
				// Each child is passed its own getTagName() as the local name to use.
				child.serialize(child, serializer, child.getTagName());
			}

			serializer
					.endTag(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							namespace);
		} catch (Exception e) {
			System.err.println("CT_CalendarType");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
