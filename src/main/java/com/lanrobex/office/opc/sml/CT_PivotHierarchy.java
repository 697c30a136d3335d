/*
 * Models one pivot hierarchy: an optional caption, ten Boolean display and drag flags with preset
 * defaults, and child elements, serialized as one SpreadsheetML element. serialize writes every
 * flag, then the caption if set, then each child under its own tag name in append order.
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
public class CT_PivotHierarchy extends OfficeElement {

	public static final long serialVersionUID = -1L;

	public CT_PivotHierarchy() {
	}

	// attributes
	@Nullable
	public String caption;
	/**
	 * Each flag starts from the Boolean formatter's value for its default string. serialize writes
	 * them all, so none may be left null.
	 */
	@Nullable
	public Boolean outline = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean multipleItemSelectionAllowed = ITypeFormatter.BooleanFormatter
			.valueOf("false");
	@Nullable
	public Boolean subtotalTop = ITypeFormatter.BooleanFormatter
			.valueOf("false");
	@Nullable
	public Boolean showInFieldList = ITypeFormatter.BooleanFormatter
			.valueOf("true");
	@Nullable
	public Boolean dragToRow = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Boolean dragToCol = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Boolean dragToPage = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Boolean dragToData = ITypeFormatter.BooleanFormatter
			.valueOf("false");
	@Nullable
	public Boolean dragOff = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Boolean includeNewItemsInFilter = ITypeFormatter.BooleanFormatter
			.valueOf("false");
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
	 * Accepts CT_MemberProperties, CT_Members or CT_ExtensionList instances and rejects everything
	 * else, null included; appendMember does not check it.
	 */
	public boolean isValidateMember(OfficeElement element) {
		if (CT_MemberProperties.class.isInstance(element))
			return true;
		if (CT_Members.class.isInstance(element))
			return true;
		if (CT_ExtensionList.class.isInstance(element))
			return true;
		return false;
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer ser, String tagname) {
		try {
			CT_PivotHierarchy node = (CT_PivotHierarchy) obj;
			ser.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagname);
			// Boolean.toString writes "true" or "false", so every flag appears in the output with
			// whatever value it holds, defaults included. A null flag throws NullPointerException,
			// which is rethrown wrapped.
			ser.attribute("", "outline", node.outline.toString());
			ser.attribute("", "multipleItemSelectionAllowed",
					node.multipleItemSelectionAllowed.toString());
			ser.attribute("", "subtotalTop", node.subtotalTop.toString());
			ser.attribute("", "showInFieldList", node.showInFieldList.toString());
			ser.attribute("", "dragToRow", node.dragToRow.toString());
			ser.attribute("", "dragToCol", node.dragToCol.toString());
			ser.attribute("", "dragToPage", node.dragToPage.toString());
			ser.attribute("", "dragToData", node.dragToData.toString());
			ser.attribute("", "dragOff", node.dragOff.toString());
			ser.attribute("", "includeNewItemsInFilter",
					node.includeNewItemsInFilter.toString());
			// caption is declared first but written after all the flags, and only when set.
			if (node.caption != null)
				ser.attribute("", "caption", node.caption.toString());
			// Children follow the attributes, in the order appended.
			Iterator<OfficeElement> it = node.getMembers();
			while (it.hasNext()) {
				OfficeElement e = it.next();
				e.serialize(e, ser, e.getTagName());
			}
			ser.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagname);

		} catch (Exception e) {
			// The printed class name identifies the failing element on stderr before the wrapped
			// exception propagates.
			System.err.println("CT_PivotHierarchy");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
