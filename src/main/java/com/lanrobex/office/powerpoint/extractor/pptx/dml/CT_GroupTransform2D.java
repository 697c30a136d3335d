package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * xfrm of a group: its position and size, and the position and size its children are laid
 * out in (chOff, chExt).
 */
public class CT_GroupTransform2D extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public CT_Point2D off;
	public CT_PositiveSize2D ext;
	public CT_Point2D chOff;
	public CT_PositiveSize2D chExt;
	public int rot;
	public boolean flipH;
	public boolean flipV;

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("off".equals(localName)) {
			off = new CT_Point2D();
			return off;
		} else if ("ext".equals(localName)) {
			ext = new CT_PositiveSize2D();
			return ext;
		} else if ("chOff".equals(localName)) {
			chOff = new CT_Point2D();
			return chOff;
		} else if ("chExt".equals(localName)) {
			chExt = new CT_PositiveSize2D();
			return chExt;
		}
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		rot = DmlValues.toInteger(attributes.getValue("rot"), 0);
		flipH = DmlValues.toBoolean(attributes.getValue("flipH"), false);
		flipV = DmlValues.toBoolean(attributes.getValue("flipV"), false);
	}
}
