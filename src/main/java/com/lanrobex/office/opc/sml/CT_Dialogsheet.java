/*
 * Represents a dialog sheet as an attribute-free container of sheet-level parts: properties,
 * views, format, protection, print and page settings, header/footer, drawings, OLE objects,
 * controls and extensions. isValidateMember reports whether a child's class belongs to that set.
 * serialize opens the tag in the spreadsheetml main namespace and writes each appended child in
 * insertion order.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Dialogsheet extends OfficeElement {
	public static final long serialVersionUID = -1;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_Dialogsheet() {
	}

	public void appendMember(OfficeElement childNode) {
		members.add(childNode);
	}

	public java.util.Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement childNode) {
		final Class<?> c = childNode.getClass();
		// Each test uses isAssignableFrom, so subclasses of a listed type pass too. The checks
		// only decide whether a class is in the set; they impose no order or count on the
		// children.
		if (CT_SheetPr.class.isAssignableFrom(c)) {
			return true;
		}
		if (CT_SheetViews.class.isAssignableFrom(c)) {
			return true;
		}
		if (CT_SheetFormatPr.class.isAssignableFrom(c)) {
			return true;
		}
		if (CT_SheetProtection.class.isAssignableFrom(c)) {
			return true;
		}
		if (CT_CustomSheetViews.class.isAssignableFrom(c)) {
			return true;
		}
		if (CT_PrintOptions.class.isAssignableFrom(c)) {
			return true;
		}
		if (CT_PageMargins.class.isAssignableFrom(c)) {
			return true;
		}
		if (CT_PageSetup.class.isAssignableFrom(c)) {
			return true;
		}
		if (CT_HeaderFooter.class.isAssignableFrom(c)) {
			return true;
		}
		if (CT_Drawing.class.isAssignableFrom(c)) {
			return true;
		}
		if (CT_LegacyDrawing.class.isAssignableFrom(c)) {
			return true;
		}
		if (CT_LegacyDrawing.class.isAssignableFrom(c)) {
			return true;
		}
		if (CT_DrawingHF.class.isAssignableFrom(c)) {
			return true;
		}
		if (CT_OleObjects.class.isAssignableFrom(c)) {
			return true;
		}
		if (CT_Controls.class.isAssignableFrom(c)) {
			return true;
		}
		if (CT_ExtensionList.class.isAssignableFrom(c)) {
			return true;
		}
		// A class that matches none of the listed types is rejected.
		return false;
	}

	@Override
	public void serialize(OfficeElement officeElem, XmlSerializer serializer,
			String elemName) {
		try {
			CT_Dialogsheet o = (CT_Dialogsheet) officeElem;

			String NSS = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
			serializer.startTag(NSS, elemName);

			// Children are written in the order they were appended, and nothing here sorts them.
			// The caller must append the parts in the order the output needs.
			Iterator<OfficeElement> objs = o.getMembers();
			OfficeElement obj;
			while (objs.hasNext()) {
				obj = objs.next();
				obj.serialize(obj, serializer, obj.getTagName());
			}
			serializer.endTag(NSS, elemName);

		} catch (Exception e) {
			System.err.println("CT_Dialogsheet");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
