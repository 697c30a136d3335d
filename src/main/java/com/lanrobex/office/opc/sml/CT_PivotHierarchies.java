/*
 * Holds a list of pivot hierarchy children and an optional count, and writes them as one element
 * in the SpreadsheetML main namespace. The caller fills members through appendMember and then
 * calls serialize, which passes each child its own tag name.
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
public class CT_PivotHierarchies extends OfficeElement {

	public static final long serialVersionUID = -1L;

	public CT_PivotHierarchies() {
	}

	// attributes
	@Nullable
	public Long count;
	// child
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement obj) {
		members.add(obj);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Only CT_PivotHierarchy instances count as valid children; null gives false.
	 */
	public boolean isValidateMember(OfficeElement element) {
		if (CT_PivotHierarchy.class.isInstance(element))
			return true;
		return false;
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer ser, String tagname) {
		try {
			// The cast works on obj, not this, so the caller must pass a CT_PivotHierarchies;
			// anything else ends in the catch as a RuntimeException.
			CT_PivotHierarchies node = (CT_PivotHierarchies) obj;
			ser.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagname);
			// count is written as stored when set; appendMember never updates it.
			if (node.count != null)
				ser.attribute("", "count", node.count.toString());
			Iterator<OfficeElement> it = node.getMembers();
			while (it.hasNext()) {
				OfficeElement e = it.next();
				e.serialize(e, ser, e.getTagName());
			}
			ser.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagname);

		} catch (Exception e) {
			System.err.println("CT_PivotHierarchies");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
