package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * blip: the picture a fill or picture shows, by relationship id (embedded or linked);
 * its effects are kept as read.
 */
public class CT_Blip extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public static final String REL_NS = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";

	public String embed;
	public String link;

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		embed = attributes.getValue(REL_NS, "embed");
		link = attributes.getValue(REL_NS, "link");
	}
}
