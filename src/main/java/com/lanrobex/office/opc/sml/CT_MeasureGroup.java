/*
 * Holds the strings name and caption and a list of children, and writes them as one element in the
 * SpreadsheetML main namespace. The tag takes the name the caller passes, not the name field. The
 * attributes name and caption come first, then each appended child in order under its own tag
 * name. isValidateMember accepts no type, but appendMember stores any element.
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
public class CT_MeasureGroup extends OfficeElement {
	public static final long serialVersionUID = -1L;

	// Fields:
	public @Nonnull String name, caption;

	// Elements:
	public @Nonnull List<OfficeElement> members;

	public CT_MeasureGroup() {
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
		try {
			CT_MeasureGroup element = (CT_MeasureGroup) e;
			serializer.startTag(
				"http://schemas.openxmlformats.org/spreadsheetml/2006/main",
				nodeName);
			{
				// Both strings must be set. A null name throws here, so no further attribute or
				// end tag is written, and the catch logs and rethrows.
				serializer.attribute("", "name", element.name.toString());
			}
			{
				serializer.attribute("", "caption", element.caption.toString());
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
			System.err.println("CT_MeasureGroup");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
