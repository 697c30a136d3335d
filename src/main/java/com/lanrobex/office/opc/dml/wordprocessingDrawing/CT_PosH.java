/*
 * Models horizontal positioning for an anchored drawing: a required relativeFrom attribute plus
 * child elements, written in the wordprocessingDrawing namespace. appendMember keeps each child in
 * members and also sets align or posOffset when the child is of that type; isValidateMember
 * accepts just those two kinds and their subclasses. serialize writes relativeFrom, then every
 * child in append order, then the end tag.
 */
package com.lanrobex.office.opc.dml.wordprocessingDrawing;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Specifies positioning information for an anchored drawing along the horizontal direction.
 */
@NotThreadSafe
public class CT_PosH extends OfficeElement {
	public static final long serialVersionUID = -1l;


	public @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();
	/**
	 * These are children, not attributes: they reach the XML only through members, so assigning
	 * either field directly writes nothing.
	 */
	public ST_AlignHType align;
	public ST_PositionOffsetType posOffset;


	/**
	 * Required and written as given. A null value stops this element with the exception printed and
	 * rethrown.
	 */
	public @Nonnull String  relativeFrom;



	/**
	 * If both an alignment and an offset are appended, both are kept and both are serialized, in
	 * append order; a repeat of one kind replaces only the field's reference.
	 */
	public void appendMember(OfficeElement member){
		members.add(member);

		if(ST_AlignHType.class.isInstance(member))
			this.align= (ST_AlignHType)member;
		else if (ST_PositionOffsetType.class.isInstance(member))
			this.posOffset = (ST_PositionOffsetType)member;   
	}
	public java.util.Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
	public boolean isValidateMember(OfficeElement member)
	{
		Class<?> suppElementClass = member.getClass();
		if (ST_AlignHType.class.isAssignableFrom(suppElementClass)) return true;
		if (ST_PositionOffsetType.class.isAssignableFrom(suppElementClass)) return true;
		return false;
	}
	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String tagName) {
		try {
			CT_PosH arg = (CT_PosH)element;

			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", tagName);
			//attributes

			serializer.attribute("", "relativeFrom", arg.relativeFrom.toString());



			// An instance with no children still yields a tag carrying relativeFrom alone.
			Iterator<OfficeElement> iter = arg.getMembers();
			while(iter.hasNext()){
				OfficeElement ele = iter.next();
				ele.serialize(ele, serializer, ele.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", tagName);
		} catch (Exception e) {
			System.err.println("CT_PosH");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
