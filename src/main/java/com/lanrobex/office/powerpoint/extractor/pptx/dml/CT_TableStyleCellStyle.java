package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * tcStyle: the borders and fill of the cells of a table style part.
 */
public class CT_TableStyleCellStyle extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public CT_TableCellBorderStyle tcBdr;
	public CT_FillProperties fill;
	public CT_StyleMatrixReference fillRef;

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("tcBdr".equals(localName)) {
			tcBdr = new CT_TableCellBorderStyle();
			return tcBdr;
		} else if ("fill".equals(localName)) {
			fill = new CT_FillProperties();
			return fill;
		} else if ("fillRef".equals(localName)) {
			fillRef = new CT_StyleMatrixReference();
			return fillRef;
		}
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}
}
