package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.DmlValues;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * nvPr: the placeholder a shape fills, if any; media and other settings are kept as read.
 */
public class CT_ApplicationNonVisualDrawingProps extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public CT_Placeholder ph;
	public boolean isPhoto;
	public boolean userDrawn;

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("ph".equals(localName)) {
			ph = new CT_Placeholder();
			return ph;
		}
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		isPhoto = DmlValues.toBoolean(attributes.getValue("isPhoto"), false);
		userDrawn = DmlValues.toBoolean(attributes.getValue("userDrawn"), false);
	}
}
