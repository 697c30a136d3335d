package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * fontRef: the theme font (major, minor or none) and the colour of the text.
 */
public class CT_FontReference extends EG_ColorChoice {

	private static final long serialVersionUID = 1L;

	public String idx;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		idx = attributes.getValue("idx");
	}
}
