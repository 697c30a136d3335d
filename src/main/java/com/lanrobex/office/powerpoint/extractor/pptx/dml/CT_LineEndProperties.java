package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * headEnd / tailEnd: the decoration at an end of a line, its width and length.
 */
public class CT_LineEndProperties extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public String type;
	public String w;
	public String len;

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		type = attributes.getValue("type");
		w = attributes.getValue("w");
		len = attributes.getValue("len");
	}
}
