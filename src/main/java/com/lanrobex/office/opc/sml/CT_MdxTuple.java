/*
 * Holds a set of attributes and a list of CT_MetadataStringIndex children, and writes them as one
 * element in the SpreadsheetML main namespace under the name the caller passes. Attributes come
 * out in a fixed order: c, then ct, si, fi, bc and fc when they are set, then the four flags i, u,
 * st and b. Children follow in insertion order, each writing itself under its own tag name.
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
public class CT_MdxTuple extends OfficeElement {
	public static final long serialVersionUID = -1L;

	public @Nullable Long c = ITypeFormatter.LongFormatter.valueOf("0");
	public @Nullable String ct, bc, fc;
	public @Nullable Long si, fi;
	/**
	 * The four flags start from the text "false" through BooleanFormatter. Each is always written,
	 * so a flag set to null makes serialize throw.
	 */
	public @Nullable Boolean i = ITypeFormatter.BooleanFormatter
		.valueOf("false"), u = ITypeFormatter.BooleanFormatter
		.valueOf("false"), st = ITypeFormatter.BooleanFormatter
		.valueOf("false"), b = ITypeFormatter.BooleanFormatter
		.valueOf("false");

	public @Nonnull List<OfficeElement> members;

	public CT_MdxTuple() {
		members = new LinkedList<OfficeElement>();
	}

	public void appendMember(OfficeElement e) {
		members.add(e);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement o) {
		if (com.lanrobex.office.opc.sml.CT_MetadataStringIndex.class
			.isInstance(o)) {
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer serializer,
		String nodeName) {
		try {
			CT_MdxTuple element = (CT_MdxTuple) e;
			serializer.startTag(
				"http://schemas.openxmlformats.org/spreadsheetml/2006/main",
				nodeName);
			{
				// c and the flags are written unconditionally. The optional ct, si, fi, bc
				// and fc, which are null by default, are written only when set.
				serializer.attribute("", "c", element.c.toString());
			}
			if (element.ct != null) {
				serializer.attribute("", "ct", element.ct.toString());
			}
			// Take si set to 3 with the other optional fields null. The output then has c, then
			// si="3", then i, u, st and b, and ct, fi, bc and fc do not appear.
			if (element.si != null) {
				serializer.attribute("", "si", element.si.toString());
			}
			if (element.fi != null) {
				serializer.attribute("", "fi", element.fi.toString());
			}
			if (element.bc != null) {
				serializer.attribute("", "bc", element.bc.toString());
			}
			if (element.fc != null) {
				serializer.attribute("", "fc", element.fc.toString());
			}
			{
				serializer.attribute("", "i", element.i.toString());
			}
			{
				serializer.attribute("", "u", element.u.toString());
			}
			{
				serializer.attribute("", "st", element.st.toString());
			}
			{
				serializer.attribute("", "b", element.b.toString());
			}
			{
				Iterator<OfficeElement> iterator = element.getMembers();
				while (iterator.hasNext()) {
					OfficeElement elem = (OfficeElement) iterator
						.next();
					// A child's failure is printed under the child's name and again under
					// CT_MdxTuple here, because each catch rethrows a wrapped exception.
					elem.serialize(elem, serializer,
						elem.getTagName());
				}
			}
			serializer.endTag(
				"http://schemas.openxmlformats.org/spreadsheetml/2006/main",
				nodeName);
		} // end try
		catch (Exception ex) {
			System.err.println("CT_MdxTuple");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
