/*
 * Groups custom sheet view elements and writes them as one attribute-less element in the
 * SpreadsheetML main namespace. serialize opens the tag, has each member serialize itself in the
 * order appendMember added it, then closes the tag, so an empty list gives an empty element.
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
public class CT_CustomSheetViews extends OfficeElement {
	public static final long serialVersionUID = -1L;
	@Nonnull()
	public List<OfficeElement> members;

	public CT_CustomSheetViews() {
		this.members = new LinkedList<OfficeElement>();
	}

	public void appendMember(OfficeElement m) {
		this.members.add(m);
	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	/**
	 * Only CT_CustomSheetView and its subclasses pass; every other type and null return false.
	 */
	public boolean isValidateMember(OfficeElement m) {
		if (CT_CustomSheetView.class.isInstance(m)) {
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement m, XmlSerializer serializer,
			java.lang.String tagname) {
		try {
			// Any other type throws ClassCastException here, which is printed and rethrown before
			// output begins.
			CT_CustomSheetViews e = (CT_CustomSheetViews) m;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagname);
			
			Iterator<OfficeElement> iter = e.getMembers();
			while (iter.hasNext()) {
				OfficeElement em = iter.next();
				em.serialize(em, serializer, em.getTagName());
			}
			
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagname);
		} catch (Exception ex) {
			System.err.println("CT_CustomSheetViews");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
