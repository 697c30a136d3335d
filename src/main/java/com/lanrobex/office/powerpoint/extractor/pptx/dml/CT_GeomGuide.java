package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * gd: an adjust value of a preset geometry, by name and formula ("val 50000").
 */
public class CT_GeomGuide extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public String name;
	public String fmla;

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		name = attributes.getValue("name");
		fmla = attributes.getValue("fmla");
	}
}
