package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * themeElements: the colour scheme, font scheme (kept as read) and format scheme of a theme.
 */
public class CT_BaseStyles extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public CT_ColorScheme clrScheme;
	public UnknowElementRecord fontScheme;
	public CT_StyleMatrix fmtScheme;

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("clrScheme".equals(localName)) {
			clrScheme = new CT_ColorScheme();
			return clrScheme;
		} else if ("fontScheme".equals(localName)) {
			fontScheme = new UnknowElementRecord(localName);
			return fontScheme;
		} else if ("fmtScheme".equals(localName)) {
			fmtScheme = new CT_StyleMatrix();
			return fmtScheme;
		}
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}
}
