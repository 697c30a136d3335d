/*
 * Writes a math-namespace element holding a numeric val attribute taken from a BigInteger field,
 * followed by any appended children. serialize opens the tag, writes val in decimal, serializes
 * the members in order and closes the tag. Any failure is printed and then wrapped in a
 * RuntimeException. isValidateMember rejects every candidate, though appendMember still stores any
 * element.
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
public class CT_Integer2 extends OfficeElement {

	public static final long serialVersionUID = -1L;

	public CT_Integer2() {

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
			com.lanrobex.office.opc.officeDocument.math.CT_Integer2 value = (com.lanrobex.office.opc.officeDocument.math.CT_Integer2) element;

			serializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);

			// Must come right after startTag, as XmlPull allows attributes only there.
			// BigInteger.toString is base ten, so valueOf(-3) is written as "-3", and no range
			// check is made.
			serializer.attribute("http://schemas.openxmlformats.org/officeDocument/2006/math", "val", value.val.toString());

			Iterator<OfficeElement> iterator;
			iterator = value.getMembers();
			while (iterator.hasNext()) {
				OfficeElement _element = iterator.next();
				_element.serialize(_element, serializer, _element.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagName);
		} catch (Exception e) {
			System.err.println("CT_Integer2");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Must be non-null before serialize; otherwise a NullPointerException is printed and rethrown
	 * after the start tag was written.
	 */
	@Nonnull
	public BigInteger val;
}
