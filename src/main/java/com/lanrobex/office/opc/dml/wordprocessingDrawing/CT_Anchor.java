/*
 * Models a floating drawing anchor: optional and required attributes plus an ordered list of child
 * elements, written as XML in the wordprocessingDrawing namespace. appendMember stores each child
 * in members and, for thirteen recognized kinds, also sets the matching typed field;
 * isValidateMember accepts the same thirteen kinds and their subclasses. serialize opens the tag,
 * writes the attributes, lets each child serialize itself under its own tag name in append order,
 * and closes the tag. Any exception is printed under this class's name and rethrown wrapped, so a
 * failing nested child produces one printed pair per enclosing element.
 */
package com.lanrobex.office.opc.dml.wordprocessingDrawing;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_GraphicalObject;
import com.lanrobex.office.opc.dml.CT_NonVisualDrawingProps;
import com.lanrobex.office.opc.dml.CT_NonVisualGraphicFrameProperties;
import com.lanrobex.office.opc.dml.CT_Point2D;
import com.lanrobex.office.opc.dml.CT_PositiveSize2D;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Anchor for floating object.
 */
@NotThreadSafe
public class CT_Anchor extends OfficeElement {
	public static final long serialVersionUID = -1l;


	/**
	 * Serialization source: children are written exactly in this order, not in the order the typed
	 * fields below are declared.
	 */
	public @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();
	/**
	 * Child element holding a point, set only through appendMember; it is independent of the
	 * simplePos string below, which is written as an attribute.
	 */
	public CT_Point2D simplePos2;
	public  CT_PosH positionH;
	public  CT_PosV positionV;
	public  CT_PositiveSize2D extent;
	public  CT_EffectExtent effectExtent;
	public  CT_WrapNone wrapNone;
	public  CT_WrapSquare wrapSquare;
	public  CT_WrapTight wrapTight;
	public  CT_WrapThrough wrapThrough;
	public  CT_WrapTopBottom wrapTopAndBottom;
	public  CT_NonVisualDrawingProps docPr;
	public  CT_NonVisualGraphicFrameProperties cNvGraphicFramePr;
	public  CT_GraphicalObject graphic;


	/**
	 * Optional distances, each written through Long.toString only when non-null; for example
	 * 114300 becomes the attribute text 114300, and an unset one is left out entirely rather than
	 * written as zero.
	 */
	public @Nullable Long distT;
	public @Nullable Long distB;
	public @Nullable Long distL;
	public @Nullable Long distR;
	public @Nullable String simplePos;
	public @Nullable String hidden;
	/**
	 * Required attributes, written without a null check. A null one throws inside serialize, which
	 * stops this element there and prints and rethrows the exception.
	 */
	public @Nonnull Long relativeHeight;
	public @Nonnull String behindDoc;
	public @Nonnull String locked;
	public @Nonnull String layoutInCell;
	public @Nonnull String allowOverlap;

	/**
	 * Appends any member, even one isValidateMember would reject; such a member is still
	 * serialized but gets no typed field. A repeated kind replaces the field's reference while
	 * both entries stay in the list.
	 */
	public void appendMember(OfficeElement member){
		members.add(member);

		// The first matching test wins, and a class matching none of the thirteen leaves every
		// typed field unchanged.
		if(CT_Point2D.class.isInstance(member))
			this.simplePos2 = (CT_Point2D)member;
		else if(CT_PosH.class.isInstance(member))
			this.positionH = (CT_PosH)member;
		else if(CT_PosV.class.isInstance(member))
			this.positionV = (CT_PosV)member;
		else if(CT_PositiveSize2D.class.isInstance(member))
			this.extent = (CT_PositiveSize2D)member;
		else if(CT_EffectExtent.class.isInstance(member))
			this.effectExtent= (CT_EffectExtent)member;
		else if(CT_WrapNone.class.isInstance(member))
			this.wrapNone = (CT_WrapNone)member;
		else if(CT_WrapSquare.class.isInstance(member))
			this.wrapSquare = (CT_WrapSquare)member;
		else if(CT_WrapTight.class.isInstance(member))
			this.wrapTight= (CT_WrapTight)member;
		else if(CT_WrapThrough.class.isInstance(member))
			this.wrapThrough = (CT_WrapThrough)member;
		else if(CT_WrapTopBottom.class.isInstance(member))
			this.wrapTopAndBottom = (CT_WrapTopBottom)member;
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
	 * Uses isAssignableFrom, so subclasses of each listed kind pass too; a null member throws from
	 * getClass.
	 */
	public boolean isValidateMember(OfficeElement member)
	{
		Class<?> suppElementClass = member.getClass();
		if (CT_Point2D.class.isAssignableFrom(suppElementClass)) return true;
		if (CT_PosH.class.isAssignableFrom(suppElementClass)) return true;
		if (CT_PosV.class.isAssignableFrom(suppElementClass)) return true;
		if (CT_PositiveSize2D.class.isAssignableFrom(suppElementClass)) return true;
		if (CT_EffectExtent.class.isAssignableFrom(suppElementClass)) return true;
		if (CT_WrapNone.class.isAssignableFrom(suppElementClass)) return true;
		if (CT_WrapSquare.class.isAssignableFrom(suppElementClass)) return true;
		if (CT_WrapTight.class.isAssignableFrom(suppElementClass)) return true;
		if (CT_WrapThrough.class.isAssignableFrom(suppElementClass)) return true;
		if (CT_WrapTopBottom.class.isAssignableFrom(suppElementClass)) return true;
		if (CT_NonVisualDrawingProps.class.isAssignableFrom(suppElementClass)) return true;
		if (CT_NonVisualGraphicFrameProperties.class.isAssignableFrom(suppElementClass)) return true;
		if (CT_GraphicalObject.class.isAssignableFrom(suppElementClass)) return true;
		return false;
	}
	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String tagName) {
		try {
			CT_Anchor arg = (CT_Anchor)element;

			// The third parameter gives the local name, so the same object can be written under
			// whichever tag the caller passes.
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", tagName);
			//attributes
			//optional attributes are written only when set
			if(arg.distT  != null)			serializer.attribute("", "distT", arg.distT.toString());
			if(arg.distB  != null)			serializer.attribute("", "distB", arg.distB.toString());
			if(arg.distL  != null)			serializer.attribute("", "distL", arg.distL.toString());
			if(arg.distR  != null)			serializer.attribute("", "distR", arg.distR.toString());		
			if(arg.simplePos != null)		serializer.attribute("", "simplePos", arg.simplePos.toString());
			// Attributes come out in exactly this sequence, with the required ones interleaved
			// among the optional distances, simplePos and hidden.
			serializer.attribute("", "relativeHeight", arg.relativeHeight.toString());
			serializer.attribute("", "behindDoc", arg.behindDoc.toString());
			serializer.attribute("", "locked", arg.locked.toString());
			serializer.attribute("", "layoutInCell", arg.layoutInCell.toString());
			if(arg.hidden != null)			serializer.attribute("", "hidden", arg.hidden.toString());	
			serializer.attribute("", "allowOverlap", arg.allowOverlap.toString());

			// Each child is handed itself as the element argument along with its own tag name, so
			// the output child order is the order appendMember was called.
			Iterator<OfficeElement> iter = arg.getMembers();
			while(iter.hasNext()){
				OfficeElement ele = iter.next();
				ele.serialize(ele, serializer, ele.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", tagName);
		} catch (Exception e) {
			// The class name is printed before the exception so the console shows which element
			// failed; a RuntimeException from a child is caught here too and wrapped once more.
			System.err.println("CT_Anchor");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
