package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ColorMapping;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.DmlValues;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * sldMaster: a slide master: its common slide data, colour mapping and text styles; its
 * layout list, transition, timing and header/footer settings are kept as read.
 */
public class CT_SlideMaster extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public CT_CommonSlideData cSld;
	public CT_ColorMapping clrMap;
	public CT_SlideMasterTextStyles txStyles;
	public boolean preserve;

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("cSld".equals(localName)) {
			cSld = new CT_CommonSlideData();
			return cSld;
		} else if ("clrMap".equals(localName)) {
			clrMap = new CT_ColorMapping();
			return clrMap;
		} else if ("txStyles".equals(localName)) {
			txStyles = new CT_SlideMasterTextStyles();
			return txStyles;
		}
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		preserve = DmlValues.toBoolean(attributes.getValue("preserve"), false);
	}
}
