package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * ds: a dash and the space after it, in 1000ths of a percent of the line width.
 */
public class CT_DashStop extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public int d;
	public int sp;

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		d = DmlValues.toInteger(attributes.getValue("d"), 0);
		sp = DmlValues.toInteger(attributes.getValue("sp"), 0);
	}
}
