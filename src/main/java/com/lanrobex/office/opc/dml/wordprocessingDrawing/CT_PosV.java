/*
 * Holds a drawing's vertical-position element and writes it as XML. appendMember stores each child
 * in members and also keeps the last alignment child in align and the last offset child in
 * posOffset. serialize writes the required relativeFrom attribute and then every member in
 * insertion order. isValidateMember is a separate check, which appendMember does not call, that
 * admits only those two child types.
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
 * Vertical Position.
 * <p>
 * This element specifies the vertical position of the group within a drawing.
 */
@NotThreadSafe
public class CT_PosV extends OfficeElement {

	public static final long serialVersionUID = -1L;

	public CT_PosV() {
		super();
	}

	/**
	 * Relative From
	 * <p>
	 * This attribute specifies what the vertical position of a drawing is
	 * relative to.
	 */
	@Nonnull
	public String relativeFrom;

	public ST_AlignVType align;

	public ST_PositionOffsetType posOffset;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Every element is stored, even one of neither child type. A second alignment or offset
	 * replaces the field, but both copies stay in members and both are written.
	 */
	public void appendMember(OfficeElement e) {
		members.add(e);
		if (ST_AlignVType.class.isInstance(e)) {
			align = ((ST_AlignVType) e);
		} else if (ST_PositionOffsetType.class.isInstance(e)) {
			posOffset = ((ST_PositionOffsetType) e);
		}
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	@Override
	public void serialize(OfficeElement ele, XmlSerializer s, String name) {
		try {
			CT_PosV node = (CT_PosV) ele;
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", name);
			// A null relativeFrom throws NullPointerException here, after the start tag is open;
			// the catch prints it and rethrows it as RuntimeException.
			s.attribute("", "relativeFrom", node.relativeFrom.toString());
			Iterator<OfficeElement> itr = node.getMembers();
			while (itr.hasNext()) {
				OfficeElement e = itr.next();
				e.serialize(e, s, e.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", name);
		} catch (Exception e) {
			System.err.println("CT_PosV");
			System.err.println(e);
			throw new RuntimeException(e);
			
		}
	}

	public boolean isValidateMember(OfficeElement e) {
		Class<ST_AlignVType> c1 = ST_AlignVType.class;
		Class<? extends OfficeElement> c2 = e.getClass();
		if (c1.isAssignableFrom(c2))
			return true;
		Class<ST_PositionOffsetType> c3 = ST_PositionOffsetType.class;
		Class<? extends OfficeElement> c4 = e.getClass();
		if (c3.isAssignableFrom(c4))
			return true;
		return false;
	}

}
