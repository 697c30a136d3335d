package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * clrMapOvr: a layout or slide keeps its master's colour mapping (masterClrMapping) or
 * overrides it.
 */
public class CT_ColorMappingOverride extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public UnknowElementRecord masterClrMapping;
	public CT_ColorMapping overrideClrMapping;

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("masterClrMapping".equals(localName)) {
			masterClrMapping = new UnknowElementRecord(localName);
			return masterClrMapping;
		} else if ("overrideClrMapping".equals(localName)) {
			overrideClrMapping = new CT_ColorMapping();
			return overrideClrMapping;
		}
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}
}
