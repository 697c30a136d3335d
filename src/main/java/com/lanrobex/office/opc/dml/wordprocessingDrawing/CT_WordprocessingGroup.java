/*
 * Models a group of drawing elements that can contain further groups. appendMember stores any
 * child in insertion order and fills no typed fields. serialize writes the start tag, each child
 * through that child's own serialize method, and the end tag, so a nested group recurses through
 * this same method. isValidateMember accepts nine types: the group's non-visual and shape
 * properties, shapes, groups, graphic frames, pictures, content parts and extension lists.
 */
package com.lanrobex.office.opc.dml.wordprocessingDrawing;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_GroupShapeProperties;
import com.lanrobex.office.opc.dml.CT_NonVisualDrawingProps;
import com.lanrobex.office.opc.dml.CT_NonVisualGroupDrawingShapeProps;
import com.lanrobex.office.opc.dml.CT_OfficeArtExtensionList;
import com.lanrobex.office.opc.dml.picture.CT_Picture;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_WordprocessingGroup extends OfficeElement {

	public static final long serialVersionUID = -1L;

	public CT_WordprocessingGroup() {
		super();
	}

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Does not consult isValidateMember, so rejected or null elements are stored and later reach
	 * serialize unchanged.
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
			CT_WordprocessingGroup node = (CT_WordprocessingGroup) ele;
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", name);
			Iterator<OfficeElement> itr = node.getMembers();
			while (itr.hasNext()) {
				OfficeElement e = itr.next();
				// Each child chooses its own tag name. If a shape inside this group fails, the
				// shape prints its own class name, then this catch prints the group's name, so the
				// cause ends up nested two RuntimeExceptions deep.
				e.serialize(e, s, e.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", name);
		} catch (Exception e) {
			System.err.println("CT_WordprocessingGroup");
			System.err.println(e);
			throw new RuntimeException(e);
			
		}
	}

	public boolean isValidateMember(OfficeElement e) {
		Class<CT_NonVisualDrawingProps> c1 = CT_NonVisualDrawingProps.class;
		Class<? extends OfficeElement> c2 = e.getClass();
		if (c1.isAssignableFrom(c2))
			return true;
		Class<CT_NonVisualGroupDrawingShapeProps> c3 = CT_NonVisualGroupDrawingShapeProps.class;
		Class<? extends OfficeElement> c4 = e.getClass();
		if (c3.isAssignableFrom(c4))
			return true;
		Class<CT_GroupShapeProperties> c5 = CT_GroupShapeProperties.class;
		Class<? extends OfficeElement> c6 = e.getClass();
		if (c5.isAssignableFrom(c6))
			return true;
		Class<CT_WordprocessingShape> c7 = CT_WordprocessingShape.class;
		Class<? extends OfficeElement> c8 = e.getClass();
		if (c7.isAssignableFrom(c8))
			return true;
		// Because a group accepts another group, groups can nest, and serialize recurses one level
		// for each level of nesting.
		Class<CT_WordprocessingGroup> c9 = CT_WordprocessingGroup.class;
		Class<? extends OfficeElement> c10 = e.getClass();
		if (c9.isAssignableFrom(c10))
			return true;
		Class<CT_GraphicFrame> c11 = CT_GraphicFrame.class;
		Class<? extends OfficeElement> c12 = e.getClass();
		if (c11.isAssignableFrom(c12))
			return true;
		Class<CT_Picture> c13 = CT_Picture.class;
		Class<? extends OfficeElement> c14 = e.getClass();
		if (c13.isAssignableFrom(c14))
			return true;
		Class<CT_WordprocessingContentPart> c15 = CT_WordprocessingContentPart.class;
		Class<? extends OfficeElement> c16 = e.getClass();
		if (c15.isAssignableFrom(c16))
			return true;
		Class<CT_OfficeArtExtensionList> c17 = CT_OfficeArtExtensionList.class;
		Class<? extends OfficeElement> c18 = e.getClass();
		if (c17.isAssignableFrom(c18))
			return true;
		return false;
	}

}
