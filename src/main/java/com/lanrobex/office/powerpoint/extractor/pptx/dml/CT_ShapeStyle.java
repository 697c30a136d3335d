package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * style: the theme styles a shape uses for its line, fill, effects and text.
 */
public class CT_ShapeStyle extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public CT_StyleMatrixReference lnRef;
	public CT_StyleMatrixReference fillRef;
	public CT_StyleMatrixReference effectRef;
	public CT_FontReference fontRef;

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("lnRef".equals(localName)) {
			lnRef = new CT_StyleMatrixReference();
			return lnRef;
		} else if ("fillRef".equals(localName)) {
			fillRef = new CT_StyleMatrixReference();
			return fillRef;
		} else if ("effectRef".equals(localName)) {
			effectRef = new CT_StyleMatrixReference();
			return effectRef;
		} else if ("fontRef".equals(localName)) {
			fontRef = new CT_FontReference();
			return fontRef;
		}
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}
}
