/*
 * Describes one field of a query table: a required id, an optional name, defaulted flags and a
 * column id, plus extension-list children. serialize writes the attributes in a fixed order with
 * id first, then the children in append order, all between a start and end tag in the spreadsheet
 * namespace.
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
public class CT_QueryTableField extends OfficeElement {

	public static final long serialVersionUID = -1L;

	@Nonnull
	public Long id;

	/**
	 * name has no default and is written only when set.
	 */
	@Nullable
	public String name;

	/**
	 * The four flags and tableColumnId start from values parsed by ITypeFormatter and are always
	 * written, so a fresh instance emits them even when unchanged. A null in any of them makes
	 * serialize throw.
	 */
	@Nullable
	public Boolean dataBound = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public Boolean rowNumbers = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean fillFormulas = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean clipped = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * tableColumnId starts at the value parsed from "0", and serialize writes it as decimal text,
	 * so 7 becomes "7".
	 */
	@Nullable
	public Long tableColumnId = ITypeFormatter.LongFormatter.valueOf("0");

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();


	/**
	 * Default constructor
	 *
	 */
	public CT_QueryTableField() {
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
		// Only extension lists pass, and appendMember adds any element without this check.
		if (CT_ExtensionList.class.isInstance(aObject)) {
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement aObject, XmlSerializer serializer, String tagName) {
		try {
			CT_QueryTableField target = (CT_QueryTableField)aObject;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// id and name are the only attributes without a default. id must be set before this
			// runs; name is written only when set.
			serializer.attribute("", "id", target.id.toString());
			if (target.name != null) {
				serializer.attribute("", "name", target.name.toString());
			}
			// These are written after the optional name, so an element with name unset goes
			// straight from id to dataBound.
			serializer.attribute("", "dataBound", target.dataBound.toString());
			serializer.attribute("", "rowNumbers", target.rowNumbers.toString());
			serializer.attribute("", "fillFormulas", target.fillFormulas.toString());
			serializer.attribute("", "clipped", target.clipped.toString());
			serializer.attribute("", "tableColumnId", target.tableColumnId.toString());

			Iterator<OfficeElement> it = target.getMembers();
			while (it.hasNext()) {
				OfficeElement aChild = it.next();
				// Children come after every attribute because the serializer requires attributes
				// to follow the start tag directly.
				aChild.serialize(aChild, serializer, aChild.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_QueryTableField");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
