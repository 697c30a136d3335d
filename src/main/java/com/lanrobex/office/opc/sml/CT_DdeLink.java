/*
 * Models an element with two required text attributes, ddeService and ddeTopic, plus an ordered
 * list of child elements, and writes it as XML in the spreadsheetml main namespace. appendMember
 * stores children in insertion order, and serialize writes the attributes first and then has each
 * child write itself. isValidateMember accepts only CT_DdeItems and its subclasses, but
 * appendMember does not call it.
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
public class CT_DdeLink extends OfficeElement {
	public static final long serialVersionUID = -1;

	@Nonnull
	public String ddeService;

	@Nonnull
	public String ddeTopic;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_DdeLink() {
	}

	public void appendMember(OfficeElement childNode) {
		members.add(childNode);
	}

	public java.util.Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement childNode) {
		final Class<?> c = childNode.getClass();
		// isAssignableFrom also accepts subclasses of CT_DdeItems; every other class gives false.
		if (CT_DdeItems.class.isAssignableFrom(c)) {
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement officeElem, XmlSerializer serializer,
			String elemName) {
		try {
			CT_DdeLink o = (CT_DdeLink) officeElem;

			String NSS = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
			serializer.startTag(NSS, elemName);

			// Both attributes are written with no null check. If either field is unset, the
			// NullPointerException goes to the catch block and the end tag is never written.
			serializer.attribute("", "ddeService", o.ddeService.toString());
			serializer.attribute("", "ddeTopic", o.ddeTopic.toString());

			Iterator<OfficeElement> objs = o.getMembers();
			OfficeElement obj;
			while (objs.hasNext()) {
				obj = objs.next();
				// Each child is serialized under its own tag name, so nested members are written
				// depth-first.
				obj.serialize(obj, serializer, obj.getTagName());
			}
			serializer.endTag(NSS, elemName);

		} catch (Exception e) {
			System.err.println("CT_DdeLink");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
