package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * cNvPr: a shape's id, name, description and whether it is hidden.
 */
public class CT_NonVisualDrawingProps extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public int id;
	public String name;
	public String descr;
	public boolean hidden;

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		id = DmlValues.toInteger(attributes.getValue("id"), 0);
		name = attributes.getValue("name");
		descr = attributes.getValue("descr");
		hidden = DmlValues.toBoolean(attributes.getValue("hidden"), false);
	}
}
