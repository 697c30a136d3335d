package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * txStyles: the text styles a master gives its titles, bodies and other text.
 */
public class CT_SlideMasterTextStyles extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public CT_TextListStyle titleStyle;
	public CT_TextListStyle bodyStyle;
	public CT_TextListStyle otherStyle;

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("titleStyle".equals(localName)) {
			return titleStyle = new CT_TextListStyle(localName);
		} else if ("bodyStyle".equals(localName)) {
			return bodyStyle = new CT_TextListStyle(localName);
		} else if ("otherStyle".equals(localName)) {
			return otherStyle = new CT_TextListStyle(localName);
		}
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}
}
