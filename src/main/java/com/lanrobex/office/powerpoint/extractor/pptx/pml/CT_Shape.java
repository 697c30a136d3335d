package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeStyle;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.DmlValues;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * sp: a shape: its id and placeholder, its properties, theme style and text.
 */
public class CT_Shape extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public CT_ShapeNonVisual nvSpPr;
	public CT_ShapeProperties spPr;
	public CT_ShapeStyle style;
	public CT_TextBody txBody;
	public boolean useBgFill;

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("nvSpPr".equals(localName)) {
			nvSpPr = new CT_ShapeNonVisual();
			return nvSpPr;
		} else if ("spPr".equals(localName)) {
			spPr = new CT_ShapeProperties();
			return spPr;
		} else if ("style".equals(localName)) {
			style = new CT_ShapeStyle();
			return style;
		} else if ("txBody".equals(localName)) {
			txBody = new CT_TextBody();
			return txBody;
		}
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		useBgFill = DmlValues.toBoolean(attributes.getValue("useBgFill"), false);
	}
}
