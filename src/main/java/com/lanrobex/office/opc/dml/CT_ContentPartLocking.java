package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * A class represent CT_ContentPartLocking complexType in DML Schema
 * 
 * Content Part Locking
 */
@NotThreadSafe
public class CT_ContentPartLocking extends OfficeElement {

	/**
	 * Generated serial version UID.
	 */
	public static final long serialVersionUID = -1L;
	
	/**
	 * Element List.
	 */
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * noGrp
	 * 
	 * Boolean
	 * 
	 * Group Lock
	 */
	@Nullable
	public Boolean noGrp = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * noSelect
	 * 
	 * Boolean
	 * 
	 * Selection Lock
	 */
	@Nullable
	public Boolean noSelect = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * noRot
	 * 
	 * Boolean
	 * 
	 * Rotation Lock
	 */
	@Nullable
	public Boolean noRot = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * noChangeAspect
	 * 
	 * Boolean
	 * 
	 * Aspect Ratio Lock
	 */
	@Nullable
	public Boolean noChangeAspect = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * noMove
	 * 
	 * Boolean
	 * 
	 * Position Lock
	 */
	@Nullable
	public Boolean noMove = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * noResize
	 * 
	 * Boolean
	 * 
	 * Size Lock
	 */
	@Nullable
	public Boolean noResize = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * noEditPoints
	 * 
	 * Boolean
	 * 
	 * Edit Points Lock
	 */
	@Nullable
	public Boolean noEditPoints = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * noAdjustHandles
	 * 
	 * Boolean
	 * 
	 * Lock adjust handles
	 */
	@Nullable
	public Boolean noAdjustHandles = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * noChangeArrowheads
	 * 
	 * Boolean
	 * 
	 * Arrowhead Change Lock.
	 */
	@Nullable
	public Boolean noChangeArrowheads = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * noChangeShapeType
	 * 
	 * Boolean
	 * 
	 * Lock ability to change shape type.
	 */
	@Nullable
	public Boolean noChangeShapeType = ITypeFormatter.BooleanFormatter.valueOf("false");
	


	/**
	 * append member.
	 * @param member to be append.
	 */
	public void appendMember(OfficeElement member) {

		// No typed field is kept, so an appended extension list is reachable only through members.
		members.add(member);
	}

	/**
	 * Get iterator of child.
	 * @return Iterator of current children.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}


	public boolean isValidateMember(OfficeElement child) {
		// An extension list is accepted as a child even though no field stores it. appendMember
		// does not consult this check.
		if (CT_OfficeArtExtensionList.class.isInstance(child))
			return true;
		return false;
	}

	@Override
	public void serialize(OfficeElement elem, XmlSerializer out, String name) {
		try {
			CT_ContentPartLocking objectCT_ContentPartLocking = (CT_ContentPartLocking) elem;
			String namespace = "http://schemas.openxmlformats.org/drawingml/2006/main";
			out.startTag(namespace, name);
			
			// All ten flags are written on every call, including those left at their initial
			// values. Each must be non-null, since toString is called on it. Boolean.toString
			// yields "true" or "false". These attributes must precede any child, as XmlSerializer
			// requires.
			out.attribute("", "noGrp", objectCT_ContentPartLocking.noGrp.toString());
			out.attribute("", "noSelect", objectCT_ContentPartLocking.noSelect.toString());
			out.attribute("", "noRot", objectCT_ContentPartLocking.noRot.toString());
			out.attribute("", "noChangeAspect", objectCT_ContentPartLocking.noChangeAspect.toString());
			out.attribute("", "noMove", objectCT_ContentPartLocking.noMove.toString());
			out.attribute("", "noResize", objectCT_ContentPartLocking.noResize.toString());
			out.attribute("", "noEditPoints", objectCT_ContentPartLocking.noEditPoints.toString());
			out.attribute("", "noAdjustHandles", objectCT_ContentPartLocking.noAdjustHandles.toString());
			out.attribute("", "noChangeArrowheads", objectCT_ContentPartLocking.noChangeArrowheads.toString());
			out.attribute("", "noChangeShapeType", objectCT_ContentPartLocking.noChangeShapeType.toString());
			
			// Children follow the attributes in append order.
			Iterator<OfficeElement> objectVector = objectCT_ContentPartLocking.getMembers();
			OfficeElement obj = null;
			while (objectVector.hasNext()) {
				obj = objectVector.next();
				obj.serialize(obj, out, obj.getTagName());
			}
			out.endTag(namespace, name);

		} catch (Exception e) {
			// Failures are printed to standard error and passed to the caller.
			System.err.println("CT_ContentPartLocking");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
	

}
