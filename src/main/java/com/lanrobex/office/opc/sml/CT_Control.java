/*
 * Models one control entry as a mutable element with a shapeId, a relationship id, an optional
 * name and a list of child elements, and writes it to an XmlPull serializer. Callers fill the
 * public fields and append children, then call serialize, which writes the start tag, the
 * attributes, each child in insertion order and the end tag.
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
public class CT_Control extends OfficeElement {
	public static final long serialVersionUID = -1L;

	@Nonnull
	public Long shapeId;

	@Nullable
	public String name;


	@Nonnull
	public String id;


	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();


	/**
	 * Adds any element without consulting isValidateMember, so the list holds whatever callers
	 * append and serialize writes all of it.
	 */
	public void appendMember(
			 OfficeElement member
	){

		members.add(member);
	}

	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}


	/**
	 * Accepts only CT_ControlPr instances; a null member gives false.
	 */
	public boolean isValidateMember(
			 OfficeElement member
	){
		return (CT_ControlPr.class.isInstance(member));
	}

	@Override
	public void serialize(OfficeElement part,
			 XmlSerializer xw, String elementName){
		try {
			// Works on part, not this; a part of another type throws ClassCastException, which the
			// catch wraps.
			CT_Control object = (CT_Control) part;
			xw.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", elementName);

			// shapeId and id must be non-null here; name is optional. The first null throws, and the catch
			// ends the method without writing the end tag.
			xw.attribute("", "shapeId", object.shapeId.toString());

			xw.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id", object.id.toString());

			if (object.name != null) {
				xw.attribute("", "name", object.name.toString());
			}


			Iterator<OfficeElement >itMember = object.getMembers();

			while(itMember.hasNext()) {
				OfficeElement member = itMember.next();
				member.serialize( member,xw, member.getTagName());

			}


			xw.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", elementName);
		} catch (Exception e) {
			System.err.println("CT_Control");
			System.err.println(e);
			throw new RuntimeException(e);
		}

	}

}
