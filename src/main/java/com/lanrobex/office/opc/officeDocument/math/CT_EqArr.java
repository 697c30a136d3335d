/*
 * Represents one math-namespace XML element as a container of child OfficeElements and streams it
 * to an XmlPull serializer. appendMember and the public members list build the content, and
 * isValidateMember reports whether an element is one of two accepted child types. serialize writes
 * the open tag, then each child in list order through the child's own serialize, then the close
 * tag.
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
public class CT_EqArr extends OfficeElement {

	public static final long serialVersionUID = -1L;

	public CT_EqArr() {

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
		// isInstance also accepts subclasses and is false for null.
		if (CT_EqArrPr.class.isInstance(element))
			return true;
		if (CT_OMathArg.class.isInstance(element))
			return true;
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String tagName) {
		// A ClassCastException from an argument that is not a CT_EqArr is caught, printed and
		// rethrown.
		try {
			com.lanrobex.office.opc.officeDocument.math.CT_EqArr value = (com.lanrobex.office.opc.officeDocument.math.CT_EqArr) element;

			serializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);

			Iterator<OfficeElement> iterator;
			iterator = value.getMembers();
			while (iterator.hasNext()) {
				OfficeElement _element = iterator.next();
				// Passing the child as its own element argument keeps each child's cast valid.
				_element.serialize(_element, serializer, _element.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);
		} catch (Exception e) {
			System.err.println("CT_EqArr");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
