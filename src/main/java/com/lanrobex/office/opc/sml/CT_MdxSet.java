/*
 * Holds a required number ns, an optional number c, an optional string o and a list of children,
 * written as one SpreadsheetML element under a caller-given name. serialize writes ns, c and o,
 * then each child in insertion order under the child's own tag name. isValidateMember accepts only
 * CT_MetadataStringIndex.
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
public class CT_MdxSet extends OfficeElement {
	public static final long serialVersionUID = -1L;

	// Fields:
	public @Nonnull Long ns;
	/**
	 * c and o take defaults from the texts "0" and "u" through the formatters. serialize writes
	 * both unconditionally, so replacing either with null makes serialization throw.
	 */
	public @Nullable Long c = ITypeFormatter.LongFormatter.valueOf("0");
	public @Nullable String o = ITypeFormatter.StringFormatter.valueOf("u");

	// Elements:
	public @Nonnull List<OfficeElement> members;

	public CT_MdxSet() {
		members = new LinkedList<OfficeElement>();
	}

	public void appendMember(OfficeElement e) {
		members.add(e);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * The parameter o shadows the field o inside this method, so the test is against the argument.
	 */
	public boolean isValidateMember(OfficeElement o) {
		if (com.lanrobex.office.opc.sml.CT_MetadataStringIndex.class
			.isInstance(o)) {
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer serializer,
		String nodeName) {
		try {
			CT_MdxSet element = (CT_MdxSet) e;
			serializer.startTag(
				"http://schemas.openxmlformats.org/spreadsheetml/2006/main",
				nodeName);
			{
				// The order is ns, c, o. A null ns throws NullPointerException here. The catch
				// prints and rethrows it, and no end tag is written.
				serializer.attribute("", "ns", element.ns.toString());
			}
			{
				serializer.attribute("", "c", element.c.toString());
			}
			{
				serializer.attribute("", "o", element.o.toString());
			}
			{
				Iterator<OfficeElement> iterator = element.getMembers();
				while (iterator.hasNext()) {
					OfficeElement elem = (OfficeElement) iterator
						.next();
					elem.serialize(elem, serializer,
						elem.getTagName());
				}
			}
			serializer.endTag(
				"http://schemas.openxmlformats.org/spreadsheetml/2006/main",
				nodeName);
		} // end try
		catch (Exception ex) {
			System.err.println("CT_MdxSet");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
