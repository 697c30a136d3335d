package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * off / chOff: a position in EMU.
 */
public class CT_Point2D extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public long x;
	public long y;

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		x = toLong(attributes.getValue("x"));
		y = toLong(attributes.getValue("y"));
	}

	public static long toLong(String v) {
		return v != null ? Long.parseLong(v.trim()) : 0;
	}
}
