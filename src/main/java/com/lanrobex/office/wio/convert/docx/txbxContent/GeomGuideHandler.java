/*
 * Builds one CT_GeomGuide from a gd element's name and fmla attributes. It hands the guide to the
 * parent consumer as soon as the start tag is read, since the element has no children to wait for.
 * The object is created in the constructor, so each handler instance yields exactly one guide.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_GeomGuide;

import org.xml.sax.Attributes;

public class GeomGuideHandler extends OOXMLFixedTagAttrOnlyHandler {

	// The parent Consumer:
	public IGeomGuideConsumer parentConsumer;

	// The built complex type:
	public CT_GeomGuide gd;

	public GeomGuideHandler(IGeomGuideConsumer consumer) {
		super(-1000, "gd");
		parentConsumer = consumer;
		gd = new CT_GeomGuide();
		gd.setTagName("gd");
	}

	@Override
	public void StartParsingTag(String strName, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(strName, attributes, parser);

		String strAttr;
		// The guide's fields are set only from attributes that are present, and values are stored
		// as the raw attribute strings, with no parsing of the formula.
		strAttr = attributes.getValue("name");
		if (strAttr != null) {
			gd.name = strAttr;
		}
		strAttr = attributes.getValue("fmla");
		if (strAttr != null) {
			gd.fmla = strAttr;
		}

		// Add element in parent
		parentConsumer.addGeomGuide(gd);
	}

	// Interface that defines the consumer of the constructed type
	public interface IGeomGuideConsumer {
		public void addGeomGuide(CT_GeomGuide c);
	}

}
