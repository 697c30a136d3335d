/*
 * Writes an XML element in the SpreadsheetML main namespace with an optional uri attribute,
 * followed by any appended child elements. Children are kept in insertion order in members, and
 * each one serializes itself under its own tag name inside this element. isValidateMember rejects
 * every non-null element, so the list is filled only by appendMember, which performs no check.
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
public class CT_Extension extends OfficeElement {
	public static final long serialVersionUID = -1L;

	@Nullable
	public String uri;


	public CT_Extension() {
		super();
		members = new LinkedList<OfficeElement>();
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer xmlSerializer, String tagName) {
		try
		{
			CT_Extension ctExtension = (CT_Extension)obj;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			{
				// uri is nullable by annotation and is written only when set.
				if (ctExtension.uri != null)
					xmlSerializer.attribute("", "uri", ctExtension.uri.toString());

			}

			Iterator<OfficeElement> iterator = ctExtension.getMembers();
			while (iterator.hasNext()) {
				OfficeElement member = iterator.next();
				member.serialize(member, xmlSerializer, member.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}
		catch(Exception e)
		{
			System.err.println("CT_Extension");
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
