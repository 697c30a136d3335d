/*
 * Serializes one math-namespace element with a val attribute from a BigInteger, plus any child
 * elements appended to it. The order in serialize is fixed: start tag, attribute, children in
 * insertion order, end tag, because XmlPull rejects attributes once content has been written.
 * isValidateMember returns false for every element.
 */
package com.lanrobex.office.opc.officeDocument.math;

import com.lanrobex.office.opc.OfficeElement;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Integer255 extends OfficeElement {

	public static final long serialVersionUID = -1L;

	public CT_Integer255() {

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
			com.lanrobex.office.opc.officeDocument.math.CT_Integer255 value = (com.lanrobex.office.opc.officeDocument.math.CT_Integer255) element;

			serializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);

			// The value is written in decimal exactly as held: BigInteger.valueOf(12) becomes
			// "12", and nothing here clamps or checks it.
			serializer.attribute("http://schemas.openxmlformats.org/officeDocument/2006/math", "val", value.val.toString());

			Iterator<OfficeElement> iterator;
			iterator = value.getMembers();
			while (iterator.hasNext()) {
				OfficeElement _element = iterator.next();
				_element.serialize(_element, serializer, _element.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);
		} catch (Exception e) {
			System.err.println("CT_Integer255");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Must be set before serialize; a null value throws NullPointerException after the start tag
	 * is written, which is printed and rethrown.
	 */
	@Nonnull
	public BigInteger val;
}
