package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * gradFill: the stops and the linear or path shading of a gradient.
 */
public class CT_GradientFillProperties extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public CT_GradientStopList gsLst;
	public CT_LinearShadeProperties lin;
	public CT_PathShadeProperties path;
	public CT_RelativeRect tileRect;
	public String flip;
	public Boolean rotWithShape;

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("gsLst".equals(localName)) {
			gsLst = new CT_GradientStopList();
			return gsLst;
		} else if ("lin".equals(localName)) {
			lin = new CT_LinearShadeProperties();
			return lin;
		} else if ("path".equals(localName)) {
			path = new CT_PathShadeProperties();
			return path;
		} else if ("tileRect".equals(localName)) {
			tileRect = new CT_RelativeRect();
			return tileRect;
		}
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		flip = attributes.getValue("flip");
		rotWithShape = DmlValues.toBoolean(attributes.getValue("rotWithShape"), null);
	}
}
