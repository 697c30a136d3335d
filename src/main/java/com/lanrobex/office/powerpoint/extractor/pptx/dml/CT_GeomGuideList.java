package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * avLst: the adjust values of a preset geometry.
 */
public class CT_GeomGuideList extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public final List<CT_GeomGuide> gd = new ArrayList<CT_GeomGuide>();

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("gd".equals(localName)) {
			CT_GeomGuide r = new CT_GeomGuide();
			gd.add(r);
			return r;
		}
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}
}
