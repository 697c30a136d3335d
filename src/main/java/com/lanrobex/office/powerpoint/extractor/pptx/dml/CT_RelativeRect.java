package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A rectangle given by its insets from each side, in 1000ths of a percent (fillToRect,
 * fillRect, srcRect, tileRect).
 */
public class CT_RelativeRect extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public int l;
	public int t;
	public int r;
	public int b;

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		l = DmlValues.toInteger(attributes.getValue("l"), 0);
		t = DmlValues.toInteger(attributes.getValue("t"), 0);
		r = DmlValues.toInteger(attributes.getValue("r"), 0);
		b = DmlValues.toInteger(attributes.getValue("b"), 0);
	}
}
