package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * An element that holds one colour of any kind. A later colour replaces an earlier one;
 * children that are no colour are kept as read.
 */
public abstract class EG_ColorChoice extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public CT_ScRgbColor scrgbClr;
	public CT_SRgbColor srgbClr;
	public CT_HslColor hslClr;
	public CT_SystemColor sysClr;
	public CT_SchemeColor schemeClr;
	public CT_PresetColor prstClr;

	/** The colour set last, or null. */
	public ColorRecord color;

	public ColorRecord getColor() {
		return color;
	}

	/** The record for a colour child, or null when localName names no colour. */
	public ColorRecord createColor(String localName) {
		if ("scrgbClr".equals(localName)) {
			color = scrgbClr = new CT_ScRgbColor();
		} else if ("srgbClr".equals(localName)) {
			color = srgbClr = new CT_SRgbColor();
		} else if ("hslClr".equals(localName)) {
			color = hslClr = new CT_HslColor();
		} else if ("sysClr".equals(localName)) {
			color = sysClr = new CT_SystemColor();
		} else if ("schemeClr".equals(localName)) {
			color = schemeClr = new CT_SchemeColor();
		} else if ("prstClr".equals(localName)) {
			color = prstClr = new CT_PresetColor();
		} else {
			return null;
		}
		return color;
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		ColorRecord c = createColor(localName);
		return c != null ? c : new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}
}
