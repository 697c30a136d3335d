package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * ext / chExt: a size in EMU.
 */
public class CT_PositiveSize2D extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public long cx;
	public long cy;

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		cx = CT_Point2D.toLong(attributes.getValue("cx"));
		cy = CT_Point2D.toLong(attributes.getValue("cy"));
	}
}
