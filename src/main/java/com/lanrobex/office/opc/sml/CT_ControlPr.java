/*
 * Holds the property set of a control as nine Boolean flags and a cf string with presets, five
 * optional strings and child elements, and serializes them as one element in the spreadsheetml
 * namespace. Fields are public and mutable. serialize reads them from the part argument, writes
 * attributes in a fixed order, writes each member in list order, then closes the tag. Any failure
 * is printed to standard error and rethrown as a RuntimeException.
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
public class CT_ControlPr extends OfficeElement {
	public static final long serialVersionUID = -1L;

	/**
	 * Each preset flag starts from ITypeFormatter parsing the literal shown; setting one to null
	 * makes serialize throw when it calls toString.
	 */
	@Nullable
	public Boolean locked = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public Boolean defaultSize = ITypeFormatter.BooleanFormatter.valueOf("true");


	@Nullable
	public Boolean print = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public Boolean disabled = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean recalcAlways = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean uiObject = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean autoFill = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public Boolean autoLine = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public Boolean autoPict = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public String macro ;


	@Nullable
	public String altText ;


	@Nullable
	public String linkedCell ;


	@Nullable
	public String listFillRange ;


	/**
	 * cf is preset like the flags and written with no null check, so it must stay non-null even
	 * though it is marked nullable.
	 */
	@Nullable
	public String cf = ITypeFormatter.StringFormatter.valueOf("pict");

	@Nullable
	public String id ;



	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();


	/**
	 * Appends without calling isValidateMember; the order of appends is the order in which
	 * children are written.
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
	 * True only for CT_ObjectAnchor instances, and false for null.
	 */
	public boolean isValidateMember(
			 OfficeElement member
	){
		return (CT_ObjectAnchor.class.isInstance(member));
	}

	@Override
	public void serialize(OfficeElement part,
			 XmlSerializer xw, String elementName){
		try {
			CT_ControlPr object = (CT_ControlPr) part;
			xw.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", elementName);

			// Every preset attribute is written even when it still holds its preset value.
			xw.attribute("", "locked", object.locked.toString());

			xw.attribute("", "defaultSize", object.defaultSize.toString());

			xw.attribute("", "print", object.print.toString());

			xw.attribute("", "disabled", object.disabled.toString());

			xw.attribute("", "recalcAlways", object.recalcAlways.toString());

			xw.attribute("", "uiObject", object.uiObject.toString());

			xw.attribute("", "autoFill", object.autoFill.toString());

			xw.attribute("", "autoLine", object.autoLine.toString());

			xw.attribute("", "autoPict", object.autoPict.toString());

			// macro, altText, linkedCell, listFillRange and id start null and are written only
			// when set.
			if (object.macro != null)
				xw.attribute("", "macro", object.macro.toString());

			if (object.altText != null)
				xw.attribute("", "altText", object.altText.toString());

			if (object.linkedCell != null)
				xw.attribute("", "linkedCell", object.linkedCell.toString());

			if (object.listFillRange != null)
				xw.attribute("", "listFillRange", object.listFillRange.toString());

			// cf sits between listFillRange and id in the attribute order and, unlike its optional
			// neighbours, has no null check.
			xw.attribute("", "cf", object.cf.toString());

			if (object.id != null)
				xw.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id", object.id.toString());


			// Children come after all attributes because XmlSerializer accepts attribute calls
			// only while the start tag is still open.
			Iterator<OfficeElement >itMember = object.getMembers();

			while(itMember.hasNext()) {
				OfficeElement member = itMember.next();
				member.serialize( member,xw, member.getTagName());

			}


			xw.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", elementName);
		} catch (Exception e) {
			System.err.println("CT_ControlPr");
			System.err.println(e);
			throw new RuntimeException(e);
		}

	}

}
