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
 * A class represent CT_ConnectorLocking complexType in DML Schema
 * 
 * Non-Visual Connector Locking
 */
@NotThreadSafe
public class CT_ConnectorLocking extends OfficeElement {

	/**
	 * Generated serial version UID.
	 */
	public static final long serialVersionUID = -1L;
	
	/**
	 * Element List.
	 */
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	// child
	public CT_OfficeArtExtensionList extLst;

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
	 * Lock the ability to add, delete, or change points on a connector shape
	 */
	@Nullable
	public Boolean noEditPoints = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * noAdjustHandles
	 * 
	 * Boolean
	 * 
	 * Adjust Handles Lock
	 */
	@Nullable
	public Boolean noAdjustHandles = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * noChangeArrowheads
	 * 
	 * Boolean
	 * 
	 * Arrowhead Change Lock
	 */
	@Nullable
	public Boolean noChangeArrowheads = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * noChangeShapeType
	 * 
	 * Boolean
	 * 
	 * Shape Type Lock
	 */
	@Nullable
	public Boolean noChangeShapeType = ITypeFormatter.BooleanFormatter.valueOf("false");
	


	/**
	 * append member.
	 * @param member to be append.
	 */
	public void appendMember(OfficeElement member) {

		members.add(member);
		// extLst holds the last extension list appended, while members keeps every one. Each one
		// in members is serialized.
		if (CT_OfficeArtExtensionList.class.isInstance(member)) {
			extLst = (CT_OfficeArtExtensionList) member;
		}
	}

	/**
	 * Get iterator of child.
	 * @return Iterator of current children.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}


	/**
	 * An extension list is the only valid child, because the lock flags are attributes, not
	 * children.
	 */
	public boolean isValidateMember(OfficeElement child) {
		if (CT_OfficeArtExtensionList.class.isInstance(child))
			return true;
		return false;
	}

	@Override
	public void serialize(OfficeElement elem, XmlSerializer out, String name) {
		try {
			CT_ConnectorLocking objectCT_ConnectorLocking = (CT_ConnectorLocking) elem;
			String namespace = "http://schemas.openxmlformats.org/drawingml/2006/main";
			out.startTag(namespace, name);
			
			// All ten flags are written on every call, even while they keep their initial values.
			// Each must be non-null, because toString is called on it. Boolean.toString yields
			// "true" or "false". All attributes must precede the children below, as XmlSerializer
			// requires.
			out.attribute("", "noGrp", objectCT_ConnectorLocking.noGrp.toString());
			out.attribute("", "noSelect", objectCT_ConnectorLocking.noSelect.toString());
			out.attribute("", "noRot", objectCT_ConnectorLocking.noRot.toString());
			out.attribute("", "noChangeAspect", objectCT_ConnectorLocking.noChangeAspect.toString());
			out.attribute("", "noMove", objectCT_ConnectorLocking.noMove.toString());
			out.attribute("", "noResize", objectCT_ConnectorLocking.noResize.toString());
			out.attribute("", "noEditPoints", objectCT_ConnectorLocking.noEditPoints.toString());
			out.attribute("", "noAdjustHandles", objectCT_ConnectorLocking.noAdjustHandles.toString());
			out.attribute("", "noChangeArrowheads", objectCT_ConnectorLocking.noChangeArrowheads.toString());
			out.attribute("", "noChangeShapeType", objectCT_ConnectorLocking.noChangeShapeType.toString());
			
			// Children are written after every attribute, in append order.
			Iterator<OfficeElement> objectVector = objectCT_ConnectorLocking.getMembers();
			OfficeElement obj = null;
			while (objectVector.hasNext()) {
				obj = objectVector.next();
				obj.serialize(obj, out, obj.getTagName());
			}
			out.endTag(namespace, name);

		} catch (Exception e) {
			// A null flag or a failing child stops serialization here. The exception is printed to
			// standard error and rethrown.
			System.err.println("CT_ConnectorLocking");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
	

}
