/*
 * Writes an element with optional r, t and vm attributes followed by child elements. serialize
 * opens the tag in the SpreadsheetML main namespace and writes r only when it is set. It then
 * writes t and vm unconditionally and serializes the children in insertion order. isValidateMember
 * accepts only ST_XstringType instances.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;
import com.lanrobex.office.opc.officeDocument.sharedTypes.ST_XstringType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_ExternalCell extends OfficeElement {
	public static final long serialVersionUID = -1L;

	@Nullable
	public String r;
	/**
	 * vm starts at 0 and t at "n". r has no default, so serialize omits it unless r is set.
	 */
	@Nullable
	public Long vm = ITypeFormatter.LongFormatter.valueOf("0");
	@Nullable
	public String t = ITypeFormatter.StringFormatter.valueOf("n");


	public CT_ExternalCell() {
		super();
		members = new LinkedList<OfficeElement>();
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer xmlSerializer, String tagName) {
		try
		{
			CT_ExternalCell ctExternalCell = (CT_ExternalCell)obj;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			{
				if (ctExternalCell.r != null)
					xmlSerializer.attribute("", "r", ctExternalCell.r.toString());

				// t and vm are written even when they hold their defaults, so a fresh instance
				// produces t="n" and vm="0". Setting either one to null makes toString throw, and
				// serialize then rethrows the error as a RuntimeException.
				xmlSerializer.attribute("", "t", ctExternalCell.t.toString());

				xmlSerializer.attribute("", "vm", ctExternalCell.vm.toString());

			}

			Iterator<OfficeElement> iterator = ctExternalCell.getMembers();
			while (iterator.hasNext()) {
				OfficeElement member = iterator.next();
				member.serialize(member, xmlSerializer, member.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}
		catch(Exception e)
		{
			System.err.println("CT_ExternalCell");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}


	@Nonnull
	public List<OfficeElement> members;

	public void appendMember(OfficeElement m) {
		members.add(m);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement m) {
		m.getClass();
		// isInstance is also true for subclasses of ST_XstringType and false for any other
		// non-null element.
		if (ST_XstringType.class.isInstance(m)) return true;
		else return false;
	}

}
