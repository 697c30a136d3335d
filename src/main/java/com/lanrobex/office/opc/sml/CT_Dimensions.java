/*
 * Represents an element with an optional count attribute and CT_PivotDimension children. serialize
 * opens the tag in the spreadsheetml main namespace, writes count only when it is set, then has
 * each appended child write itself in insertion order before closing the tag.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Dimensions extends OfficeElement {
	public static final long serialVersionUID = -1;

	/**
	 * When set, this is written in decimal, so 4 becomes count="4". When it is null the attribute
	 * is omitted.
	 */
	@Nullable
	public Long count;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_Dimensions() {
	}

	public void appendMember(OfficeElement childNode) {
		members.add(childNode);
	}

	public java.util.Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement childNode) {
		final Class<?> c = childNode.getClass();
		// Accepts CT_PivotDimension and its subclasses only.
		if (CT_PivotDimension.class.isAssignableFrom(c)) {
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement officeElem, XmlSerializer serializer,
			String elemName) {
		try {
			CT_Dimensions o = (CT_Dimensions) officeElem;

			String NSS = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
			serializer.startTag(NSS, elemName);

			// The null check lets a caller leave count out entirely. The count is not derived from
			// the size of the member list.
			if (o.count != null) {
				serializer.attribute("", "count", o.count.toString());
			}

			Iterator<OfficeElement> objs = o.getMembers();
			OfficeElement obj;
			while (objs.hasNext()) {
				obj = objs.next();
				// Each dimension child serializes itself under its own tag name.
				obj.serialize(obj, serializer, obj.getTagName());
			}
			serializer.endTag(NSS, elemName);

		} catch (Exception e) {
			System.err.println("CT_Dimensions");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
