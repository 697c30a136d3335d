/*
 * Holds an ordered list of child OfficeElements and writes it out as a single element in the
 * Office math namespace. Callers fill the tree with appendMember, may test candidates with
 * isValidateMember, and then call serialize. serialize opens the tag under the name the caller
 * passes, recursively serializes each child under that child's own getTagName, and closes the tag.
 * The object is mutable and unsynchronized, so building and writing must happen on one thread.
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
public class CT_DPr extends OfficeElement {

	public static final long serialVersionUID = -1L;

	public CT_DPr() {

	}

	/**
	 * Insertion order is output order. Changing the list during serialize makes its fail-fast
	 * iterator throw.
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
		if (CT_Char.class.isInstance(element))
			return true;
		if (CT_Char.class.isInstance(element))
			return true;
		if (CT_Char.class.isInstance(element))
			return true;
		if (CT_OnOff.class.isInstance(element))
			return true;
		if (CT_Shp.class.isInstance(element))
			return true;
		if (CT_CtrlPr.class.isInstance(element))
			return true;
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String tagName) {
		// Exceptions are printed to System.err and rethrown.
		try {
			com.lanrobex.office.opc.officeDocument.math.CT_DPr value = (com.lanrobex.office.opc.officeDocument.math.CT_DPr) element;

			serializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);

			Iterator<OfficeElement> iterator;
			iterator = value.getMembers();
			while (iterator.hasNext()) {
				OfficeElement _element = iterator.next();
				_element.serialize(_element, serializer, _element.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);
		} catch (Exception e) {
			System.err.println("CT_DPr");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
