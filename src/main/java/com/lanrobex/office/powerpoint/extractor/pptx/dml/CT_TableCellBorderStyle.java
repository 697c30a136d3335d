package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * tcBdr: the borders of a table style part.
 */
public class CT_TableCellBorderStyle extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public CT_ThemeableLineStyle left;
	public CT_ThemeableLineStyle right;
	public CT_ThemeableLineStyle top;
	public CT_ThemeableLineStyle bottom;
	public CT_ThemeableLineStyle insideH;
	public CT_ThemeableLineStyle insideV;
	public CT_ThemeableLineStyle tl2br;
	public CT_ThemeableLineStyle tr2bl;

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("left".equals(localName)) {
			left = new CT_ThemeableLineStyle();
			return left;
		} else if ("right".equals(localName)) {
			right = new CT_ThemeableLineStyle();
			return right;
		} else if ("top".equals(localName)) {
			top = new CT_ThemeableLineStyle();
			return top;
		} else if ("bottom".equals(localName)) {
			bottom = new CT_ThemeableLineStyle();
			return bottom;
		} else if ("insideH".equals(localName)) {
			insideH = new CT_ThemeableLineStyle();
			return insideH;
		} else if ("insideV".equals(localName)) {
			insideV = new CT_ThemeableLineStyle();
			return insideV;
		} else if ("tl2br".equals(localName)) {
			tl2br = new CT_ThemeableLineStyle();
			return tl2br;
		} else if ("tr2bl".equals(localName)) {
			tr2bl = new CT_ThemeableLineStyle();
			return tr2bl;
		}
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}
}
