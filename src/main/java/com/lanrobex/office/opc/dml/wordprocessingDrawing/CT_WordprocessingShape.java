/*
 * Models a drawing shape that has an optional normalEastAsianFlow attribute and up to nine kinds
 * of child. appendMember records each child in members and, through an else-if chain, also stores
 * it in the matching typed field such as cNvPr, spPr or txbx, so callers can read those parts
 * without scanning the list. serialize ignores the typed fields and writes only the attribute and
 * the members list in insertion order. isValidateMember accepts exactly the nine types that
 * appendMember routes, but appendMember never calls it.
 */
package com.lanrobex.office.opc.dml.wordprocessingDrawing;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;
import com.lanrobex.office.opc.dml.CT_NonVisualConnectorProperties;
import com.lanrobex.office.opc.dml.CT_NonVisualDrawingProps;
import com.lanrobex.office.opc.dml.CT_NonVisualDrawingShapeProps;
import com.lanrobex.office.opc.dml.CT_OfficeArtExtensionList;
import com.lanrobex.office.opc.dml.CT_ShapeProperties;
import com.lanrobex.office.opc.dml.CT_ShapeStyle;
import com.lanrobex.office.opc.dml.CT_TextBodyProperties;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Inline or Anchored DrawingML Shape.
 */
@NotThreadSafe
public class CT_WordprocessingShape extends OfficeElement {

	public static final long serialVersionUID = -1L;

	public CT_WordprocessingShape() {
		super();
	}

	/**
	 * Normal East Asian Flow Specifier.
	 */
	@Nullable
	public Boolean normalEastAsianFlow = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * cNvPr through bodyPr each hold the latest appended child of their type, or null if none was
	 * appended; assigning them directly does not change what serialize writes.
	 */
	public CT_NonVisualDrawingProps cNvPr;

	public CT_NonVisualDrawingShapeProps cNvSpPr;

	public CT_NonVisualConnectorProperties cNvCnPr;

	public CT_ShapeProperties spPr;

	public CT_ShapeStyle style;

	public CT_OfficeArtExtensionList extLst;

	/**
	 * When the shape is serialized, the text box and its contents are written as one of the
	 * members, not from this field.
	 */
	public CT_TextboxInfo txbx;

	public CT_LinkedTextboxInformation linkedTxbx;

	public CT_TextBodyProperties bodyPr;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * The first matching type in the chain wins, so the order of checks only matters for an
	 * element that is an instance of more than one listed type. A later child of the same type
	 * replaces the field, yet both remain in members: appending two shape-property children leaves
	 * spPr pointing at the second and writes both.
	 */
	public void appendMember(OfficeElement e) {
		members.add(e);
		if (CT_NonVisualDrawingProps.class.isInstance(e)) {
			cNvPr = (CT_NonVisualDrawingProps) e;
		} else if (CT_NonVisualDrawingShapeProps.class.isInstance(e)) {
			cNvSpPr = (CT_NonVisualDrawingShapeProps) e;
		} else if (CT_NonVisualConnectorProperties.class.isInstance(e)) {
			cNvCnPr = (CT_NonVisualConnectorProperties) e;
		} else if (CT_ShapeProperties.class.isInstance(e)) {
			spPr = (CT_ShapeProperties) e;
		} else if (CT_ShapeStyle.class.isInstance(e)) {
			style = (CT_ShapeStyle) e;
		} else if (CT_OfficeArtExtensionList.class.isInstance(e)) {
			extLst = (CT_OfficeArtExtensionList) e;
		} else if (CT_TextboxInfo.class.isInstance(e)) {
			txbx = (CT_TextboxInfo) e;
		} else if (CT_LinkedTextboxInformation.class.isInstance(e)) {
			linkedTxbx = (CT_LinkedTextboxInformation) e;
		} else if (CT_TextBodyProperties.class.isInstance(e)) {
			bodyPr = (CT_TextBodyProperties) e;
		}
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	@Override
	public void serialize(OfficeElement ele, XmlSerializer s, String name) {
		try {
			CT_WordprocessingShape node = (CT_WordprocessingShape) ele;
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", name);
			// The field starts as the formatter's parse of "false", so the attribute is written by
			// default; only setting it to null leaves it out.
			if (node.normalEastAsianFlow != null)
				s.attribute("", "normalEastAsianFlow", node.normalEastAsianFlow.toString());
			Iterator<OfficeElement> itr = node.getMembers();
			while (itr.hasNext()) {
				OfficeElement e = itr.next();
				e.serialize(e, s, e.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", name);
		} catch (Exception e) {
			System.err.println("CT_WordprocessingShape");
			System.err.println(e);
			throw new RuntimeException(e);
			
		}
	}

	/**
	 * Returns true for the same nine types, in the same order, as the appendMember chain; a null
	 * argument throws NullPointerException at getClass.
	 */
	public boolean isValidateMember(OfficeElement e) {
		Class<CT_NonVisualDrawingProps> c1 = CT_NonVisualDrawingProps.class;
		Class<? extends OfficeElement> c2 = e.getClass();
		if (c1.isAssignableFrom(c2))
			return true;
		Class<CT_NonVisualDrawingShapeProps> c3 = CT_NonVisualDrawingShapeProps.class;
		Class<? extends OfficeElement> c4 = e.getClass();
		if (c3.isAssignableFrom(c4))
			return true;
		Class<CT_NonVisualConnectorProperties> c5 = CT_NonVisualConnectorProperties.class;
		Class<? extends OfficeElement> c6 = e.getClass();
		if (c5.isAssignableFrom(c6))
			return true;
		Class<CT_ShapeProperties> c7 = CT_ShapeProperties.class;
		Class<? extends OfficeElement> c8 = e.getClass();
		if (c7.isAssignableFrom(c8))
			return true;
		Class<CT_ShapeStyle> c9 = CT_ShapeStyle.class;
		Class<? extends OfficeElement> c10 = e.getClass();
		if (c9.isAssignableFrom(c10))
			return true;
		Class<CT_OfficeArtExtensionList> c11 = CT_OfficeArtExtensionList.class;
		Class<? extends OfficeElement> c12 = e.getClass();
		if (c11.isAssignableFrom(c12))
			return true;
		Class<CT_TextboxInfo> c13 = CT_TextboxInfo.class;
		Class<? extends OfficeElement> c14 = e.getClass();
		if (c13.isAssignableFrom(c14))
			return true;
		Class<CT_LinkedTextboxInformation> c15 = CT_LinkedTextboxInformation.class;
		Class<? extends OfficeElement> c16 = e.getClass();
		if (c15.isAssignableFrom(c16))
			return true;
		Class<CT_TextBodyProperties> c17 = CT_TextBodyProperties.class;
		Class<? extends OfficeElement> c18 = e.getClass();
		if (c17.isAssignableFrom(c18))
			return true;
		return false;
	}

}
