package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * grpSpPr: a group's transform and fill.
 */
public class CT_GroupShapeProperties extends EG_FillProperties {

	private static final long serialVersionUID = 1L;

	public CT_GroupTransform2D xfrm;
	public String bwMode;

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		ElementRecord fill = createFill(localName);
		if (fill != null) {
			return fill;
		}
		if ("xfrm".equals(localName)) {
			xfrm = new CT_GroupTransform2D();
			return xfrm;
		}
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		bwMode = attributes.getValue("bwMode");
	}
}
