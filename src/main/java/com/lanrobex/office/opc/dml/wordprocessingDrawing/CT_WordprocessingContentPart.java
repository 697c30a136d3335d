/*
 * Models a content part container that refers to a separate package part by relationship id.
 * appendMember adds children without a check and keeps them in insertion order. serialize writes
 * the optional bwMode attribute, then the required id attribute in the relationships namespace,
 * then every child. isValidateMember, separate from appendMember, accepts non-visual properties, a
 * 2-D transform or an extension list.
 */
package com.lanrobex.office.opc.dml.wordprocessingDrawing;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_OfficeArtExtensionList;
import com.lanrobex.office.opc.dml.CT_Transform2D;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/*
 * Content Part Container.
 */
@NotThreadSafe
public class CT_WordprocessingContentPart extends OfficeElement {

	public static final long serialVersionUID = -1L;

	public CT_WordprocessingContentPart() {
		super();
	}

	/**
	 * Black and White Mode.
	 */
	@Nullable
	public String bwMode;

	/**
	 * Relationship ID.
	 */
	@Nonnull
	public String id;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Stores any element, including ones isValidateMember would reject. There are no typed
	 * shortcut fields, so children are reached only through members.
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
			// The element written is ele cast to this type, not this. An element of another class
			// throws ClassCastException, which the catch below prints and rethrows.
			CT_WordprocessingContentPart node = (CT_WordprocessingContentPart) ele;
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", name);
			// bwMode is skipped when null and is written without a namespace.
			if (node.bwMode != null)
				s.attribute("", "bwMode", node.bwMode.toString());
			// id has no null guard: if it is unset, NullPointerException is thrown after the start
			// tag, and the catch below prints it and rethrows it as RuntimeException.
			s.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id", node.id.toString());
			Iterator<OfficeElement> itr = node.getMembers();
			while (itr.hasNext()) {
				OfficeElement e = itr.next();
				e.serialize(e, s, e.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", name);
		} catch (Exception e) {
			System.err.println("CT_WordprocessingContentPart");
			System.err.println(e);
			throw new RuntimeException(e);
			
		}
	}

	public boolean isValidateMember(OfficeElement e) {
		Class<CT_WordprocessingContentPartNonVisual> c1 = CT_WordprocessingContentPartNonVisual.class;
		Class<? extends OfficeElement> c2 = e.getClass();
		if (c1.isAssignableFrom(c2))
			return true;
		Class<CT_Transform2D> c3 = CT_Transform2D.class;
		Class<? extends OfficeElement> c4 = e.getClass();
		if (c3.isAssignableFrom(c4))
			return true;
		Class<CT_OfficeArtExtensionList> c5 = CT_OfficeArtExtensionList.class;
		Class<? extends OfficeElement> c6 = e.getClass();
		if (c5.isAssignableFrom(c6))
			return true;
		return false;
	}

}
