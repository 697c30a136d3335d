package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A table border: a line of its own (ln) or one of the theme's (lnRef).
 */
public class CT_ThemeableLineStyle extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public CT_LineProperties ln;
	public CT_StyleMatrixReference lnRef;

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("ln".equals(localName)) {
			ln = new CT_LineProperties();
			return ln;
		} else if ("lnRef".equals(localName)) {
			lnRef = new CT_StyleMatrixReference();
			return lnRef;
		}
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}
}
