/*
 * Holds one pivot filter element as public fields plus a list of child elements, and writes it out
 * through an XmlPull XmlSerializer. Callers fill the fields, add children with appendMember, then
 * call serialize. serialize opens the tag in the SpreadsheetML main namespace, writes the
 * attributes, has each child serialize itself under its own getTagName, and closes the tag.
 * Instances are not meant to be shared across threads.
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
public class CT_PivotFilter extends OfficeElement {

	public static final long serialVersionUID = -1L;

	public CT_PivotFilter() {
	}

	// attributes
	@Nonnull
	public Long fld;
	@Nullable
	public Long mpFld;
	@Nonnull
	public String type;
	/**
	 * evalOrder starts from the formatter's value for "0" and is written only while non-null, so
	 * setting it to null drops the attribute from the output.
	 */
	@Nullable
	public Integer evalOrder = ITypeFormatter.IntegerFormatter.valueOf("0");
	@Nonnull
	public Long id;
	@Nullable
	public Long iMeasureHier;
	@Nullable
	public Long iMeasureFld;
	@Nullable
	public String name;
	@Nullable
	public String description;
	@Nullable
	public String stringValue1;
	@Nullable
	public String stringValue2;
	// child
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement obj) {
		members.add(obj);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Reports whether an element is an accepted child: true only for CT_AutoFilter or
	 * CT_ExtensionList instances, subclasses included, and false for null. appendMember does not
	 * consult it, so the list can hold any element.
	 */
	public boolean isValidateMember(OfficeElement element) {
		if (CT_AutoFilter.class.isInstance(element))
			return true;
		if (CT_ExtensionList.class.isInstance(element))
			return true;
		return false;
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer ser, String tagname) {
		try {
			// Fields are read from obj after the cast, not from this; an obj of another type
			// throws ClassCastException, which the catch wraps.
			CT_PivotFilter node = (CT_PivotFilter) obj;
			ser.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagname);
			// fld, type and id are written unconditionally, so any of them left null throws
			// NullPointerException here. Attributes go out in this fixed order with no namespace.
			ser.attribute("", "fld", node.fld.toString());
			if (node.mpFld != null)
				ser.attribute("", "mpFld", node.mpFld.toString());
			ser.attribute("", "type", node.type.toString());
			if (node.evalOrder != null)
				ser.attribute("", "evalOrder", node.evalOrder.toString());
			ser.attribute("", "id", node.id.toString());
			if (node.iMeasureHier != null)
				ser.attribute("", "iMeasureHier", node.iMeasureHier.toString());
			if (node.iMeasureFld != null)
				ser.attribute("", "iMeasureFld", node.iMeasureFld.toString());
			if (node.name != null)
				ser.attribute("", "name", node.name.toString());
			if (node.description != null)
				ser.attribute("", "description", node.description.toString());
			if (node.stringValue1 != null)
				ser.attribute("", "stringValue1", node.stringValue1.toString());
			if (node.stringValue2 != null)
				ser.attribute("", "stringValue2", node.stringValue2.toString());
			// Children are written in the order they were appended.
			Iterator<OfficeElement> it = node.getMembers();
			while (it.hasNext()) {
				OfficeElement e = it.next();
				e.serialize(e, ser, e.getTagName());
			}
			ser.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagname);

		} catch (Exception e) {
			// Any exception is printed to System.err and rethrown.
			System.err.println("CT_PivotFilter");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
