package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * fmtScheme: the theme's fill, line and background fill styles; its effect styles are kept
 * as read.
 */
public class CT_StyleMatrix extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public CT_FillStyleList fillStyleLst;
	public CT_LineStyleList lnStyleLst;
	public CT_BackgroundFillStyleList bgFillStyleLst;
	public String name;

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("fillStyleLst".equals(localName)) {
			fillStyleLst = new CT_FillStyleList();
			return fillStyleLst;
		} else if ("lnStyleLst".equals(localName)) {
			lnStyleLst = new CT_LineStyleList();
			return lnStyleLst;
		} else if ("bgFillStyleLst".equals(localName)) {
			bgFillStyleLst = new CT_BackgroundFillStyleList();
			return bgFillStyleLst;
		}
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		name = attributes.getValue("name");
	}
}
