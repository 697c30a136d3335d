package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * clrScheme: the twelve colours of a theme.
 */
public class CT_ColorScheme extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public CT_Color dk1;
	public CT_Color lt1;
	public CT_Color dk2;
	public CT_Color lt2;
	public CT_Color accent1;
	public CT_Color accent2;
	public CT_Color accent3;
	public CT_Color accent4;
	public CT_Color accent5;
	public CT_Color accent6;
	public CT_Color hlink;
	public CT_Color folHlink;
	public String name;

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("dk1".equals(localName)) {
			dk1 = new CT_Color();
			return dk1;
		} else if ("lt1".equals(localName)) {
			lt1 = new CT_Color();
			return lt1;
		} else if ("dk2".equals(localName)) {
			dk2 = new CT_Color();
			return dk2;
		} else if ("lt2".equals(localName)) {
			lt2 = new CT_Color();
			return lt2;
		} else if ("accent1".equals(localName)) {
			accent1 = new CT_Color();
			return accent1;
		} else if ("accent2".equals(localName)) {
			accent2 = new CT_Color();
			return accent2;
		} else if ("accent3".equals(localName)) {
			accent3 = new CT_Color();
			return accent3;
		} else if ("accent4".equals(localName)) {
			accent4 = new CT_Color();
			return accent4;
		} else if ("accent5".equals(localName)) {
			accent5 = new CT_Color();
			return accent5;
		} else if ("accent6".equals(localName)) {
			accent6 = new CT_Color();
			return accent6;
		} else if ("hlink".equals(localName)) {
			hlink = new CT_Color();
			return hlink;
		} else if ("folHlink".equals(localName)) {
			folHlink = new CT_Color();
			return folHlink;
		}
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		name = attributes.getValue("name");
	}
}
