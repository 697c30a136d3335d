/*
 * Models a font family element carrying a required integer val and writes it as XML in the
 * spreadsheetml main namespace. serialize writes val and then any children under their own tag
 * names. isValidateMember accepts no child type.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_FontFamily extends OfficeElement {
	public static final long serialVersionUID = -1L;

	/** here is a optional or required attribute. */
	// attribute member
	@Nonnull
	public BigInteger val;

	// group member.
	@Nonnull
	public List<OfficeElement> members;

	public CT_FontFamily() {
		members = new LinkedList<OfficeElement>();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Always returns false for a non-null member; a null member throws NullPointerException from
	 * getClass.
	 */
	public boolean isValidateMember(OfficeElement member) {

		@SuppressWarnings("unused")
		Class<?> cls = member.getClass();
		return false;
	}

	// //////////////////////////////////////////////////////////
	// Serializable //
	// //////////////////////////////////////////////////////////
	@Override
	public void serialize(OfficeElement element, XmlSerializer xmlSerializer, String name) {
		try {

			CT_FontFamily ele = (CT_FontFamily) element;

			// 1. Start tag.
			String ns = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
			// val is written without a null check after the start tag, so it must be set first.
			// BigInteger.toString gives decimal digits; for example, 2 writes val="2".
			xmlSerializer.startTag(ns, name);

			// attribute.
			xmlSerializer.attribute("", "val", ele.val.toString());

			Iterator<OfficeElement> iter;
			OfficeElement e;
			// members.
			iter = ele.getMembers();
			while (iter.hasNext()) {
				e = iter.next();
				e.serialize(e, xmlSerializer, e.getTagName());
			}
			// 3. End tag
			xmlSerializer.endTag(ns, name);

		} catch (Exception e) {
			// Error
			System.err.println("CT_FontFamily");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
