/*
 * Holds numbers n and np and a list of children, and writes them as one SpreadsheetML element
 * named by the caller. n is written before np, and the children follow in insertion order.
 * isValidateMember accepts no type, while appendMember stores any element it is given.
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
public class CT_MdxMemeberProp extends OfficeElement {
	public static final long serialVersionUID = -1L;

	// Fields:
	public @Nonnull Long n, np;

	// Elements:
	public @Nonnull List<OfficeElement> members;

	public CT_MdxMemeberProp() {
		members = new LinkedList<OfficeElement>();
	}

	public void appendMember(OfficeElement e) {
		members.add(e);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Returns false for every non-null element. A null argument throws NullPointerException from
	 * getClass.
	 */
	public boolean isValidateMember(OfficeElement o) {
		o.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer serializer,
		String nodeName) {
		// Any exception, including one from the serializer, is caught, printed to System.err and
		// rethrown.
		try {
			CT_MdxMemeberProp element = (CT_MdxMemeberProp) e;
			serializer.startTag(
				"http://schemas.openxmlformats.org/spreadsheetml/2006/main",
				nodeName);
			{
				// Long.toString gives decimal text, such as n="12". A null n or np throws before
				// any child is written.
				serializer.attribute("", "n", element.n.toString());
			}
			{
				serializer.attribute("", "np", element.np.toString());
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
			System.err.println("CT_MdxMemeberProp");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
