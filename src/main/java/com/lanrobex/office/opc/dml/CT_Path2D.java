package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;
import olivejavax.oliveannotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * One path of a geometry. Its segment children are written in the order they were appended.
 */
@NotThreadSafe
public class CT_Path2D extends OfficeElement {
	public static final long serialVersionUID = -1L;

	/**
	 * All five attributes start null, and serialize writes each one without a check, so every one
	 * must be set first.
	 */
	@Nullable
	public Long w;
	@Nullable
	public Long h;
	@Nullable
	public String fill;
	@Nullable
	public String stroke;
	@Nullable
	public String extrusionOk;
	public @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement object) {
		members.add(object);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement object) {
		Class<?> c;
		c = object.getClass();

		if (CT_Path2DClose.class.isInstance(c))
			return true;
		if (CT_Path2DMoveTo.class.isInstance(c))
			return true;
		if (CT_Path2DLineTo.class.isInstance(c))
			return true;
		if (CT_Path2DArcTo.class.isInstance(c))
			return true;
		if (CT_Path2DQuadBezierTo.class.isInstance(c))
			return true;
		if (CT_Path2DCubicBezierTo.class.isInstance(c))
			return true;

		return false;
	}

	@Override
	public void serialize(OfficeElement ele, XmlSerializer serializer,
			String name) {
		// A null attribute or an ele of the wrong type throws. The exception is printed to
		// standard error and not rethrown, and the start tag stays open.
		try {
			CT_Path2D object = (CT_Path2D) ele;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", name);
			serializer.attribute("", "w", object.w.toString());
			serializer.attribute("", "h", object.h.toString());
			serializer.attribute("", "fill", object.fill.toString());
			serializer.attribute("", "stroke", object.stroke.toString());
			serializer.attribute("", "extrusionOk", object.extrusionOk.toString());

			Iterator<OfficeElement> iter = object.getMembers();
			while (iter.hasNext()) {
				OfficeElement obj = iter.next();
				obj.serialize(obj, serializer, obj.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", name);
		} catch (Exception e) {
			System.err.println("CT_Path2D");
			System.err.println(e);
		}
	}
}
