package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Carries a Short val attribute and accepts no child elements.
 */
@NotThreadSafe
public class CT_Style extends OfficeElement {

	// For serialization
	public static final long serialVersionUID = (-1);

	// Code for attribute
	@Nonnull
	public Short val;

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
			CT_Style element = (CT_Style) e;
			String ns = "http://schemas.openxmlformats.org/drawingml/2006/chart";
			s.startTag(ns, nodeName);
			// val has no default, so an unset val throws here and the error is printed to standard
			// error and rethrown. A Short of 2 writes val="2".
			s.attribute("", "val", element.val.toString());

			for (Iterator<OfficeElement> it = element.getMembers(); it
					.hasNext();) {
				OfficeElement member = it.next();
				member.serialize(member, s, member.getTagName());
			}

			s.endTag(ns, nodeName);

		} catch (Exception ex) {
			System.err.println("CT_Style");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
