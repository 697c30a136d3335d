package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * path: a path gradient (circle, rect or shape) and the rectangle it grows from.
 */
public class CT_PathShadeProperties extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public CT_RelativeRect fillToRect;
	public String path;

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("fillToRect".equals(localName)) {
			fillToRect = new CT_RelativeRect();
			return fillToRect;
		}
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		path = attributes.getValue("path");
	}
}
