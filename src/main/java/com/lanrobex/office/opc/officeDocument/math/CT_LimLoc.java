/*
 * Writes one math-namespace element whose val attribute comes from a String field, followed by any
 * appended children. serialize emits the start tag, the attribute, each member through its own
 * serialize in insertion order, and the end tag. isValidateMember rejects every element, while
 * appendMember stores anything.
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
public class CT_LimLoc extends OfficeElement {

	public static final long serialVersionUID = -1L;

	public CT_LimLoc() {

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
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String tagName) {
		try {
			com.lanrobex.office.opc.officeDocument.math.CT_LimLoc value = (com.lanrobex.office.opc.officeDocument.math.CT_LimLoc) element;

			serializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);

			// String.toString returns the string itself, so the text is written as stored, and no
			// set of allowed values is checked.
			serializer.attribute("http://schemas.openxmlformats.org/officeDocument/2006/math", "val", value.val.toString());

			Iterator<OfficeElement> iterator;
			iterator = value.getMembers();
			while (iterator.hasNext()) {
				OfficeElement _element = iterator.next();
				_element.serialize(_element, serializer, _element.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);
		} catch (Exception e) {
			System.err.println("CT_LimLoc");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Must be non-null before serialize, or a NullPointerException is raised after the start tag
	 * and rethrown as a RuntimeException.
	 */
	@Nonnull
	public String val;
}
