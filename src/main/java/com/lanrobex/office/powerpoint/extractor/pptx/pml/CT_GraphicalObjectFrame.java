package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Transform2D;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * graphicFrame: a table, chart, diagram or object: its id, position (xfrm) and the
 * graphic, kept as read.
 */
public class CT_GraphicalObjectFrame extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public CT_ShapeNonVisual nvGraphicFramePr;
	public CT_Transform2D xfrm;
	public UnknowElementRecord graphic;

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("nvGraphicFramePr".equals(localName)) {
			nvGraphicFramePr = new CT_ShapeNonVisual();
			return nvGraphicFramePr;
		} else if ("xfrm".equals(localName)) {
			xfrm = new CT_Transform2D();
			return xfrm;
		} else if ("graphic".equals(localName)) {
			graphic = new UnknowElementRecord(localName);
			return graphic;
		}
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}
}
