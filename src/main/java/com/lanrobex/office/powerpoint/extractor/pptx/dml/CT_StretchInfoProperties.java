package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * stretch: the picture is stretched into fillRect.
 */
public class CT_StretchInfoProperties extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public CT_RelativeRect fillRect;

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("fillRect".equals(localName)) {
			fillRect = new CT_RelativeRect();
			return fillRect;
		}
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}
}
