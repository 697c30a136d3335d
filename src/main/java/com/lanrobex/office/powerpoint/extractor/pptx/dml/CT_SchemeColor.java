package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * schemeClr: a colour of the theme's scheme (accent1, tx1, bg1, phClr, ...).
 */
public class CT_SchemeColor extends ColorRecord {

	private static final long serialVersionUID = 1L;

	public String val;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		val = attributes.getValue("val");
	}
}
