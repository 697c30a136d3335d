/*
 * Models a drawing canvas as an ordered list of child elements, with no attributes and no typed
 * shortcut fields. appendMember stores any element without a check, and getMembers exposes the
 * list for iteration. serialize writes each child through that child's own serialize method under
 * its own tag name. isValidateMember, which appendMember does not call, reports whether a child is
 * one of eight allowed types.
 */
package com.lanrobex.office.opc.dml.wordprocessingDrawing;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_BackgroundFormatting;
import com.lanrobex.office.opc.dml.CT_OfficeArtExtensionList;
import com.lanrobex.office.opc.dml.CT_WholeE2oFormatting;
import com.lanrobex.office.opc.dml.picture.CT_Picture;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_WordprocessingCanvas extends OfficeElement {

	public static final long serialVersionUID = -1L;

	public CT_WordprocessingCanvas() {
		super();
	}

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * No type check is made here, so an element that isValidateMember rejects is still stored and
	 * written. A null is stored too, and it later makes serialize fail with a NullPointerException
	 * wrapped in RuntimeException.
	 */
	public void appendMember(OfficeElement e) {
		members.add(e);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	@Override
	public void serialize(OfficeElement ele, XmlSerializer s, String name) {
		// Children are written in the order they were appended, each under its own tag name. Any
		// exception is printed to standard error with the class name and rethrown.
		try {
			CT_WordprocessingCanvas node = (CT_WordprocessingCanvas) ele;
			// The namespace is fixed, but the local name comes from the caller, so the same object
			// is written under whatever tag name it is given.
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", name);
			Iterator<OfficeElement> itr = node.getMembers();
			while (itr.hasNext()) {
				OfficeElement e = itr.next();
				e.serialize(e, s, e.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", name);
		} catch (Exception e) {
			System.err.println("CT_WordprocessingCanvas");
			System.err.println(e);
			throw new RuntimeException(e);
			
		}
	}

	/**
	 * Uses isAssignableFrom, so subclasses of each listed type also pass; the checks stop at the
	 * first match, and anything else returns false. A null argument throws NullPointerException at
	 * getClass.
	 */
	public boolean isValidateMember(OfficeElement e) {
		Class<CT_BackgroundFormatting> c1 = CT_BackgroundFormatting.class;
		Class<? extends OfficeElement> c2 = e.getClass();
		if (c1.isAssignableFrom(c2))
			return true;
		Class<CT_WholeE2oFormatting> c3 = CT_WholeE2oFormatting.class;
		Class<? extends OfficeElement> c4 = e.getClass();
		if (c3.isAssignableFrom(c4))
			return true;
		Class<CT_WordprocessingShape> c5 = CT_WordprocessingShape.class;
		Class<? extends OfficeElement> c6 = e.getClass();
		if (c5.isAssignableFrom(c6))
			return true;
		Class<CT_Picture> c7 = CT_Picture.class;
		Class<? extends OfficeElement> c8 = e.getClass();
		if (c7.isAssignableFrom(c8))
			return true;
		Class<CT_WordprocessingContentPart> c9 = CT_WordprocessingContentPart.class;
		Class<? extends OfficeElement> c10 = e.getClass();
		if (c9.isAssignableFrom(c10))
			return true;
		Class<CT_WordprocessingGroup> c11 = CT_WordprocessingGroup.class;
		Class<? extends OfficeElement> c12 = e.getClass();
		if (c11.isAssignableFrom(c12))
			return true;
		Class<CT_GraphicFrame> c13 = CT_GraphicFrame.class;
		Class<? extends OfficeElement> c14 = e.getClass();
		if (c13.isAssignableFrom(c14))
			return true;
		Class<CT_OfficeArtExtensionList> c15 = CT_OfficeArtExtensionList.class;
		Class<? extends OfficeElement> c16 = e.getClass();
		if (c15.isAssignableFrom(c16))
			return true;
		return false;
	}

}
