/*
 * Writes an element in the SpreadsheetML main namespace with one required id attribute in the
 * relationships namespace, followed by any appended children. isValidateMember accepts no child
 * type, so members stays empty unless appendMember is called directly, and appendMember checks
 * nothing.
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
public class CT_ExternalReference extends OfficeElement {
	public static final long serialVersionUID = -1L;

	/**
	 * id must be set before serialize, because a null id throws at toString after the start tag
	 * has been written and the error is rethrown as a RuntimeException.
	 */
	@Nonnull
	public String id;


	public CT_ExternalReference() {
		super();
		members = new LinkedList<OfficeElement>();
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer xmlSerializer, String tagName) {
		try
		{
			CT_ExternalReference ctexternalreference = (CT_ExternalReference)obj;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			{
				xmlSerializer.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id", ctexternalreference.id.toString());

			}

			Iterator<OfficeElement> iterator = ctexternalreference.getMembers();
			while (iterator.hasNext()) {
				OfficeElement member = iterator.next();
				member.serialize(member, xmlSerializer, member.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}
		catch(Exception e)
		{
			System.err.println("CT_ExternalReference");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}


	/**
	 * The constructor creates this list empty. getMembers returns the list's own iterator, so
	 * changing the list while serialize iterates over it can throw
	 * ConcurrentModificationException.
	 */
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
