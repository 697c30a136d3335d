package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * miter: mitred joins, cut at lim (1000ths of a percent).
 */
public class CT_LineJoinMiterProperties extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public Integer lim;

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		lim = DmlValues.toInteger(attributes.getValue("lim"), null);
	}
}
