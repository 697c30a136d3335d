package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * tblStyle: a table style, its id (a GUID in braces), name, background and parts.
 */
public class CT_TableStyle extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public CT_TableBackgroundStyle tblBg;
	public CT_TablePartStyle wholeTbl;
	public CT_TablePartStyle band1H;
	public CT_TablePartStyle band2H;
	public CT_TablePartStyle band1V;
	public CT_TablePartStyle band2V;
	public CT_TablePartStyle lastCol;
	public CT_TablePartStyle firstCol;
	public CT_TablePartStyle lastRow;
	public CT_TablePartStyle seCell;
	public CT_TablePartStyle swCell;
	public CT_TablePartStyle firstRow;
	public CT_TablePartStyle neCell;
	public CT_TablePartStyle nwCell;
	public String styleId;
	public String styleName;

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("tblBg".equals(localName)) {
			tblBg = new CT_TableBackgroundStyle();
			return tblBg;
		} else if ("wholeTbl".equals(localName)) {
			wholeTbl = new CT_TablePartStyle();
			return wholeTbl;
		} else if ("band1H".equals(localName)) {
			band1H = new CT_TablePartStyle();
			return band1H;
		} else if ("band2H".equals(localName)) {
			band2H = new CT_TablePartStyle();
			return band2H;
		} else if ("band1V".equals(localName)) {
			band1V = new CT_TablePartStyle();
			return band1V;
		} else if ("band2V".equals(localName)) {
			band2V = new CT_TablePartStyle();
			return band2V;
		} else if ("lastCol".equals(localName)) {
			lastCol = new CT_TablePartStyle();
			return lastCol;
		} else if ("firstCol".equals(localName)) {
			firstCol = new CT_TablePartStyle();
			return firstCol;
		} else if ("lastRow".equals(localName)) {
			lastRow = new CT_TablePartStyle();
			return lastRow;
		} else if ("seCell".equals(localName)) {
			seCell = new CT_TablePartStyle();
			return seCell;
		} else if ("swCell".equals(localName)) {
			swCell = new CT_TablePartStyle();
			return swCell;
		} else if ("firstRow".equals(localName)) {
			firstRow = new CT_TablePartStyle();
			return firstRow;
		} else if ("neCell".equals(localName)) {
			neCell = new CT_TablePartStyle();
			return neCell;
		} else if ("nwCell".equals(localName)) {
			nwCell = new CT_TablePartStyle();
			return nwCell;
		}
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		styleId = attributes.getValue("styleId");
		styleName = attributes.getValue("styleName");
	}
}
