package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * hslClr: hue in 60000ths of a degree, saturation and luminance in 1000ths of a percent.
 */
public class CT_HslColor extends ColorRecord {

	private static final long serialVersionUID = 1L;

	public String hue;
	public String sat;
	public String lum;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		hue = attributes.getValue("hue");
		sat = attributes.getValue("sat");
		lum = attributes.getValue("lum");
	}
}
