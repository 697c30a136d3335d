/*
 * Models a filter list element with a blank flag, a calendar type and ordered children. serialize
 * writes a start tag in the spreadsheetml main namespace, then both attributes, then each child
 * under its own tag name. isValidateMember accepts filter and date group item children.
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
public class CT_Filters extends OfficeElement {
	public static final long serialVersionUID = -1L;

	/** here is a optional or required attribute. */
	// attribute member
	@Nullable
	public Boolean blank = ITypeFormatter.BooleanFormatter.valueOf("false");

	// attribute member
	@Nullable
	public String calendarType = ITypeFormatter.StringFormatter.valueOf("none");

	/**
	 * Element:
	 * obj: CT_Filter
	 * obj: CT_DateGroupItem
	 */
	// group member.
	@Nonnull
	public List<OfficeElement> members;

	public CT_Filters() {
		members = new LinkedList<OfficeElement>();
	}

	/**
	 * The order of appends is the order in which serialize writes the children.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement member) {

		if (CT_Filter.class.isInstance(member)) {
			return true;
		}

		if (CT_DateGroupItem.class.isInstance(member)) {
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

			// An argument that is not a CT_Filters throws ClassCastException here; the catch
			// prints it and turns it into a RuntimeException.
			CT_Filters ele = (CT_Filters) element;

			// 1. Start tag.
			String ns = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
			xmlSerializer.startTag(ns, name);

			// attribute.
			xmlSerializer.attribute("", "blank", ele.blank.toString());

			// blank and calendarType start from formatter values of "false" and "none" and are
			// written on every call, even while they still hold those starting values. Setting
			// either one to null makes serialize throw.
			xmlSerializer.attribute("", "calendarType", ele.calendarType.toString());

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
			System.err.println("CT_Filters");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
