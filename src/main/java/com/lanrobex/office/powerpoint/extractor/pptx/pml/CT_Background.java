package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_StyleMatrixReference;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * bg: a slide's background, a fill of its own (bgPr) or one of the theme's (bgRef).
 */
public class CT_Background extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public CT_BackgroundProperties bgPr;
	public CT_StyleMatrixReference bgRef;
	public String bwMode;

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("bgPr".equals(localName)) {
			bgPr = new CT_BackgroundProperties();
			return bgPr;
		} else if ("bgRef".equals(localName)) {
			bgRef = new CT_StyleMatrixReference();
			return bgRef;
		}
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		bwMode = attributes.getValue("bwMode");
	}
}
