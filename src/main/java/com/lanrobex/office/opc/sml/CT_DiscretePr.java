/*
 * Represents an element with an optional count attribute and CT_Index children. serialize opens
 * the tag in the spreadsheetml main namespace, writes count only when it is non-null, then has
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
public class CT_DiscretePr extends OfficeElement {
	public static final long serialVersionUID = -1;

	/**
	 * This is written as decimal text when present, so 5 becomes count="5"; null leaves the
	 * attribute out.
	 */
	@Nullable
	public Long count;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_DiscretePr() {
	}

	public void appendMember(OfficeElement childNode) {
		members.add(childNode);
	}

	public java.util.Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement childNode) {
		final Class<?> c = childNode.getClass();
		// Accepts CT_Index and any subclass; every other class gives false.
		if (CT_Index.class.isAssignableFrom(c)) {
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement officeElem, XmlSerializer serializer,
			String elemName) {
		try {
			CT_DiscretePr o = (CT_DiscretePr) officeElem;

			String NSS = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
			serializer.startTag(NSS, elemName);

			// count is set independently of the number of members, so the two can differ.
			if (o.count != null) {
				serializer.attribute("", "count", o.count.toString());
			}

			Iterator<OfficeElement> objs = o.getMembers();
			OfficeElement obj;
			while (objs.hasNext()) {
				obj = objs.next();
				// Index children write themselves in the order appendMember added them.
				obj.serialize(obj, serializer, obj.getTagName());
			}
			serializer.endTag(NSS, elemName);

		} catch (Exception e) {
			System.err.println("CT_DiscretePr");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
