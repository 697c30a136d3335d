/*
 * Models a custom wrap polygon as a start point followed by a sequence of line-to points.
 * appendMember keeps every child in members and files points by the tag name they report: a point
 * tagged start becomes start, and each point tagged lineTo is added to lineTo. serialize writes
 * the optional edited attribute and then the members in insertion order.
 */
package com.lanrobex.office.opc.dml.wordprocessingDrawing;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_Point2D;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Specifies Custom Wrapping Points.
 * <p>
 * This element specifies the wrapping points of an object in object
 * co-ordinates. These composite co-ordinates specify the points of an object
 * around which text should wrap when the object is floating on the page.
 */
@NotThreadSafe
public class CT_WrapPath extends OfficeElement {

	public static final long serialVersionUID = -1L;

	public CT_WrapPath() {
		super();
	}

	/**
	 * Wrap Polygon was Edited.
	 */
	@Nullable
	public String edited;

	public CT_Point2D start;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public List<CT_Point2D> lineTo = new ArrayList<CT_Point2D>();

	/**
	 * Points with any other tag name, and elements that are not points, stay only in members.
	 * Appending points tagged start, lineTo, lineTo sets start, gives lineTo a size of 2, and
	 * writes all three members in that order; a second start point replaces the field.
	 */
	public void appendMember(OfficeElement e) {
		members.add(e);
		if (CT_Point2D.class.isInstance(e)) {
			CT_Point2D point2D = (CT_Point2D) e;
			if ("start".equals(point2D.getTagName())) {
				start = point2D;
			} else if ("lineTo".equals(point2D.getTagName())) {
				lineTo.add(point2D);
			}
		}
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	@Override
	public void serialize(OfficeElement ele, XmlSerializer s, String name) {
		try {
			CT_WrapPath node = (CT_WrapPath) ele;
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", name);
			if (node.edited != null)
				s.attribute("", "edited", node.edited.toString());
			Iterator<OfficeElement> itr = node.getMembers();
			while (itr.hasNext()) {
				OfficeElement e = itr.next();
				e.serialize(e, s, e.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", name);
		} catch (Exception e) {
			System.err.println("CT_WrapPath");
			System.err.println(e);
			throw new RuntimeException(e);
			
		}
	}

	/**
	 * Both checks test CT_Point2D, so any point is accepted whatever its tag name; start and
	 * lineTo points are not told apart here.
	 */
	public boolean isValidateMember(OfficeElement e) {
		Class<CT_Point2D> c1 = CT_Point2D.class;
		Class<? extends OfficeElement> c2 = e.getClass();
		if (c1.isAssignableFrom(c2))
			return true;
		Class<CT_Point2D> c3 = CT_Point2D.class;
		Class<? extends OfficeElement> c4 = e.getClass();
		if (c3.isAssignableFrom(c4))
			return true;
		return false;
	}

}
