/*
 * Holds a required name string and a list of children, and writes them as one element in the
 * SpreadsheetML main namespace under the tag name the caller passes. serialize writes the name
 * attribute and then every child in insertion order under its own tag name. isValidateMember
 * accepts no type, though appendMember stores anything given.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Member extends OfficeElement {
	public static final long serialVersionUID = -1L;

	// Fields:
	public @Nonnull String name;

	// Elements:
	public @Nonnull List<OfficeElement> members;

	public CT_Member() {
		members = new LinkedList<OfficeElement>();
	}

	public void appendMember(OfficeElement e) {
		members.add(e);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement o) {
		o.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer serializer,
		String nodeName) {
		// Exceptions, including a wrong-type cast of e, are printed to System.err and rethrown.
		try {
			CT_Member element = (CT_Member) e;
			serializer.startTag(
				"http://schemas.openxmlformats.org/spreadsheetml/2006/main",
				nodeName);
			{
				// The name field becomes an attribute, for example name="Sales", while the
				// element's tag comes from nodeName instead. A null name throws here, before any
				// child is written.
				serializer.attribute("", "name", element.name.toString());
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
			System.err.println("CT_Member");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
