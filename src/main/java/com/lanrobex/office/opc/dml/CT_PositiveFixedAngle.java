/*
 * Models a positive fixed angle as a Long val, written as a single attribute in the DrawingML main
 * namespace. isValidateMember rejects every element. appendMember still stores any child without
 * checking, and serialize writes those children after val.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_PositiveFixedAngle extends OfficeElement{

	public static final long serialVersionUID = -1L;

	/**
	 * Boxed, so it starts as null and must be set before serialize. Nothing here stops a negative
	 * value from being written.
	 */
	@Nonnull
	public Long val;

	public CT_PositiveFixedAngle() {
		super();
	}

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	@Override
	public void appendMember(OfficeElement e) {
		this.members.add(e);
	}

	@Override
	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	@Override
	public boolean isValidateMember(OfficeElement e) {
		e.getClass(); // fails on a null element
		return false;
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer xmls, String tagName) {
		try {
			CT_PositiveFixedAngle toClean = (CT_PositiveFixedAngle)obj;
			xmls.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
			// val is a Long written in decimal with no range check, e.g. 5400000 gives
			// val="5400000". A null val throws and is printed and rethrown.
			xmls.attribute("", "val", toClean.val.toString());

			// Children follow val in append order. An exception from a child's serialize is caught
			// by this method's catch, printed again and wrapped again.
			Iterator<OfficeElement> it = toClean.getMembers();
			while(it.hasNext()){
				OfficeElement child = it.next();
				child.serialize(child, xmls, child.getTagName());	
			}
			xmls.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);

		} catch (Exception ex) {
			System.err.println("CT_PositiveFixedAngle");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
