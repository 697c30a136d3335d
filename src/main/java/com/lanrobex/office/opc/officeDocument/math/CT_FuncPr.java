/*
 * Holds child elements for a math-namespace property element and serializes them in list order
 * inside one start and end tag. appendMember adds without validation, and isValidateMember accepts
 * one child type. serialize recurses into each child's serialize with that child's tag name.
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
public class CT_FuncPr extends OfficeElement {

	public static final long serialVersionUID = -1L;

	public CT_FuncPr() {

	}

	/**
	 * Public and mutable; callers may edit it directly, bypassing appendMember.
	 */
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
		// isInstance is true for the listed type and its subclasses, and false for null and all
		// others.
		if (CT_CtrlPr.class.isInstance(element))
			return true;
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String tagName) {
		// Exceptions are printed here and rethrown, so the serializer may hold an open tag
		// afterwards.
		try {
			com.lanrobex.office.opc.officeDocument.math.CT_FuncPr value = (com.lanrobex.office.opc.officeDocument.math.CT_FuncPr) element;

			serializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);

			Iterator<OfficeElement> iterator;
			iterator = value.getMembers();
			while (iterator.hasNext()) {
				OfficeElement _element = iterator.next();
				_element.serialize(_element, serializer, _element.getTagName());
			}

			// Reached only when every child finished without throwing.
			serializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);
		} catch (Exception e) {
			System.err.println("CT_FuncPr");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
