/*
 * Acts as a container whose count attribute and list of CT_Mdx children are written as one element
 * in the SpreadsheetML main namespace. serialize writes the start tag under the caller's name,
 * then count, then every child in the order appendMember added them. Each child is written under
 * its own tag name, and then the tag is closed.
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
public class CT_MdxMetadata extends OfficeElement {
	public static final long serialVersionUID = -1L;

	/**
	 * Starts from the text "0" parsed by LongFormatter. Unlike the count of CT_MeasureGroups,
	 * serialize always writes it, so setting it to null makes serialize throw.
	 */
	public @Nullable Long count = ITypeFormatter.LongFormatter.valueOf("0");

	public @Nonnull List<OfficeElement> members;

	public CT_MdxMetadata() {
		members = new LinkedList<OfficeElement>();
	}

	public void appendMember(OfficeElement e) {
		members.add(e);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement o) {
		if (com.lanrobex.office.opc.sml.CT_Mdx.class
			.isInstance(o)) {
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer serializer,
		String nodeName) {
		try {
			CT_MdxMetadata element = (CT_MdxMetadata) e;
			serializer.startTag(
				"http://schemas.openxmlformats.org/spreadsheetml/2006/main",
				nodeName);
			{
				serializer.attribute("", "count",
					element.count.toString());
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
			System.err.println("CT_MdxMetadata");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
