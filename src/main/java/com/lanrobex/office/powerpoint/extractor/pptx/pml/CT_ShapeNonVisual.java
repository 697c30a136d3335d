package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualDrawingProps;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * nvSpPr, nvPicPr, nvCxnSpPr, nvGrpSpPr, nvGraphicFramePr: a shape's id and name and the
 * placeholder it fills; the locks are kept as read.
 */
public class CT_ShapeNonVisual extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public CT_NonVisualDrawingProps cNvPr;
	public CT_ApplicationNonVisualDrawingProps nvPr;

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("cNvPr".equals(localName)) {
			cNvPr = new CT_NonVisualDrawingProps();
			return cNvPr;
		} else if ("nvPr".equals(localName)) {
			nvPr = new CT_ApplicationNonVisualDrawingProps();
			return nvPr;
		}
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}
}
