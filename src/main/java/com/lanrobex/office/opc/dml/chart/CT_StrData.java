package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Container for CT_UnsignedInt, CT_StrVal and CT_ExtensionList children, with no attributes.
 */
@NotThreadSafe
public class CT_StrData extends OfficeElement {

	// For serialization
	public static final long serialVersionUID = (-1);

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

		if (CT_UnsignedInt.class.isAssignableFrom(thisClass))
			return true;

		if (CT_StrVal.class.isAssignableFrom(thisClass))
			return true;

		if (CT_ExtensionList.class.isAssignableFrom(thisClass))
			return true;

		return false;
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer s, String nodeName) {
		try {
			CT_StrData element = (CT_StrData) e;
			String ns = "http://schemas.openxmlformats.org/drawingml/2006/chart";
			s.startTag(ns, nodeName);

			// Each child is written under its own tag name, in append order. If a child throws,
			// the loop stops, endTag is skipped, and the catch prints and rethrows the error.
			for (Iterator<OfficeElement> it = element.getMembers(); it
					.hasNext();) {
				OfficeElement member = it.next();
				member.serialize(member, s, member.getTagName());
			}

			s.endTag(ns, nodeName);

		} catch (Exception ex) {
			System.err.println("CT_StrData");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
