/*
 * Models a pivot selection: a pane name, four Boolean flags, ten Long position and range values,
 * an optional axis and an optional relationship id, plus CT_PivotArea children. serialize writes
 * one SpreadsheetML element whose attributes carry the current values, defaults included, followed
 * by each child under its own tag name.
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
public class CT_PivotSelection extends OfficeElement {

	public static final long serialVersionUID = -1L;

	public CT_PivotSelection() {
	}

	// attributes
	@Nullable
	public String pane = ITypeFormatter.StringFormatter.valueOf("topLeft");
	@Nullable
	public Boolean showHeader = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean label = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean data = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean extendable = ITypeFormatter.BooleanFormatter.valueOf("false");
	/**
	 * The Long fields from count through click start from the formatter's value for "0" and are
	 * written unconditionally, so setting any of them to null makes serialize throw.
	 */
	@Nullable
	public Long count = ITypeFormatter.LongFormatter.valueOf("0");
	/**
	 * axis has no default and is left out of the output until set.
	 */
	@Nullable
	public String axis;
	@Nullable
	public Long dimension = ITypeFormatter.LongFormatter.valueOf("0");
	@Nullable
	public Long start = ITypeFormatter.LongFormatter.valueOf("0");
	@Nullable
	public Long min = ITypeFormatter.LongFormatter.valueOf("0");
	@Nullable
	public Long max = ITypeFormatter.LongFormatter.valueOf("0");
	@Nullable
	public Long activeRow = ITypeFormatter.LongFormatter.valueOf("0");
	@Nullable
	public Long activeCol = ITypeFormatter.LongFormatter.valueOf("0");
	@Nullable
	public Long previousRow = ITypeFormatter.LongFormatter.valueOf("0");
	@Nullable
	public Long previousCol = ITypeFormatter.LongFormatter.valueOf("0");
	@Nullable
	public Long click = ITypeFormatter.LongFormatter.valueOf("0");
	/**
	 * id has no default, so no id attribute is written until one is assigned.
	 */
	@Nullable
	public String id;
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
	 * Only CT_PivotArea instances are accepted; null and any other type return false, and
	 * appendMember does not consult this.
	 */
	public boolean isValidateMember(OfficeElement element) {
		if (CT_PivotArea.class.isInstance(element))
			return true;

		return false;
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer ser, String tagname) {
		try {
			CT_PivotSelection node = (CT_PivotSelection) obj;
			ser.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagname);
			// Attributes are written in declaration order, defaults included; axis and id are
			// written only when set.
			ser.attribute("", "pane", node.pane.toString());
			ser.attribute("", "showHeader", node.showHeader.toString());
			ser.attribute("", "label", node.label.toString());
			ser.attribute("", "data", node.data.toString());
			ser.attribute("", "extendable", node.extendable.toString());
			ser.attribute("", "count", node.count.toString());
			if (node.axis != null)
				ser.attribute("", "axis", node.axis.toString());
			ser.attribute("", "dimension", node.dimension.toString());
			ser.attribute("", "start", node.start.toString());
			ser.attribute("", "min", node.min.toString());
			ser.attribute("", "max", node.max.toString());
			ser.attribute("", "activeRow", node.activeRow.toString());
			ser.attribute("", "activeCol", node.activeCol.toString());
			ser.attribute("", "previousRow", node.previousRow.toString());
			ser.attribute("", "previousCol", node.previousCol.toString());
			ser.attribute("", "click", node.click.toString());
			// id is the only attribute given a namespace URI, the relationships one; every other
			// attribute here uses the empty namespace.
			if (node.id != null)
				ser.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id",
						node.id.toString());
			// Children are written after every attribute, in append order.
			Iterator<OfficeElement> it = node.getMembers();
			while (it.hasNext()) {
				OfficeElement e = it.next();
				e.serialize(e, ser, e.getTagName());
			}
			ser.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagname);

		} catch (Exception e) {
			// Any exception is printed and rethrown here, as in the sibling classes.
			System.err.println("CT_PivotSelection");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
