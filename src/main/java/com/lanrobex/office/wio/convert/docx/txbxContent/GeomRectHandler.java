/*
 * Builds one CT_GeomRect from the l, t, r and b attributes of a rect element and gives it to the
 * parent at the start tag, because the element has no children to wait for. Each value is kept as
 * the raw attribute string.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_GeomRect;

import org.xml.sax.Attributes;

public class GeomRectHandler extends OOXMLFixedTagAttrOnlyHandler {

	// The parent Consumer:
	public IGeomRectConsumer parentConsumer;

	// The built complex type:
	public CT_GeomRect rect;

	public GeomRectHandler(IGeomRectConsumer consumer) {
		super(-1000, "rect");
		parentConsumer = consumer;
		rect = new CT_GeomRect();
		rect.setTagName("rect");
	}

	@Override
	public void StartParsingTag(String strName, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(strName, attributes, parser);

		String strAttr;
		// The rect's fields are set only from attributes that are present, so a tag with only l
		// and r sets those two and never writes t or b.
		strAttr = attributes.getValue("l");
		if (strAttr != null) {
			rect.l = strAttr;
		}
		strAttr = attributes.getValue("t");
		if (strAttr != null) {
			rect.t = strAttr;
		}
		strAttr = attributes.getValue("r");
		if (strAttr != null) {
			rect.r = strAttr;
		}
		strAttr = attributes.getValue("b");
		if (strAttr != null) {
			rect.b = strAttr;
		}

		// Add element in parent
		parentConsumer.addGeomRect(rect);
	}

	// Interface that defines the consumer of the constructed type
	public interface IGeomRectConsumer {
		public void addGeomRect(CT_GeomRect c);
	}

}
