package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A part of a table style (wholeTbl, band1H, firstRow, ...): its text and cell style.
 */
public class CT_TablePartStyle extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public CT_TableStyleTextStyle tcTxStyle;
	public CT_TableStyleCellStyle tcStyle;

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("tcTxStyle".equals(localName)) {
			tcTxStyle = new CT_TableStyleTextStyle();
			return tcTxStyle;
		} else if ("tcStyle".equals(localName)) {
			tcStyle = new CT_TableStyleCellStyle();
			return tcStyle;
		}
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}
}
