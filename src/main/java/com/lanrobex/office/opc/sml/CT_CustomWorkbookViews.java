/*
 * Groups custom workbook view elements and writes them as one attribute-less element in the
 * SpreadsheetML main namespace. serialize opens the tag, has each member serialize itself in the
 * order it was added, and closes the tag; an empty list gives an empty element. Errors are printed
 * to standard error and rethrown wrapped in RuntimeException.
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
public class CT_CustomWorkbookViews extends OfficeElement {
	public static final long serialVersionUID = -1L;
	@Nonnull()
	public List<OfficeElement> members;

	public CT_CustomWorkbookViews() {
		this.members = new LinkedList<OfficeElement>();
	}

	public void appendMember(OfficeElement m) {
		this.members.add(m);
	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	/**
	 * Accepts only CT_CustomWorkbookView or its subclasses, and null gives false. appendMember
	 * does not call this check.
	 */
	public boolean isValidateMember(OfficeElement m) {
		if (CT_CustomWorkbookView.class.isInstance(m)) {
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement m, XmlSerializer serializer,
			java.lang.String tagname) {
		try {
			CT_CustomWorkbookViews e = (CT_CustomWorkbookViews) m;
			
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagname);
			Iterator<OfficeElement> iter = e.getMembers();
			while (iter.hasNext()) {
				OfficeElement em = iter.next();
				em.serialize(em, serializer, em.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagname);
			
		} catch (Exception ex) {
			System.err.println("CT_CustomWorkbookViews");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
