package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * cSld: a slide's name, background and shape tree.
 */
public class CT_CommonSlideData extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public CT_Background bg;
	public CT_GroupShape spTree;
	public String name;

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("bg".equals(localName)) {
			bg = new CT_Background();
			return bg;
		} else if ("spTree".equals(localName)) {
			spTree = new CT_GroupShape();
			return spTree;
		}
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		name = attributes.getValue("name");
	}
}
