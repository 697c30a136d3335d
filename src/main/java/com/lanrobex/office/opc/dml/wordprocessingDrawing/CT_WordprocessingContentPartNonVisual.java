/*
 * Models the non-visual properties of a content part as an ordered list of children with no
 * attributes. appendMember stores each child without a check. serialize writes the start tag, then
 * each child under its own tag name in insertion order, then the end tag. isValidateMember accepts
 * only non-visual drawing properties or non-visual content part properties, including their
 * subclasses.
 */
package com.lanrobex.office.opc.dml.wordprocessingDrawing;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_NonVisualContentPartProperties;
import com.lanrobex.office.opc.dml.CT_NonVisualDrawingProps;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/*
 * Non-Visual Content Part Properties.
 */
@NotThreadSafe
public class CT_WordprocessingContentPartNonVisual extends OfficeElement {

	public static final long serialVersionUID = -1L;

	public CT_WordprocessingContentPartNonVisual() {
		super();
	}

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Neither type nor order is checked here, so an out-of-order or rejected child is written
	 * exactly where it was appended.
	 */
	public void appendMember(OfficeElement e) {
		members.add(e);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	@Override
	public void serialize(OfficeElement ele, XmlSerializer s, String name) {
		try {
			// Casts ele, not this; an element of another class throws ClassCastException, which is
			// printed with this class's name and rethrown as RuntimeException.
			CT_WordprocessingContentPartNonVisual node = (CT_WordprocessingContentPartNonVisual) ele;
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", name);
			Iterator<OfficeElement> itr = node.getMembers();
			while (itr.hasNext()) {
				OfficeElement e = itr.next();
				e.serialize(e, s, e.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", name);
		} catch (Exception e) {
			System.err.println("CT_WordprocessingContentPartNonVisual");
			System.err.println(e);
			throw new RuntimeException(e);
			
		}
	}

	public boolean isValidateMember(OfficeElement e) {
		Class<CT_NonVisualDrawingProps> c1 = CT_NonVisualDrawingProps.class;
		Class<? extends OfficeElement> c2 = e.getClass();
		if (c1.isAssignableFrom(c2))
			return true;
		Class<CT_NonVisualContentPartProperties> c3 = CT_NonVisualContentPartProperties.class;
		Class<? extends OfficeElement> c4 = e.getClass();
		if (c3.isAssignableFrom(c4))
			return true;
		return false;
	}

}
