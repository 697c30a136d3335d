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
 * Format entry in the spreadsheetml namespace with action and dxfId attributes, and CT_PivotArea
 * and CT_ExtensionList children.
 */
@NotThreadSafe
public class CT_Format extends OfficeElement {
	public static final long serialVersionUID = -1L;

	/**
	 * Element:
	 * obj: CT_PivotArea
	 * obj: CT_ExtensionList
	 */

	/** here is a optional or required attribute. */
	// attribute member
	@Nullable
	public String action = ITypeFormatter.StringFormatter.valueOf("formatting");

	// attribute member
	@Nullable
	public Long dxfId;

	// group member.
	@Nonnull
	public List<OfficeElement> members;

	/**
	 * action starts as "formatting" from its initializer. dxfId has no initializer and is
	 * written by serialize only when assigned.
	 */
	public CT_Format() {
		members = new LinkedList<OfficeElement>();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Children may be CT_PivotArea or CT_ExtensionList. Neither their order nor their count is
	 * checked.
	 */
	public boolean isValidateMember(OfficeElement member) {

		if (CT_PivotArea.class.isInstance(member)) {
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

			CT_Format ele = (CT_Format) element;

			// 1. Start tag.
			String ns = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
			// action, then dxfId, are written right after startTag and before any child, as the
			// serializer requires.
			xmlSerializer.startTag(ns, name);

			// attribute.
			xmlSerializer.attribute("", "action", ele.action.toString());

			if (ele.dxfId != null) {
				xmlSerializer.attribute("", "dxfId", ele.dxfId.toString());
			}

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
			System.err.println("CT_Format");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
