package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A reference into the theme's style matrix (lnRef, fillRef, effectRef, bgRef): the
 * index and the colour that replaces phClr.
 */
public class CT_StyleMatrixReference extends EG_ColorChoice {

	private static final long serialVersionUID = 1L;

	public long idx;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String v = attributes.getValue("idx");
		idx = v != null ? Long.parseLong(v.trim()) : 0;
	}
}
