package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * scrgbClr: red, green and blue in 1000ths of a percent (linear).
 */
public class CT_ScRgbColor extends ColorRecord {

	private static final long serialVersionUID = 1L;

	public String r;
	public String g;
	public String b;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		r = attributes.getValue("r");
		g = attributes.getValue("g");
		b = attributes.getValue("b");
	}
}
