/*
 * Writes one math-namespace element that carries a val attribute from the String field val,
 * followed by any appended children. serialize reads val first, then opens the tag, adds the
 * attribute, serializes the members in insertion order and closes the tag. Any failure is printed
 * with the class name and rethrown as a RuntimeException.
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
public class CT_FType extends OfficeElement {

	public static final long serialVersionUID = -1L;

	public CT_FType() {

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
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement element) {
		// Rejects every element, so no child type counts as valid here, although appendMember
		// still stores whatever it is given.
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String tagName) {
		try {
			com.lanrobex.office.opc.officeDocument.math.CT_FType value = (com.lanrobex.office.opc.officeDocument.math.CT_FType) element;

			String valText = value.val.toString();

			serializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);

			// XmlPull accepts attributes only directly after startTag, so this must come before
			// the child loop. The attribute is placed in the math namespace rather than left
			// unqualified.
			serializer.attribute("http://schemas.openxmlformats.org/officeDocument/2006/math", "val", valText);

			Iterator<OfficeElement> iterator;
			iterator = value.getMembers();
			while (iterator.hasNext()) {
				OfficeElement _element = iterator.next();
				_element.serialize(_element, serializer, _element.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);
		} catch (Exception e) {
			System.err.println("CT_FType");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Must be set before serialize; if it is null, toString throws before the start tag is written
	 * and serialize rethrows it as a RuntimeException.
	 */
	@Nonnull
	public String val;
}
