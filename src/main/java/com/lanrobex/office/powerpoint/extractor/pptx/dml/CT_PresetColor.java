package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * prstClr: a named preset colour.
 */
public class CT_PresetColor extends ColorRecord {

	private static final long serialVersionUID = 1L;

	public String val;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		val = attributes.getValue("val");
	}
}
