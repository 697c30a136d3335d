/*
 * Writes a list element with no attributes; its child elements are serialized in insertion order
 * inside a tag in the SpreadsheetML main namespace. isValidateMember accepts only
 * CT_ExternalDefinedName instances, while appendMember adds any element, including null.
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
public class CT_ExternalDefinedNames extends OfficeElement {
	public static final long serialVersionUID = -1L;


	public CT_ExternalDefinedNames() {
		super();
		members = new LinkedList<OfficeElement>();
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer xmlSerializer, String tagName) {
		try
		{
			CT_ExternalDefinedNames ctExternalDefinedNames = (CT_ExternalDefinedNames)obj;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			Iterator<OfficeElement> iterator = ctExternalDefinedNames.getMembers();
			while (iterator.hasNext()) {
				OfficeElement member = iterator.next();
				// A null member added through appendMember throws NullPointerException here. The
				// catch rethrows it as a RuntimeException after this element's start tag and any
				// earlier children have already been written.
				member.serialize(member, xmlSerializer, member.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}
		catch(Exception e)
		{
			System.err.println("CT_ExternalDefinedNames");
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
		if (CT_ExternalDefinedName.class.isInstance(m)) return true;
		else return false;
	}

}
