package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * sysClr: a system colour, with the RGB value it last had (lastClr, hex).
 */
public class CT_SystemColor extends ColorRecord {

	private static final long serialVersionUID = 1L;

	public String val;
	public String lastClr;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		val = attributes.getValue("val");
		lastClr = attributes.getValue("lastClr");
	}
}
