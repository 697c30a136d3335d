package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * gs: a gradient stop, its position in 1000ths of a percent and its colour.
 */
public class CT_GradientStop extends EG_ColorChoice {

	private static final long serialVersionUID = 1L;

	public int pos;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String v = attributes.getValue("pos");
		try {
			pos = v != null ? Integer.parseInt(v.trim()) : 0;
		} catch (NumberFormatException e) {
			pos = 0;
		}
	}
}
