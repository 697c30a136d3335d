/*
 * Holds a string p, numbers n and np and a list of children, and writes them as one element in the
 * SpreadsheetML main namespace under the name the caller passes. isValidateMember accepts no child
 * type. Even so, appendMember stores whatever it is given, and serialize writes every stored child
 * after the three attributes.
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
public class CT_MdxKPI extends OfficeElement {
	public static final long serialVersionUID = -1L;

	// Fields:
	public @Nonnull String p;
	public @Nonnull Long n, np;

	// Elements:
	public @Nonnull List<OfficeElement> members;

	public CT_MdxKPI() {
		members = new LinkedList<OfficeElement>();
	}

	public void appendMember(OfficeElement e) {
		members.add(e);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Calling getClass makes a null argument throw NullPointerException. Any non-null element gets
	 * false.
	 */
	public boolean isValidateMember(OfficeElement o) {
		o.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer serializer,
		String nodeName) {
		try {
			CT_MdxKPI element = (CT_MdxKPI) e;
			serializer.startTag(
				"http://schemas.openxmlformats.org/spreadsheetml/2006/main",
				nodeName);
			{
				// The attribute order is n, np, p, all before the children. Each field must be
				// set, or toString throws and the catch logs and rethrows it.
				serializer.attribute("", "n", element.n.toString());
			}
			{
				serializer.attribute("", "np", element.np.toString());
			}
			{
				serializer.attribute("", "p", element.p.toString());
			}
			{
				Iterator<OfficeElement> iterator = element.getMembers();
				while (iterator.hasNext()) {
					OfficeElement elem = (OfficeElement) iterator
						.next();
					// Each child writes itself under its own tag name, in the order it was
					// appended. An empty list yields an element with attributes only.
					elem.serialize(elem, serializer,
						elem.getTagName());
				}
			}
			serializer.endTag(
				"http://schemas.openxmlformats.org/spreadsheetml/2006/main",
				nodeName);
		} // end try
		catch (Exception ex) {
			System.err.println("CT_MdxKPI");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
