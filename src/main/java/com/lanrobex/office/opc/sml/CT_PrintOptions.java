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

/**
 * Print options. Unlike the sibling classes, it writes a flag that defaults to false only when
 * that flag is true; gridLinesSet, which defaults to true, is written as "1" or "0".
 */
@NotThreadSafe
public class CT_PrintOptions extends OfficeElement {
	public static final long serialVersionUID = -1L;

	public CT_PrintOptions() {
	}

	// attributes
	@Nullable
	public Boolean horizontalCentered = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean verticalCentered = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean headings = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean gridLines = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean gridLinesSet = ITypeFormatter.BooleanFormatter.valueOf("true");

	// children
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement obj) {
		members.add(obj);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Accepts no children; a null element throws NullPointerException through getClass().
	 */
	public boolean isValidateMember(OfficeElement element) {
		// no child elements are accepted
		element.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer ser, String tagname) {
		try {
			CT_PrintOptions node = (CT_PrintOptions) obj;
			// The start and end tags use a null namespace, unlike the spreadsheet namespace used
			// by the other elements here.
			ser.startTag(null, tagname);
			// Each flag is written as "1" only when true; gridLinesSet, which defaults to true, is
			// written as "1" or "0". null omits the attribute. With all defaults, only
			// gridLinesSet="1" appears.
			if (horizontalCentered != null && horizontalCentered)
				ser.attribute("", "horizontalCentered", "1");
			if (verticalCentered != null && verticalCentered)
				ser.attribute("", "verticalCentered", "1");
			if (headings != null && headings)
				ser.attribute("", "headings", "1");
			if (gridLines != null && gridLines)
				ser.attribute("", "gridLines", "1");
			if (gridLinesSet != null)
				ser.attribute("", "gridLinesSet", gridLinesSet ? "1" : "0");

			// Children are still written, although isValidateMember accepts none.
			Iterator<OfficeElement> it = node.getMembers();
			while (it.hasNext()) {
				OfficeElement e = it.next();
				e.serialize(e, ser, e.getTagName());
			}
			ser.endTag(null, tagname);

		} catch (Exception e) {
			System.err.println("CT_PrintOptions");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
