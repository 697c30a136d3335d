package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * tcTxStyle: the text of a table style part: bold, italic, font and colour.
 */
public class CT_TableStyleTextStyle extends EG_ColorChoice {

	private static final long serialVersionUID = 1L;

	public UnknowElementRecord font;
	public CT_FontReference fontRef;
	public String b;
	public String i;

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("font".equals(localName)) {
			font = new UnknowElementRecord(localName);
			return font;
		} else if ("fontRef".equals(localName)) {
			fontRef = new CT_FontReference();
			return fontRef;
		}
		return super.getHandlerWithSetMember(localName);
	}

	/** b and i are on, off or def. */
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		b = attributes.getValue("b");
		i = attributes.getValue("i");
	}
}
