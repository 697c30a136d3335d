package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A colour transform child of a colour element (tint, shade, lumMod, alpha, ...): its
 * name and its val attribute; gray, comp, inv and gamma-like transforms have no val.
 */
public class CT_ColorTransform extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public String name;
	public String val;

	public CT_ColorTransform(String name) {
		this.name = name;
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		val = attributes.getValue("val");
	}
}
