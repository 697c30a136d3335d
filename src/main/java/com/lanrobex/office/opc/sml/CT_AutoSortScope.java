/*
 * Wraps child elements in a single element in the spreadsheetml namespace, with no attributes.
 * serialize opens tagName, lets each member write itself in insertion order under its own tag
 * name, and closes the tag. isValidateMember accepts only CT_PivotArea instances or subclasses;
 * appendMember adds any element unchecked.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

//
// Namespace: http://schemas.openxmlformats.org/spreadsheetml/2006/main
//
@NotThreadSafe
public class CT_AutoSortScope extends OfficeElement {

	public static final long serialVersionUID = -1L;

	/**
	 * Write order equals insertion order. An empty list yields an element with no content.
	 */
	public @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement element) {
		members.add(element);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement member) {
		Class<?> anyType = member.getClass();
		if (CT_PivotArea.class.isAssignableFrom(anyType)) {
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer serializer,
			String tagName) {
		try {
			// A non-CT_AutoSortScope obj throws ClassCastException here, before any output is
			// written.
			CT_AutoSortScope ele = (CT_AutoSortScope) obj;

			String nss = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
			serializer.startTag(nss, tagName);

			Iterator<OfficeElement> members = ele.getMembers();
			while (members.hasNext()) {
				OfficeElement member = members.next();
				member.serialize(member, serializer, member.getTagName());
			}
			serializer.endTag(nss, tagName);
		} catch (Exception ex) {
			// Errors go to standard error and are rethrown.
			System.err.println("CT_AutoSortScope");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
