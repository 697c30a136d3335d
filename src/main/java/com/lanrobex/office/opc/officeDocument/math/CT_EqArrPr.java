/*
 * Keeps a list of property children and writes them between a start tag and an end tag in the
 * Office math namespace. appendMember adds elements without any check; isValidateMember is a
 * separate test a caller may apply first. serialize walks the list and delegates each child to its
 * own serialize, so the output nests as deep as the tree goes.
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
public class CT_EqArrPr extends OfficeElement {

	public static final long serialVersionUID = -1L;

	public CT_EqArrPr() {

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
		// Returns true on the first listed type that matches; anything else, null included, falls
		// through to false.
		if (CT_YAlign.class.isInstance(element))
			return true;
		if (CT_OnOff.class.isInstance(element))
			return true;
		if (CT_OnOff.class.isInstance(element))
			return true;
		if (CT_SpacingRule.class.isInstance(element))
			return true;
		if (CT_UnSignedInteger.class.isInstance(element))
			return true;
		if (CT_CtrlPr.class.isInstance(element))
			return true;
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String tagName) {
		try {
			com.lanrobex.office.opc.officeDocument.math.CT_EqArrPr value = (com.lanrobex.office.opc.officeDocument.math.CT_EqArrPr) element;

			serializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);

			Iterator<OfficeElement> iterator;
			iterator = value.getMembers();
			while (iterator.hasNext()) {
				OfficeElement _element = iterator.next();
				_element.serialize(_element, serializer, _element.getTagName());
			}

			// Closed with the same namespace and name as the start tag, as XmlPull requires.
			serializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);
		} catch (Exception e) {
			System.err.println("CT_EqArrPr");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
