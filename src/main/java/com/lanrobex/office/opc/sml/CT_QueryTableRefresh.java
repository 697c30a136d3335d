/*
 * Holds the refresh settings of a query table: seven attributes that all start from parsed
 * defaults, plus children such as field lists, deleted fields, sort state and extension lists.
 * serialize writes every attribute unconditionally in declaration order, then each child in append
 * order, between a start and end tag in the spreadsheet namespace. Nothing here keeps nextId or
 * the column counts consistent with the children, so callers must set them.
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
public class CT_QueryTableRefresh extends OfficeElement {

	public static final long serialVersionUID = -1L;

	@Nullable
	public Boolean preserveSortFilterLayout = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public Boolean fieldIdWrapped = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean headersInLastRefresh = ITypeFormatter.BooleanFormatter.valueOf("true");

	/**
	 * minimumVersion is a Short, so it cannot hold values above 32767.
	 */
	@Nullable
	public Short minimumVersion = ITypeFormatter.ShortFormatter.valueOf("0");

	/**
	 * nextId starts at the value parsed from "1" and the column counts start from "0". None of
	 * them change when children are appended.
	 */
	@Nullable
	public Long nextId = ITypeFormatter.LongFormatter.valueOf("1");

	@Nullable
	public Long unboundColumnsLeft = ITypeFormatter.LongFormatter.valueOf("0");

	@Nullable
	public Long unboundColumnsRight = ITypeFormatter.LongFormatter.valueOf("0");

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();


	/**
	 * Default constructor
	 *
	 */
	public CT_QueryTableRefresh() {
		super();
	}

	/**
	 * Appends a member
	 */
	public void appendMember(OfficeElement aObject) {
		members.add(aObject);
	}

	/**
	 * Gets the members
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Checks whether the element is of an allowed member type
	 */
	public boolean isValidateMember(OfficeElement aObject) {
		// Four child types pass this check. appendMember does not call it, so the type and order
		// of children are left to the caller.
		if (CT_QueryTableFields.class.isInstance(aObject)) {
			return true;
		}
		if (CT_QueryTableDeletedFields.class.isInstance(aObject)) {
			return true;
		}
		if (CT_SortState.class.isInstance(aObject)) {
			return true;
		}
		if (CT_ExtensionList.class.isInstance(aObject)) {
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement aObject, XmlSerializer serializer, String tagName) {
		try {
			CT_QueryTableRefresh target = (CT_QueryTableRefresh)aObject;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			serializer.attribute("", "preserveSortFilterLayout", target.preserveSortFilterLayout.toString());
			serializer.attribute("", "fieldIdWrapped", target.fieldIdWrapped.toString());
			serializer.attribute("", "headersInLastRefresh", target.headersInLastRefresh.toString());
			// A null in any of these seven fields throws before the children are written, which
			// leaves the element without its end tag.
			serializer.attribute("", "minimumVersion", target.minimumVersion.toString());
			serializer.attribute("", "nextId", target.nextId.toString());
			serializer.attribute("", "unboundColumnsLeft", target.unboundColumnsLeft.toString());
			serializer.attribute("", "unboundColumnsRight", target.unboundColumnsRight.toString());

			Iterator<OfficeElement> it = target.getMembers();
			while (it.hasNext()) {
				OfficeElement aChild = it.next();
				aChild.serialize(aChild, serializer, aChild.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_QueryTableRefresh");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
