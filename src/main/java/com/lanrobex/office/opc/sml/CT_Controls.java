/*
 * Acts as a container that serializes a bare element in the spreadsheetml namespace with no
 * attributes. Its only content is its appended children, written in insertion order, each under
 * its own tag name.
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
public class CT_Controls extends OfficeElement {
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
	 * Recognises only CT_Control members, though appendMember does not check this.
	 */
	public boolean isValidateMember(
			 OfficeElement member
	){
		return (CT_Control.class.isInstance(member));
	}

	@Override
	public void serialize(OfficeElement part,
			 XmlSerializer xw, String elementName){
		try {
			CT_Controls object = (CT_Controls) part;
			xw.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", elementName);



			Iterator<OfficeElement >itMember = object.getMembers();

			while(itMember.hasNext()) {
				OfficeElement member = itMember.next();
				member.serialize( member,xw, member.getTagName());

			}


			xw.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", elementName);
		} catch (Exception e) {
			System.err.println("CT_Controls");
			System.err.println(e);
			throw new RuntimeException(e);
		}

	}

}
