package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * theme: the root of a theme part, its name and elements; the object defaults and extra
 * colour schemes are kept as read.
 */
public class CT_OfficeStyleSheet extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public CT_BaseStyles themeElements;
	public String name;

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("themeElements".equals(localName)) {
			themeElements = new CT_BaseStyles();
			return themeElements;
		}
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		name = attributes.getValue("name");
	}
}
