package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Blip;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Point2D;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * sldId / sldMasterId / notesMasterId / handoutMasterId: a part of the presentation in its
 * list, by id and relationship id.
 */
public class CT_SlideIdListEntry extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public long id;
	public String rid;

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		id = CT_Point2D.toLong(attributes.getValue("id"));
		rid = attributes.getValue(CT_Blip.REL_NS, "id");
	}
}
