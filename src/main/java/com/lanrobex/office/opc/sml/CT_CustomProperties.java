/*
 * Serves as an attribute-free container element in the spreadsheetml namespace for custom property
 * entries, writing each appended child in insertion order between its start and end tags.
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
public class CT_CustomProperties extends OfficeElement {
	public static final long serialVersionUID = -1L;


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
	 * Recognises only CT_CustomProperty instances; appendMember never calls this.
	 */
	public boolean isValidateMember(
			 OfficeElement member
	){
		return (CT_CustomProperty.class.isInstance(member));
	}

	@Override
	public void serialize(OfficeElement part,
			 XmlSerializer xw, String elementName){
		try {
			CT_CustomProperties object = (CT_CustomProperties) part;
			xw.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", elementName);



			// getMembers returns a live iterator over the LinkedList, so appending during
			// serialization would make next throw ConcurrentModificationException.
			Iterator<OfficeElement >itMember = object.getMembers();

			while(itMember.hasNext()) {
				OfficeElement member = itMember.next();
				member.serialize( member,xw, member.getTagName());

			}


			xw.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", elementName);
		} catch (Exception e) {
			System.err.println("CT_CustomProperties");
			System.err.println(e);
			throw new RuntimeException(e);
		}

	}

}
