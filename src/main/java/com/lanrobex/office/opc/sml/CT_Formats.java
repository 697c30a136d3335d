/*
 * Models a collection of format entries with a count attribute and writes it as XML in the
 * spreadsheetml main namespace. Children are written in append order after the count attribute,
 * each under its own tag name. isValidateMember accepts only CT_Format instances.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Formats extends OfficeElement {
	public static final long serialVersionUID = -1L;

	/** here is a optional or required attribute. */
	// attribute member
	@Nullable
	public Long count = ITypeFormatter.LongFormatter.valueOf("0");

	/**
	 * Element:
	 * obj: CT_Format
	 */
	// group member.
	@Nonnull
	public List<OfficeElement> members;

	public CT_Formats() {
		members = new LinkedList<OfficeElement>();
	}

	/**
	 * Appending a format does not change count; for three formats the caller sets count to 3.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement member) {

		if (CT_Format.class.isInstance(member)) {
			return true;
		}

		return false;
	}

	// //////////////////////////////////////////////////////////
	// Serializable //
	// //////////////////////////////////////////////////////////
	@Override
	public void serialize(OfficeElement element, XmlSerializer xmlSerializer, String name) {
		try {

			CT_Formats ele = (CT_Formats) element;

			// 1. Start tag.
			String ns = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
			// count starts from the formatter value of "0" and is written without a null check, so
			// it appears on every call. Setting it to null makes serialize throw after the start
			// tag has already been written.
			xmlSerializer.startTag(ns, name);

			// attribute.
			xmlSerializer.attribute("", "count", ele.count.toString());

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
			System.err.println("CT_Formats");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
