/*
 * Models an inline drawing: four optional distance attributes and an ordered list of children,
 * written as XML in the wordprocessingDrawing namespace. appendMember keeps every child in members
 * and, for five recognized kinds, also points a typed field at it; isValidateMember accepts those
 * five kinds and their subclasses. serialize writes the start tag, each non-null distance, each
 * child in append order and the end tag, and on failure prints this class's name with the
 * exception and rethrows it wrapped in RuntimeException. There are no required attributes, so a
 * fresh instance with no children serializes as a bare tag.
 */
package com.lanrobex.office.opc.dml.wordprocessingDrawing;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_GraphicalObject;
import com.lanrobex.office.opc.dml.CT_NonVisualDrawingProps;
import com.lanrobex.office.opc.dml.CT_NonVisualGraphicFrameProperties;
import com.lanrobex.office.opc.dml.CT_PositiveSize2D;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Inline object.
 */
@NotThreadSafe
public class CT_Inline extends OfficeElement {
	public static final long serialVersionUID = -1l;


	/**
	 * Output order of children; the typed fields below are shortcuts into this list and are not
	 * serialized separately.
	 */
	public @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();
	public  CT_PositiveSize2D extent;
	public  CT_EffectExtent effectExtent;
	public  CT_NonVisualDrawingProps docPr;
	public  CT_NonVisualGraphicFrameProperties cNvGraphicFramePr;
	public  CT_GraphicalObject graphic;


	/**
	 * Written in the order T, B, L, R and only when non-null, so an unset distance is absent from
	 * the XML rather than written as zero.
	 */
	public @Nullable Long distT;
	public @Nullable Long distB;
	public @Nullable Long distL;
	public @Nullable Long distR;


	/**
	 * Adds any element; one of an unrecognized kind is serialized but gets no typed field, and a
	 * second of the same kind replaces the field's reference while both remain in the list.
	 */
	public void appendMember(OfficeElement member){
		members.add(member);

		if(CT_PositiveSize2D.class.isInstance(member))
			this.extent= (CT_PositiveSize2D)member;
		else if(CT_EffectExtent.class.isInstance(member))
			this.effectExtent= (CT_EffectExtent)member;
		else if(CT_NonVisualDrawingProps.class.isInstance(member))
			this.docPr = (CT_NonVisualDrawingProps)member;
		else if(CT_NonVisualGraphicFrameProperties.class.isInstance(member))
			this.cNvGraphicFramePr = (CT_NonVisualGraphicFrameProperties) member;
		else if(CT_GraphicalObject.class.isInstance(member))
			this.graphic = (CT_GraphicalObject)member;
	}
	public java.util.Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
	/**
	 * Uses isAssignableFrom, so subclasses pass; appendMember does not consult it.
	 */
	public boolean isValidateMember(OfficeElement member)
	{
		Class<?> suppElementClass = member.getClass();
		if (CT_PositiveSize2D.class.isAssignableFrom(suppElementClass)) return true;
		if (CT_EffectExtent.class.isAssignableFrom(suppElementClass)) return true;
		if (CT_NonVisualDrawingProps.class.isAssignableFrom(suppElementClass)) return true;
		if (CT_NonVisualGraphicFrameProperties.class.isAssignableFrom(suppElementClass)) return true;
		if (CT_GraphicalObject.class.isAssignableFrom(suppElementClass)) return true;
		return false;
	}
	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String tagName) {
		try {
			CT_Inline arg = (CT_Inline)element;

			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", tagName);
			//attributes
			if(arg.distT != null)
				serializer.attribute("", "distT", arg.distT.toString());
			if(arg.distB != null)
				serializer.attribute("", "distB", arg.distB.toString());
			if(arg.distL != null)
				serializer.attribute("", "distL", arg.distL.toString());
			if(arg.distR != null)
				serializer.attribute("", "distR", arg.distR.toString());		

			// Each child serializes itself with its own tag name, so nested elements recurse
			// through the same loop.
			Iterator<OfficeElement> iter = arg.getMembers();
			while(iter.hasNext()){
				OfficeElement ele = iter.next();
				ele.serialize(ele, serializer, ele.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", tagName);
		} catch (Exception e) {
			// A nested failure already printed by the child is printed again here under this
			// class's name and wrapped once more.
			System.err.println("CT_Inline");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
