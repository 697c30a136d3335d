/*
 * Carries a string f, a number n and a list of child elements, and writes them as one
 * SpreadsheetML element whose name the caller supplies. serialize emits attribute n before f, then
 * each child in the order appendMember added them. isValidateMember recognizes four child types:
 * CT_MdxTuple, CT_MdxSet, CT_MdxMemeberProp and CT_MdxKPI.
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
public class CT_Mdx extends OfficeElement {
	public static final long serialVersionUID = -1L;

	// Fields:
	public @Nonnull String f;
	public @Nonnull Long n;

	// Elements:
	public @Nonnull List<OfficeElement> members;

	public CT_Mdx() {
		members = new LinkedList<OfficeElement>();
	}

	public void appendMember(OfficeElement e) {
		members.add(e);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement o) {
		if (com.lanrobex.office.opc.sml.CT_MdxTuple.class
			.isInstance(o)) {
			return true;
		}
		if (com.lanrobex.office.opc.sml.CT_MdxSet.class
			.isInstance(o)) {
			return true;
		}
		if (com.lanrobex.office.opc.sml.CT_MdxMemeberProp.class
			.isInstance(o)) {
			return true;
		}
		if (com.lanrobex.office.opc.sml.CT_MdxKPI.class
			.isInstance(o)) {
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer serializer,
		String nodeName) {
		try {
			// If e is not a CT_Mdx, the cast throws before anything is written, and the catch
			// prints and rethrows the exception.
			CT_Mdx element = (CT_Mdx) e;
			serializer.startTag(
				"http://schemas.openxmlformats.org/spreadsheetml/2006/main",
				nodeName);
			{
				// n is a Long, so it is written as its decimal text; for example, 7 becomes n="7".
				// A null n throws before f is written.
				serializer.attribute("", "n", element.n.toString());
			}
			{
				serializer.attribute("", "f", element.f.toString());
			}
			{
				Iterator<OfficeElement> iterator = element.getMembers();
				while (iterator.hasNext()) {
					OfficeElement elem = (OfficeElement) iterator
						.next();
					// The child is passed as both receiver and argument, so its own serialize
					// casts it to its own class. If the child throws, its catch prints its name
					// first, and this catch then prints CT_Mdx and wraps the exception again.
					elem.serialize(elem, serializer,
						elem.getTagName());
				}
			}
			serializer.endTag(
				"http://schemas.openxmlformats.org/spreadsheetml/2006/main",
				nodeName);
		} // end try
		catch (Exception ex) {
			System.err.println("CT_Mdx");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
