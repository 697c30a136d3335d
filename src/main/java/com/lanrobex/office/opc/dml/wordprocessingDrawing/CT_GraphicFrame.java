/*
 * Models a graphic frame as a tag in the wordprocessingDrawing namespace with no attributes and an
 * ordered list of children. appendMember adds without keeping typed fields, isValidateMember
 * accepts five kinds and their subclasses, and serialize writes each child in append order between
 * the start and end tags.
 */
package com.lanrobex.office.opc.dml.wordprocessingDrawing;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_GraphicalObject;
import com.lanrobex.office.opc.dml.CT_NonVisualDrawingProps;
import com.lanrobex.office.opc.dml.CT_NonVisualGraphicFrameProperties;
import com.lanrobex.office.opc.dml.CT_OfficeArtExtensionList;
import com.lanrobex.office.opc.dml.CT_Transform2D;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_GraphicFrame extends OfficeElement {
	public static final long serialVersionUID = -1l;


	/**
	 * The only state; with no typed fields, code that needs a particular child must search this
	 * list by type.
	 */
	public @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();



	public void appendMember(OfficeElement member){
		members.add(member);
	}
	public java.util.Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
	/**
	 * Not called by appendMember, so checking validity is left to the caller; a null member throws
	 * from getClass.
	 */
	public boolean isValidateMember(OfficeElement member)
	{
		Class<?> suppElementClass = member.getClass();
		if (CT_NonVisualDrawingProps.class.isAssignableFrom(suppElementClass)) return true;
		if (CT_NonVisualGraphicFrameProperties.class.isAssignableFrom(suppElementClass)) return true;
		if (CT_Transform2D.class.isAssignableFrom(suppElementClass)) return true;
		if (CT_GraphicalObject.class.isAssignableFrom(suppElementClass)) return true;
		if (CT_OfficeArtExtensionList.class.isAssignableFrom(suppElementClass)) return true;
		return false;
	}
	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String tagName) {
		try {
			CT_GraphicFrame arg = (CT_GraphicFrame)element;

			// No attributes are written, so an empty members list yields an empty element.
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", tagName);
			
			Iterator<OfficeElement> iter = arg.getMembers();
			while(iter.hasNext()){
				OfficeElement ele = iter.next();
				ele.serialize(ele, serializer, ele.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", tagName);
		} catch (Exception e) {
			System.err.println("CT_GraphicFrame");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
