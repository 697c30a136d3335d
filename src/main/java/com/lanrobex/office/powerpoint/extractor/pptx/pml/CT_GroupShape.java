package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_GroupShapeProperties;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * spTree / grpSp: a group of shapes, its id and properties, and its shapes (sp, grpSp,
 * graphicFrame, cxnSp, pic) in document order, which is their z-order; other children are kept
 * as read.
 */
public class CT_GroupShape extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public CT_ShapeNonVisual nvGrpSpPr;
	public CT_GroupShapeProperties grpSpPr;
	/** The shapes in z-order: CT_Shape, CT_GroupShape, CT_GraphicalObjectFrame, CT_Connector, CT_Picture. */
	public final List<ElementRecord> shapes = new ArrayList<ElementRecord>();

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		ElementRecord r;
		if ("nvGrpSpPr".equals(localName)) {
			return nvGrpSpPr = new CT_ShapeNonVisual();
		} else if ("grpSpPr".equals(localName)) {
			return grpSpPr = new CT_GroupShapeProperties();
		} else if ("sp".equals(localName)) {
			r = new CT_Shape();
		} else if ("grpSp".equals(localName)) {
			r = new CT_GroupShape();
		} else if ("graphicFrame".equals(localName)) {
			r = new CT_GraphicalObjectFrame();
		} else if ("cxnSp".equals(localName)) {
			r = new CT_Connector();
		} else if ("pic".equals(localName)) {
			r = new CT_Picture();
		} else {
			return new UnknowElementRecord(localName);
		}
		shapes.add(r);
		return r;
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}
}
