package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_BlipFillProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeStyle;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * pic: a picture: its id and placeholder, the picture fill, its properties and theme style.
 */
public class CT_Picture extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public CT_ShapeNonVisual nvPicPr;
	public CT_BlipFillProperties blipFill;
	public CT_ShapeProperties spPr;
	public CT_ShapeStyle style;

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("nvPicPr".equals(localName)) {
			nvPicPr = new CT_ShapeNonVisual();
			return nvPicPr;
		} else if ("blipFill".equals(localName)) {
			blipFill = new CT_BlipFillProperties();
			return blipFill;
		} else if ("spPr".equals(localName)) {
			spPr = new CT_ShapeProperties();
			return spPr;
		} else if ("style".equals(localName)) {
			style = new CT_ShapeStyle();
			return style;
		}
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}
}
