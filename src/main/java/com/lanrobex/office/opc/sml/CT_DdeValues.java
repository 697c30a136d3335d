/*
 * Represents a block of DDE values with rows and cols attributes, both starting from
 * LongFormatter.valueOf("1"), and CT_DdeValue children. serialize writes the tag in the
 * spreadsheetml main namespace, then both attributes, then each appended child in insertion order.
 * isValidateMember names the accepted child type, but appendMember stores any element without
 * checking it.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_DdeValues extends OfficeElement {
	public static final long serialVersionUID = -1;

	/**
	 * Both counts are initialised through LongFormatter from "1", so an instance the caller never
	 * configures writes the values parsed from that string.
	 */
	@Nullable
	public Long rows = ITypeFormatter.LongFormatter.valueOf("1");

	@Nullable
	public Long cols = ITypeFormatter.LongFormatter.valueOf("1");

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_DdeValues() {
	}

	public void appendMember(OfficeElement childNode) {
		members.add(childNode);
	}

	public java.util.Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement childNode) {
		final Class<?> c = childNode.getClass();
		// Accepts CT_DdeValue and its subclasses; every other child class is rejected.
		if (CT_DdeValue.class.isAssignableFrom(c)) {
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement officeElem, XmlSerializer serializer,
			String elemName) {
		try {
			CT_DdeValues o = (CT_DdeValues) officeElem;

			String NSS = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
			serializer.startTag(NSS, elemName);

			// Long.toString gives decimal text, so rows = 3 is written as rows="3". Neither
			// attribute has a null check, so a null count ends in the catch block.
			serializer.attribute("", "rows", o.rows.toString());
			serializer.attribute("", "cols", o.cols.toString());

			Iterator<OfficeElement> objs = o.getMembers();
			OfficeElement obj;
			while (objs.hasNext()) {
				obj = objs.next();
				// Each value child writes itself under its own tag name, in the order appended.
				obj.serialize(obj, serializer, obj.getTagName());
			}
			serializer.endTag(NSS, elemName);

		} catch (Exception e) {
			System.err.println("CT_DdeValues");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
