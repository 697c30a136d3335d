/*
 * Collects property children and writes them nested inside one element of the Office math
 * namespace. Members are appended in order, optionally screened with isValidateMember, and
 * serialized by walking the list and delegating each one to its own serialize, so the XML depth
 * follows the object tree. The serializer must already have its output set before serialize is
 * called.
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
public class CT_GroupChrPr extends OfficeElement {

	public static final long serialVersionUID = -1L;

	public CT_GroupChrPr() {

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
		// Returns true on the first listed type that matches; any other element, null included,
		// returns false.
		if (CT_Char.class.isInstance(element))
			return true;
		if (CT_TopBot.class.isInstance(element))
			return true;
		if (CT_TopBot.class.isInstance(element))
			return true;
		if (CT_CtrlPr.class.isInstance(element))
			return true;
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String tagName) {
		try {
			com.lanrobex.office.opc.officeDocument.math.CT_GroupChrPr value = (com.lanrobex.office.opc.officeDocument.math.CT_GroupChrPr) element;

			// The caller chooses this element's name; children supply theirs through getTagName.
			serializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);

			Iterator<OfficeElement> iterator;
			iterator = value.getMembers();
			while (iterator.hasNext()) {
				OfficeElement _element = iterator.next();
				_element.serialize(_element, serializer, _element.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);
		} catch (Exception e) {
			// Errors are reported on System.err with the class name and are rethrown.
			System.err.println("CT_GroupChrPr");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
