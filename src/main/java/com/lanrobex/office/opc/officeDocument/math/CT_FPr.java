/*
 * Stores child elements for a math-namespace property element and writes them through an XmlPull
 * serializer. appendMember appends to the public members list, and getMembers hands out a live
 * iterator over it. serialize uses that iterator to write the start tag, each child via its own
 * serialize and tag name, and the end tag. isValidateMember recognises two child types.
 */
package com.lanrobex.office.opc.officeDocument.math;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_FPr extends OfficeElement {

	public static final long serialVersionUID = -1L;

	public CT_FPr() {

	}

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * 添加子类对象
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		// The iterator is live: its remove deletes from members, and appending while it is in use
		// makes it throw ConcurrentModificationException.
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement element) {
		if (CT_FType.class.isInstance(element))
			return true;
		if (CT_CtrlPr.class.isInstance(element))
			return true;
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String tagName) {
		// Any exception, including one thrown by a child, stops the loop and is printed to
		// System.err with the class name and rethrown.
		try {
			com.lanrobex.office.opc.officeDocument.math.CT_FPr value = (com.lanrobex.office.opc.officeDocument.math.CT_FPr) element;

			serializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);

			Iterator<OfficeElement> iterator;
			iterator = value.getMembers();
			while (iterator.hasNext()) {
				OfficeElement _element = iterator.next();
				_element.serialize(_element, serializer, _element.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);
		} catch (Exception e) {
			System.err.println("CT_FPr");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
