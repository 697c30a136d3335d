package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * custDash: a dash pattern of its own.
 */
public class CT_DashStopList extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public final List<CT_DashStop> ds = new ArrayList<CT_DashStop>();

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("ds".equals(localName)) {
			CT_DashStop r = new CT_DashStop();
			ds.add(r);
			return r;
		}
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}
}
