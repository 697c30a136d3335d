/*
 * Models a pivot table style reference: an optional name and five optional Boolean show flags,
 * none with a default, serialized as one SpreadsheetML element. Every attribute is written only
 * when set, so a fresh instance produces an empty element.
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
public class CT_PivotTableStyle extends OfficeElement {

	public static final long serialVersionUID = -1L;

	public CT_PivotTableStyle() {
	}

	// attributes
	@Nullable
	public Boolean showRowHeaders;
	@Nullable
	public Boolean showColHeaders;
	@Nullable
	public Boolean showRowStripes;
	@Nullable
	public Boolean showColStripes;
	@Nullable
	public Boolean showLastColumn;
	@Nullable
	public String name;
	// child
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement obj) {
		members.add(obj);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement element) {
		// no child elements are accepted
		element.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer ser, String tagname) {
		try {
			// The cast reads from obj, so passing another type fails into the catch and is
			// rethrown as a RuntimeException.
			CT_PivotTableStyle node = (CT_PivotTableStyle) obj;
			ser.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagname);
			// name goes out first although it is declared last. The flags follow in declaration
			// order, each as "true" or "false" from Boolean.toString.
			if (node.name != null) ser.attribute("", "name", node.name.toString());
			if (node.showRowHeaders != null) ser.attribute("", "showRowHeaders", node.showRowHeaders.toString());
			if (node.showColHeaders != null) ser.attribute("", "showColHeaders", node.showColHeaders.toString());
			if (node.showRowStripes != null) ser.attribute("", "showRowStripes", node.showRowStripes.toString());
			if (node.showColStripes != null) ser.attribute("", "showColStripes", node.showColStripes.toString());
			if (node.showLastColumn != null) ser.attribute("", "showLastColumn", node.showLastColumn.toString());
			// The members loop still runs: appendMember does not check isValidateMember, so
			// anything appended is written here as a child.
			Iterator<OfficeElement> it = node.getMembers();
			while (it.hasNext()) {
				OfficeElement e = it.next();
				e.serialize(e, ser, e.getTagName());
			}
			ser.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagname);

		} catch (Exception e) {
			System.err.println("CT_PivotTableStyle");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
