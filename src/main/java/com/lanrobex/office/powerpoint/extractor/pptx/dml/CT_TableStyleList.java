package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * tblStyleLst: the table styles of a presentation, and the id of the default one.
 */
public class CT_TableStyleList extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public final List<CT_TableStyle> tblStyle = new ArrayList<CT_TableStyle>();
	public String def;

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("tblStyle".equals(localName)) {
			CT_TableStyle r = new CT_TableStyle();
			tblStyle.add(r);
			return r;
		}
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		def = attributes.getValue("def");
	}
}
