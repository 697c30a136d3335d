/*
 * Groups filter conditions under one spreadsheetml element that carries a single and flag
 * attribute. serialize writes the flag, then each appended member in order, then the end tag.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_CustomFilters extends OfficeElement {
	public static final long serialVersionUID = -1L;

	/**
	 * Preset from ITypeFormatter parsing "false"; serialize writes it without a null check, so a
	 * null here raises a RuntimeException.
	 */
	@Nullable
	public Boolean and = ITypeFormatter.BooleanFormatter.valueOf("false");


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


	public boolean isValidateMember(
			 OfficeElement member
	){
		// True only for CT_CustomFilter; null gives false.
		return (CT_CustomFilter.class.isInstance(member));
	}

	@Override
	public void serialize(OfficeElement part,
			 XmlSerializer xw, String elementName){
		try {
			// The cast uses part, so calling serialize on one instance with another
			// CT_CustomFilters writes the other's data.
			CT_CustomFilters object = (CT_CustomFilters) part;
			xw.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", elementName);

			xw.attribute("", "and", object.and.toString());


			// Each member supplies its element name through getTagName, so the container never
			// names its children.
			Iterator<OfficeElement >itMember = object.getMembers();

			while(itMember.hasNext()) {
				OfficeElement member = itMember.next();
				member.serialize( member,xw, member.getTagName());

			}


			xw.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", elementName);
		} catch (Exception e) {
			System.err.println("CT_CustomFilters");
			System.err.println(e);
			throw new RuntimeException(e);
		}

	}

}
