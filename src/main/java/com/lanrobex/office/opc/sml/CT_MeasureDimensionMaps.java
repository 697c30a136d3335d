/*
 * Collects CT_MeasureDimensionMap children with an optional count and writes them as one element
 * in the SpreadsheetML main namespace under a caller-given name. serialize opens the tag, writes
 * count, then has each child write itself in insertion order under its own tag name, and closes
 * the tag. appendMember does not consult isValidateMember, so the list holds whatever callers add.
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

/**
 * Unlike CT_MdxMetadata, count starts null and is omitted from output until set. Only
 * CT_MeasureDimensionMap children are accepted.
 */
@NotThreadSafe
public class CT_MeasureDimensionMaps extends OfficeElement {
	public static final long serialVersionUID = -1L;

	// Fields:
	public @Nullable Long count;

	// Elements:
	public @Nonnull List<OfficeElement> members;

	public CT_MeasureDimensionMaps() {
		members = new LinkedList<OfficeElement>();
	}

	public void appendMember(OfficeElement e) {
		members.add(e);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement o) {
		if (com.lanrobex.office.opc.sml.CT_MeasureDimensionMap.class
			.isInstance(o)) {
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer serializer,
		String nodeName) {
		try {
			CT_MeasureDimensionMaps element = (CT_MeasureDimensionMaps) e;
			serializer.startTag(
				"http://schemas.openxmlformats.org/spreadsheetml/2006/main",
				nodeName);
			{
				// This is written before the children. A null count is omitted.
				if (element.count != null) {
					// count is not derived from the list. A caller that sets it to 5 gets
					// count="5" whatever the number of children.
					serializer.attribute("", "count", element.count.toString());
				}
			}
			{
				Iterator<OfficeElement> iterator = element.getMembers();
				while (iterator.hasNext()) {
					OfficeElement elem = (OfficeElement) iterator
						.next();
					// When a child fails, its catch prints its own name, then this catch prints
					// CT_MeasureDimensionMaps and wraps the exception again. The printed names
					// therefore run from the failing element outward.
					elem.serialize(elem, serializer,
						elem.getTagName());
				}
			}
			serializer.endTag(
				"http://schemas.openxmlformats.org/spreadsheetml/2006/main",
				nodeName);
		} // end try
		catch (Exception ex) {
			System.err.println("CT_MeasureDimensionMaps");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
