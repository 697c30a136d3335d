package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * blipFill: a picture fill, its source rectangle and how it is stretched or tiled.
 */
public class CT_BlipFillProperties extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public CT_Blip blip;
	public CT_RelativeRect srcRect;
	public CT_TileInfoProperties tile;
	public CT_StretchInfoProperties stretch;
	public Integer dpi;
	public Boolean rotWithShape;

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("blip".equals(localName)) {
			blip = new CT_Blip();
			return blip;
		} else if ("srcRect".equals(localName)) {
			srcRect = new CT_RelativeRect();
			return srcRect;
		} else if ("tile".equals(localName)) {
			tile = new CT_TileInfoProperties();
			return tile;
		} else if ("stretch".equals(localName)) {
			stretch = new CT_StretchInfoProperties();
			return stretch;
		}
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		dpi = DmlValues.toInteger(attributes.getValue("dpi"), null);
		rotWithShape = DmlValues.toBoolean(attributes.getValue("rotWithShape"), null);
	}
}
