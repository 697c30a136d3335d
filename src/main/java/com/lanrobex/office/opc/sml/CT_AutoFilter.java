/*
 * Writes one element in the spreadsheetml namespace: the optional ref attribute, then each child
 * member in insertion order, each serializing itself under its own tag name. isValidateMember
 * accepts CT_FilterColumn, CT_SortState and CT_ExtensionList instances or subclasses. appendMember
 * adds any element without consulting it.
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

//
// Namespace: http://schemas.openxmlformats.org/spreadsheetml/2006/main
//
@NotThreadSafe
public class CT_AutoFilter extends OfficeElement {

	public static final long serialVersionUID = -1L;

	/**
	 * Optional: ref is written only when it is set.
	 */
	public @Nullable String ref;
	/**
	 * Children are written in list order, after the attributes. An empty list gives a start tag
	 * followed directly by its end tag.
	 */
	public @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement element) {
		members.add(element);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement member) {
		Class<?> type = member.getClass();
		if (CT_FilterColumn.class.isAssignableFrom(type)) {
			return true;
		} else if (CT_SortState.class.isAssignableFrom(type)) {
			return true;
		} else if (CT_ExtensionList.class.isAssignableFrom(type)) {
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer serializer,
			String tagName) {
		try {
			// All fields are read from obj. An object of another class throws ClassCastException,
			// which the catch below prints and wraps in RuntimeException.
			CT_AutoFilter ele = (CT_AutoFilter) obj;

			String nss = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
			serializer.startTag(nss, tagName);

			if (ele.ref != null) {
				// With ref null, the start tag carries no attributes at all.
				serializer.attribute("", "ref", ele.ref.toString());
			}
			Iterator<OfficeElement> members = ele.getMembers();
			while (members.hasNext()) {
				OfficeElement member = members.next();
				member.serialize(member, serializer, member.getTagName());
			}
			serializer.endTag(nss, tagName);
		} catch (Exception ex) {
			System.err.println("CT_AutoFilter");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
