/*
 * Holds a SelectionNamespaces string and an ordered list of child elements, and writes them as one
 * element in the SpreadsheetML main namespace. Callers set the field and call appendMember, then
 * call serialize. serialize writes the start tag under the name it is given, then the single
 * attribute, then each child in insertion order under the child's own tag name, and then the end
 * tag. isValidateMember recognizes CT_Schema and CT_Map as children.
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
public class CT_MapInfo extends OfficeElement {
	public static final long serialVersionUID = -1L;

	// Fields:
	public @Nonnull String SelectionNamespaces;

	// Elements:
	public @Nonnull List<OfficeElement> members;

	public CT_MapInfo() {
		members = new LinkedList<OfficeElement>();
	}

	/**
	 * Adds e at the end without consulting isValidateMember, so any element, null included, is
	 * kept and later serialized in this position.
	 */
	public void appendMember(OfficeElement e) {
		members.add(e);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Returns true only for instances of CT_Schema or CT_Map, subclasses included because
	 * isInstance is used; a null argument gives false.
	 */
	public boolean isValidateMember(OfficeElement o) {
		if (com.lanrobex.office.opc.sml.CT_Schema.class
			.isInstance(o)) {
			return true;
		}
		if (com.lanrobex.office.opc.sml.CT_Map.class
			.isInstance(o)) {
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer serializer,
		String nodeName) {
		try {
			CT_MapInfo element = (CT_MapInfo) e;
			serializer.startTag(
				"http://schemas.openxmlformats.org/spreadsheetml/2006/main",
				nodeName);
			{
				// XmlSerializer accepts attributes only directly after startTag, so this must come
				// before the child loop. A null SelectionNamespaces throws here, and the catch
				// prints and rethrows it.
				serializer.attribute("", "SelectionNamespaces",
					element.SelectionNamespaces.toString());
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
			System.err.println("CT_MapInfo");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
