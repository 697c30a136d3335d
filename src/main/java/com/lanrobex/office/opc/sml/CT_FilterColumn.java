/*
 * Models a filter column element with a required column index, two button flags and an ordered
 * list of filter children. serialize writes a start tag in the spreadsheetml main namespace and
 * always emits colId, hiddenButton and showButton. Each child then writes itself under its own tag
 * name. isValidateMember accepts the seven listed child types.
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
public class CT_FilterColumn extends OfficeElement {
	public static final long serialVersionUID = -1L;

	/**
	 * Element:
	 * obj: CT_Filters
	 * obj: CT_Top10
	 * obj: CT_CustomFilters
	 * obj: CT_DynamicFilter
	 * obj: CT_ColorFilter
	 * obj: CT_IconFilter
	 * obj: CT_ExtensionList
	 */

	/** here is a optional or required attribute. */
	// attribute member
	@Nonnull
	public Long colId;

	// attribute member
	@Nullable
	public Boolean hiddenButton = ITypeFormatter.BooleanFormatter.valueOf("false");

	// attribute member
	@Nullable
	public Boolean showButton = ITypeFormatter.BooleanFormatter.valueOf("true");

	// group member.
	@Nonnull
	public List<OfficeElement> members;

	public CT_FilterColumn() {
		members = new LinkedList<OfficeElement>();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Returns true for an instance of any of the seven listed types, including subclasses because
	 * isInstance is used; null returns false.
	 */
	public boolean isValidateMember(OfficeElement member) {

		if (CT_Filters.class.isInstance(member)) {
			return true;
		}

		if (CT_Top10.class.isInstance(member)) {
			return true;
		}

		if (CT_CustomFilters.class.isInstance(member)) {
			return true;
		}

		if (CT_DynamicFilter.class.isInstance(member)) {
			return true;
		}

		if (CT_ColorFilter.class.isInstance(member)) {
			return true;
		}

		if (CT_IconFilter.class.isInstance(member)) {
			return true;
		}

		if (CT_ExtensionList.class.isInstance(member)) {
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

			CT_FilterColumn ele = (CT_FilterColumn) element;

			// 1. Start tag.
			String ns = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
			// The start tag goes out before any attribute, so an exception while writing colId or
			// the flags leaves a partly written element in the serializer. colId has no
			// initializer and must be assigned before serializing.
			xmlSerializer.startTag(ns, name);

			// attribute.
			xmlSerializer.attribute("", "colId", ele.colId.toString());

			// hiddenButton and showButton start from formatter values of "false" and "true" but
			// are public fields. They are written unconditionally, so a null here throws
			// NullPointerException, which the catch prints and rethrows wrapped in a
			// RuntimeException.
			xmlSerializer.attribute("", "hiddenButton", ele.hiddenButton.toString());

			xmlSerializer.attribute("", "showButton", ele.showButton.toString());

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
			System.err.println("CT_FilterColumn");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
