/*
 * Models textbox linking information: required id and seq integer attributes plus optional
 * children, written in the wordprocessingDrawing namespace. appendMember stores each child and
 * points extLst at an extension list; isValidateMember accepts only that kind and its subclasses.
 * serialize writes id, then seq, then the children in append order, then the end tag.
 */
package com.lanrobex.office.opc.dml.wordprocessingDrawing;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_OfficeArtExtensionList;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Textbox linking information
 */
@NotThreadSafe
public class CT_LinkedTextboxInformation extends OfficeElement {
	public static final long serialVersionUID = -1l;


	public @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();
	/**
	 * Set only by appendMember; assigning it directly does not add it to members, so it would not
	 * be serialized.
	 */
	public CT_OfficeArtExtensionList extLst;

	/**
	 * Both are required and written with no null check. A null one stops this element and the
	 * exception is printed and rethrown.
	 */
	public @Nonnull Integer id;
	public @Nonnull Integer seq;


	/**
	 * Any element is added; only an extension list also sets extLst, and a later one replaces the
	 * earlier reference while both stay in members.
	 */
	public void appendMember(OfficeElement member){
		members.add(member);

		if(CT_OfficeArtExtensionList.class.isInstance(member))
			this.extLst= (CT_OfficeArtExtensionList)member;
	}
	public java.util.Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
	public boolean isValidateMember(OfficeElement member)
	{
		Class<?> suppElementClass = member.getClass();
		if (CT_OfficeArtExtensionList.class.isAssignableFrom(suppElementClass)) return true;
		return false;
	}
	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String tagName) {
		try {
			CT_LinkedTextboxInformation arg = (CT_LinkedTextboxInformation)element;

			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", tagName);
			//attributes

			serializer.attribute("", "id", arg.id.toString());
			// Integer.toString gives plain decimal, so a seq of 2 becomes the text 2; id is
			// written first, making the attribute order id, seq.
			serializer.attribute("", "seq", arg.seq.toString());



			Iterator<OfficeElement> iter = arg.getMembers();
			while(iter.hasNext()){
				OfficeElement ele = iter.next();
				ele.serialize(ele, serializer, ele.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", tagName);
		} catch (Exception e) {
			System.err.println("CT_LinkedTextboxInformation");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
