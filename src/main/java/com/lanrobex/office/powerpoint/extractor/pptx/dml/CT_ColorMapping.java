package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * clrMap: which theme colour each of the scheme's names stands for.
 */
public class CT_ColorMapping extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public String bg1;
	public String tx1;
	public String bg2;
	public String tx2;
	public String accent1;
	public String accent2;
	public String accent3;
	public String accent4;
	public String accent5;
	public String accent6;
	public String hlink;
	public String folHlink;

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		bg1 = attributes.getValue("bg1");
		tx1 = attributes.getValue("tx1");
		bg2 = attributes.getValue("bg2");
		tx2 = attributes.getValue("tx2");
		accent1 = attributes.getValue("accent1");
		accent2 = attributes.getValue("accent2");
		accent3 = attributes.getValue("accent3");
		accent4 = attributes.getValue("accent4");
		accent5 = attributes.getValue("accent5");
		accent6 = attributes.getValue("accent6");
		hlink = attributes.getValue("hlink");
		folHlink = attributes.getValue("folHlink");
	}
}
