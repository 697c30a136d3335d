package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * pattFill: a preset pattern in a foreground and a background colour.
 */
public class CT_PatternFillProperties extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public CT_Color fgClr;
	public CT_Color bgClr;
	public String prst;

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("fgClr".equals(localName)) {
			fgClr = new CT_Color();
			return fgClr;
		} else if ("bgClr".equals(localName)) {
			bgClr = new CT_Color();
			return bgClr;
		}
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		prst = attributes.getValue("prst");
	}
}
