package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * lnStyleLst: the theme's line styles, referred to by index 1, 2, 3 ...
 */
public class CT_LineStyleList extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public final List<CT_LineProperties> ln = new ArrayList<CT_LineProperties>();

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("ln".equals(localName)) {
			CT_LineProperties r = new CT_LineProperties();
			ln.add(r);
			return r;
		}
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}
}
