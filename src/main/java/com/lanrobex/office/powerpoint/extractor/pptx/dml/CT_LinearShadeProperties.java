package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * lin: a linear gradient's angle (60000ths of a degree) and whether it scales with the shape.
 */
public class CT_LinearShadeProperties extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public Integer ang;
	public Boolean scaled;

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		ang = DmlValues.toInteger(attributes.getValue("ang"), null);
		scaled = DmlValues.toBoolean(attributes.getValue("scaled"), null);
	}
}
