/*
 * Writes an element with a name attribute and optional refersTo and sheetId attributes, followed
 * by any appended children, in the SpreadsheetML main namespace. The attributes are emitted in the
 * order name, refersTo, sheetId. isValidateMember accepts no child type, so members is filled only
 * through appendMember, which checks nothing.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_ExternalDefinedName extends OfficeElement {
	public static final long serialVersionUID = -1L;

	/**
	 * name is required, while refersTo and sheetId are nullable. serialize writes name always and
	 * each nullable field only when it is set.
	 */
	@Nonnull
	public String name;
	@Nullable
	public String refersTo;
	@Nullable
	public Long sheetId;


	public CT_ExternalDefinedName() {
		super();
		members = new LinkedList<OfficeElement>();
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer xmlSerializer, String tagName) {
		try
		{
			CT_ExternalDefinedName ctExternalDefinedName = (CT_ExternalDefinedName)obj;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			{
				// A null name throws NullPointerException here, after the start tag has been
				// written; the catch prints the error and rethrows it as a RuntimeException.
				xmlSerializer.attribute("", "name", ctExternalDefinedName.name.toString());

				if (ctExternalDefinedName.refersTo != null)
					xmlSerializer.attribute("", "refersTo", ctExternalDefinedName.refersTo.toString());

				// sheetId is written in decimal by Long.toString, so 3 becomes "3" and -1 becomes
				// "-1"; no range is enforced.
				if (ctExternalDefinedName.sheetId != null)
					xmlSerializer.attribute("", "sheetId", ctExternalDefinedName.sheetId.toString());

			}

			Iterator<OfficeElement> iterator = ctExternalDefinedName.getMembers();
			while (iterator.hasNext()) {
				OfficeElement member = iterator.next();
				// Each child is passed itself as obj, so the cast in its own serialize succeeds.
				member.serialize(member, xmlSerializer, member.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}
		catch(Exception e)
		{
			System.err.println("CT_ExternalDefinedName");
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
		// fails on a null element
		m.getClass();
		return false;
	}

}
