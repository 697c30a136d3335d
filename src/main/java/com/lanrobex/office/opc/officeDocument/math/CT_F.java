/*
 * Models a math-namespace element whose content is an ordered sequence of child OfficeElements.
 * appendMember assembles the tree and serialize writes it: the start tag, then every child writing
 * itself under its own tag name, then the end tag. isValidateMember is a standalone check that
 * nothing in this class calls.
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
public class CT_F extends OfficeElement {

	public static final long serialVersionUID = -1L;

	public CT_F() {

	}

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * 添加子类对象
	 */
	public void appendMember(OfficeElement member) {
		// Accepts any element, including null or a type that isValidateMember rejects; a null
		// child later makes serialize throw.
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement element) {
		if (CT_FPr.class.isInstance(element))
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
			com.lanrobex.office.opc.officeDocument.math.CT_F value = (com.lanrobex.office.opc.officeDocument.math.CT_F) element;

			serializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);

			Iterator<OfficeElement> iterator;
			iterator = value.getMembers();
			while (iterator.hasNext()) {
				OfficeElement _element = iterator.next();
				_element.serialize(_element, serializer, _element.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);
		} catch (Exception e) {
			System.err.println("CT_F");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
