package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * gsLst: the stops of a gradient in document order.
 */
public class CT_GradientStopList extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public final List<CT_GradientStop> gs = new ArrayList<CT_GradientStop>();

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("gs".equals(localName)) {
			CT_GradientStop r = new CT_GradientStop();
			gs.add(r);
			return r;
		}
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}
}
