package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * prstGeom: a preset shape by name and its adjust values.
 */
public class CT_PresetGeometry2D extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public CT_GeomGuideList avLst;
	public String prst;

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("avLst".equals(localName)) {
			avLst = new CT_GeomGuideList();
			return avLst;
		}
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		prst = attributes.getValue("prst");
	}
}
