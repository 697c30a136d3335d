/*
 * Represents one filter condition as an operator string with a preset and an optional val,
 * serialized as an attribute-only spreadsheetml element. isValidateMember rejects every member,
 * yet appended members are still written between the attributes and the end tag.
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
public class CT_CustomFilter extends OfficeElement {
	public static final long serialVersionUID = -1L;

	/**
	 * operator is preset from ITypeFormatter and written unconditionally, so it must not be set to
	 * null.
	 */
	@Nullable
	public String operator = ITypeFormatter.StringFormatter.valueOf("equal");

	@Nullable
	public String val ;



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
	 * Returns false for any member, so no child type is recognised.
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
			CT_CustomFilter object = (CT_CustomFilter) part;
			xw.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", elementName);

			// With the preset untouched and val null, only the operator attribute is written;
			// setting val adds a second attribute after it.
			xw.attribute("", "operator", object.operator.toString());

			// val starts null and is written only when set.
			if (object.val != null) {
				xw.attribute("", "val", object.val.toString());
			}


			Iterator<OfficeElement >itMember = object.getMembers();

			while(itMember.hasNext()) {
				OfficeElement member = itMember.next();
				member.serialize( member,xw, member.getTagName());

			}


			xw.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", elementName);
		} catch (Exception e) {
			System.err.println("CT_CustomFilter");
			System.err.println(e);
			throw new RuntimeException(e);
		}

	}

}
