package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Carries a String val attribute and accepts no child elements.
 */
@NotThreadSafe
public class CT_Thickness extends OfficeElement {

	// For serialization
	public static final long serialVersionUID = (-1);

	// Code for attribute
	@Nonnull
	public String val;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement element) {
		Class<?> thisClass = element.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer s, String nodeName) {
		try {
			CT_Thickness element = (CT_Thickness) e;
			String ns = "http://schemas.openxmlformats.org/drawingml/2006/chart";
			s.startTag(ns, nodeName);
			// val has no default and must be set before serializing, or toString throws and the
			// catch prints and rethrows it. The string is written unchanged as an unqualified
			// attribute.
			s.attribute("", "val", element.val.toString());

			for (Iterator<OfficeElement> it = element.getMembers(); it
					.hasNext();) {
				OfficeElement member = it.next();
				member.serialize(member, s, member.getTagName());
			}

			s.endTag(ns, nodeName);

		} catch (Exception ex) {
			System.err.println("CT_Thickness");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
