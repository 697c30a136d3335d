/*
 * Represents one custom property reference with a name and a relationship id, and serializes it as
 * a spreadsheetml element. isValidateMember rejects every member, but appended members are still
 * written after the attributes.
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
public class CT_CustomProperty extends OfficeElement {
	public static final long serialVersionUID = -1L;

	/**
	 * Written first, so an unset name fails before id is reached.
	 */
	@Nonnull
	public String name;


	@Nonnull
	public String id;



	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();


	public void appendMember(
			 OfficeElement member
	){

		members.add(member);
	}

	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}


	/**
	 * Returns false for any input, so no child type is recognised.
	 */
	public boolean isValidateMember(
			final OfficeElement member
	){
		return false;
	}

	@Override
	public void serialize(OfficeElement part,
			 XmlSerializer xw, String elementName){
		try {
			CT_CustomProperty object = (CT_CustomProperty) part;
			xw.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", elementName);

			// name and id have no preset and must both be set. A null throws and the catch prints
			// and rethrows it, leaving the element open.
			xw.attribute("", "name", object.name.toString());

			// id goes in the relationships namespace, unlike name, which uses the empty namespace.
			xw.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id", object.id.toString());


			Iterator<OfficeElement >itMember = object.getMembers();

			while(itMember.hasNext()) {
				OfficeElement member = itMember.next();
				member.serialize( member,xw, member.getTagName());

			}


			xw.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", elementName);
		} catch (Exception e) {
			System.err.println("CT_CustomProperty");
			System.err.println(e);
			throw new RuntimeException(e);
		}

	}

}
