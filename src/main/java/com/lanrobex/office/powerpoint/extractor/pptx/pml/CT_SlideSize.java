package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Point2D;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * sldSz / notesSz: a size in EMU and, for slides, its kind (screen4x3, custom, ...).
 */
public class CT_SlideSize extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public long cx;
	public long cy;
	public String type;

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		cx = CT_Point2D.toLong(attributes.getValue("cx"));
		cy = CT_Point2D.toLong(attributes.getValue("cy"));
		type = attributes.getValue("type");
	}
}
