/*
 * Wraps an ordered list of OfficeElement children as one element of the Office math namespace.
 * Content is built with appendMember, optionally checked with isValidateMember, and written by
 * serialize. serialize casts its element argument, so the children it writes come from that
 * argument rather than necessarily from this object.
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
public class CT_Func extends OfficeElement {

	public static final long serialVersionUID = -1L;

	public CT_Func() {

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
		// Matches the listed types or their subclasses; a null argument returns false.
		if (CT_FuncPr.class.isInstance(element))
			return true;
		if (CT_OMathArg.class.isInstance(element))
			return true;
		if (CT_OMathArg.class.isInstance(element))
			return true;
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String tagName) {
		try {
			com.lanrobex.office.opc.officeDocument.math.CT_Func value = (com.lanrobex.office.opc.officeDocument.math.CT_Func) element;

			serializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);

			Iterator<OfficeElement> iterator;
			iterator = value.getMembers();
			while (iterator.hasNext()) {
				OfficeElement _element = iterator.next();
				// Each child picks its own tag name, so the caller controls only this element's
				// name.
				_element.serialize(_element, serializer, _element.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);
		} catch (Exception e) {
			System.err.println("CT_Func");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
