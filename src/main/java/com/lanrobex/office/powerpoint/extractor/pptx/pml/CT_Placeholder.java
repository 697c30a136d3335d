package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Point2D;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.DmlValues;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * ph: the placeholder a shape fills: its type (obj when absent), orientation, size, index
 * and whether it has a prompt of its own.
 */
public class CT_Placeholder extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public String type;
	public String orient;
	public String sz;
	public long idx;
	public boolean hasCustomPrompt;

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		type = attributes.getValue("type");
		orient = attributes.getValue("orient");
		sz = attributes.getValue("sz");
		idx = CT_Point2D.toLong(attributes.getValue("idx"));
		hasCustomPrompt = DmlValues.toBoolean(attributes.getValue("hasCustomPrompt"), false);
	}
}
