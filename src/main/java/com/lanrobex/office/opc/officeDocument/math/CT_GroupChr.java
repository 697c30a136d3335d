/*
 * Represents a math-namespace element as a list of child OfficeElements and writes it with an
 * XmlPull serializer. serialize opens a tag named by the caller in the math namespace, hands each
 * member to its own serialize under its own tag name in insertion order, and closes the tag.
 * isValidateMember names the two child types this element recognises; appendMember does not
 * consult it.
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
public class CT_GroupChr extends OfficeElement {

	public static final long serialVersionUID = -1L;

	public CT_GroupChr() {

	}

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * 添加子类对象
	 */
	public void appendMember(OfficeElement member) {
		// Duplicates are kept and each copy is written; a null entry fails later in serialize.
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement element) {
		if (CT_GroupChrPr.class.isInstance(element))
			return true;
		if (CT_OMathArg.class.isInstance(element))
			return true;
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String tagName) {
		try {
			// The cast fails with ClassCastException for any other element type, which is printed
			// and rethrown.
			com.lanrobex.office.opc.officeDocument.math.CT_GroupChr value = (com.lanrobex.office.opc.officeDocument.math.CT_GroupChr) element;

			serializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);

			Iterator<OfficeElement> iterator;
			iterator = value.getMembers();
			while (iterator.hasNext()) {
				OfficeElement _element = iterator.next();
				_element.serialize(_element, serializer, _element.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);
		} catch (Exception e) {
			System.err.println("CT_GroupChr");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
