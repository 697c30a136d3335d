/*
 * Collects children with an optional count and writes them as one SpreadsheetML element under a
 * caller-given name; isValidateMember accepts CT_MeasureGroup as a child. count starts null and
 * stays off the tag until set. The children follow in the order appendMember added them, each
 * writing itself under its own tag name.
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
public class CT_MeasureGroups extends OfficeElement {
	public static final long serialVersionUID = -1L;

	// Fields:
	public @Nullable Long count;

	// Elements:
	public @Nonnull List<OfficeElement> members;

	public CT_MeasureGroups() {
		members = new LinkedList<OfficeElement>();
	}

	public void appendMember(OfficeElement e) {
		members.add(e);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement o) {
		if (com.lanrobex.office.opc.sml.CT_MeasureGroup.class
			.isInstance(o)) {
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer serializer,
		String nodeName) {
		try {
			CT_MeasureGroups element = (CT_MeasureGroups) e;
			serializer.startTag(
				"http://schemas.openxmlformats.org/spreadsheetml/2006/main",
				nodeName);
			{
				// The attribute must precede the children. A null count is omitted.
				if (element.count != null) {
					// The value is written as set, not counted from members. Setting count to 2
					// writes count="2" even if three children follow.
					serializer.attribute("", "count", element.count.toString());
				}
			}
			{
				Iterator<OfficeElement> iterator = element.getMembers();
				while (iterator.hasNext()) {
					OfficeElement elem = (OfficeElement) iterator
						.next();
					// An exception from a child is printed under the child's name and then under
					// CT_MeasureGroups, and then wrapped again.
					elem.serialize(elem, serializer,
						elem.getTagName());
				}
			}
			serializer.endTag(
				"http://schemas.openxmlformats.org/spreadsheetml/2006/main",
				nodeName);
		} // end try
		catch (Exception ex) {
			System.err.println("CT_MeasureGroups");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
