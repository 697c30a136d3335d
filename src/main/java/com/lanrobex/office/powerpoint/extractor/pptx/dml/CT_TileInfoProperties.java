package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * tile: the picture is tiled, offset by tx/ty (EMU), scaled by sx/sy (1000ths of a percent),
 * flipped and aligned as given.
 */
public class CT_TileInfoProperties extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public Integer tx;
	public Integer ty;
	public Integer sx;
	public Integer sy;
	public String flip;
	public String algn;

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		tx = DmlValues.toInteger(attributes.getValue("tx"), null);
		ty = DmlValues.toInteger(attributes.getValue("ty"), null);
		sx = DmlValues.toInteger(attributes.getValue("sx"), null);
		sy = DmlValues.toInteger(attributes.getValue("sy"), null);
		flip = attributes.getValue("flip");
		algn = attributes.getValue("algn");
	}
}
