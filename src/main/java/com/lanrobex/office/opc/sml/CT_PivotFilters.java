/*
 * Holds a container of pivot filter children with a count attribute, and writes it as one element
 * in the SpreadsheetML main namespace. Each child's output is delegated to that child's own
 * serialize, using its getTagName.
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
public class CT_PivotFilters extends OfficeElement {

	public static final long serialVersionUID = -1L;

	public CT_PivotFilters() {
	}

	// attributes
	@Nullable
	public Long count = ITypeFormatter.LongFormatter.valueOf("0");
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
	 * Accepts only CT_PivotFilter instances; null and other types give false. appendMember adds
	 * without this check.
	 */
	public boolean isValidateMember(OfficeElement element) {
		if (CT_PivotFilter.class.isInstance(element))
			return true;
		return false;
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer ser, String tagname) {
		try {
			CT_PivotFilters node = (CT_PivotFilters) obj;
			ser.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagname);
			// count is written as stored even when it does not match the number of members, since
			// nothing keeps the two in step. A null count throws NullPointerException, which the
			// catch wraps.
			ser.attribute("", "count", node.count.toString());
			Iterator<OfficeElement> it = node.getMembers();
			while (it.hasNext()) {
				OfficeElement e = it.next();
				e.serialize(e, ser, e.getTagName());
			}
			ser.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagname);

		} catch (Exception e) {
			System.err.println("CT_PivotFilters");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
